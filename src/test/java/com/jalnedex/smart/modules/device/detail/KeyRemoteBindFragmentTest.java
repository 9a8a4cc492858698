/*
 * Tests that re-picking a key's scene keeps its bind. It creates two scenes and a MixPad in the
 * family, opens the scene panel's page, and binds key 1 to "回家". It then reopens the key, picks
 * "离家" and then "回家" again, and saves. The remoteBind row must still name the target saved the
 * first time. list, pick and tapToolbarRight all act on whichever fragment is visible when they
 * are called, so each call depends on the navigation before it having finished.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D18, re-pick: key 1 is bound to a scene; the user picks another scene, then the bound one again, and saves: the bind stays. */
@RunWith(RobolectricTestRunner.class)
public class KeyRemoteBindFragmentTest {

    @Test
    public void pickingTheBoundSceneAgainKeepsIt() throws Exception {
        HomeSession s = HomeSession.open("13800000939");
        CloudSdk.await(l -> SmartSceneApi.createScene(s.phone, s.familyId, "回家", 8, l));
        CloudSdk.await(l -> SmartSceneApi.createScene(s.phone, s.familyId, "离家", 8, l));
        // a MixPad in the family, as in ScenePanelFragmentTest: a changed bind is sent through it
        s.cloud.addHub(s.familyId, "mixpad" + s.phone, "mixpad", new JSONArray().put(new JSONObject()
                .put("deviceName", "MixPad").put("deviceType", 114).put("extAddr", "mixpad").put("endpoint", 1)));
        // The MixPad must reach the local DeviceDao before the page opens.
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getMixpads(s.familyId).size() == 1);
        s.selectRoom(1);
        CloudSdk.waitFor(() -> s.card("情景面板") != null);
        DeviceActivity page = s.openCard("情景面板", DeviceActivity.class);

        // The first bind goes through the key row, the "绑定情景" row and a scene pick, and is then
        // saved with the toolbar's right item; the wait covers both the return to
        // ScenePanelFragment and the panel showing "回家".
        DevicePages.tapRow(list(page), "按键1");
        DevicePages.tapRow(list(page), "绑定情景");
        pick(page, "回家");
        tapToolbarRight(page);
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof ScenePanelFragment
                && HomeSession.shown(list(page)).contains("回家"));
        // Records the bound target after the first save; the final assertion compares against this
        // value.
        String home = s.cloud.devices().rows(s.familyId, "remoteBind").getJSONObject(0).getString("bindedDeviceId");

        // On the second visit the test goes from the key row straight to picking a scene, without
        // the "绑定情景" row.
        DevicePages.tapRow(list(page), "按键1");
        pick(page, "离家");
        pick(page, "回家");
        tapToolbarRight(page);
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof ScenePanelFragment);
        // A fixed idle after returning gives any resend of the bind time to reach the cloud before
        // row 0 is read.
        CloudSdk.idle(600);
        assertEquals(home, s.cloud.devices().rows(s.familyId, "remoteBind").getJSONObject(0).getString("bindedDeviceId"));
    }

    /** The key's scene row, then the scene in the scene list, confirmed. */
    private static void pick(DeviceActivity page, String scene) {
        // Waits for the scene name to be shown before tapping it, because tapRow throws an
        // AssertionError when no row holds the label; after confirming, it waits until
        // KeyRemoteBindFragment is visible again.
        DevicePages.tapRow(list(page), "选择情景");
        CloudSdk.waitFor(() -> HomeSession.shown(list(page)).contains(scene));
        DevicePages.tapRow(list(page), scene);
        tapToolbarRight(page);
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof KeyRemoteBindFragment);
    }

    /**
     * Not laid out here; tapRow and HomeSession.shown lay the list out themselves when they read
     * it.
     */
    private static RecyclerView list(DeviceActivity page) {
        return DevicePages.fragment(page).getView().findViewById(R.id.recycleview);
    }

    private static void tapToolbarRight(DeviceActivity page) {
        DevicePages.fragment(page).getView().findViewById(com.symevel.business.R.id.toolbar_right_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CloudSdk.idle(300);
    }
}
