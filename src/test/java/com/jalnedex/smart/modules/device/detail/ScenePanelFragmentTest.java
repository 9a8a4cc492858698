/*
 * Drives one scene panel key through bind, rebind and unbind by tapping through the device page's
 * fragments. Each step is then checked against the cloud's remoteBind rows for the family. The
 * same DeviceActivity is used for the whole test. The list and tapToolbarRight helpers look up the
 * page's current fragment on every call, so they must be called again after each navigation rather
 * than reused as held views.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.add.SelectSceneFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * D18: key 1 of a scene panel is bound to a scene (remote bind add, 28); the panel's page shows the scene. With a
 * MixPad in the family (its centre never opened) the key's scene is changed (29), then the bind is deleted (30).
 */
@RunWith(RobolectricTestRunner.class)
public class ScenePanelFragmentTest {

    @Test
    public void bindKeyToScene() throws Exception {
        HomeSession s = HomeSession.open("13800000923");
        // The scene is created before any page opens, so the scene picker later has a 回家 row to
        // tap.
        CloudSdk.await(l -> SmartSceneApi.createScene(s.phone, s.familyId, "回家", 8, l));
        s.selectRoom(1);
        CloudSdk.waitFor(() -> s.card("情景面板") != null);
        DeviceActivity page = s.openCard("情景面板", DeviceActivity.class);

        // Tapping the key row opens the key's bind page, which the next line asserts before the
        // test goes deeper.
        DevicePages.tapRow(list(page), "按键1");
        assertTrue(DevicePages.fragment(page) instanceof KeyRemoteBindFragment);
        DevicePages.tapRow(list(page), "绑定情景");
        DevicePages.tapRow(list(page), "选择情景");
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof SelectSceneFragment
                && HomeSession.shown(list(page)).contains("回家"));
        DevicePages.tapRow(list(page), "回家");
        // The first toolbar tap confirms the picked scene and goes back to the key's bind page.
        // The second tap saves the bind, after which the panel page must show the scene name.
        tapToolbarRight(page);
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof KeyRemoteBindFragment);
        tapToolbarRight(page);

        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof ScenePanelFragment
                && HomeSession.shown(list(page)).contains("回家"));
        // binds is read once and kept, so the first row's bindedDeviceId can be compared after the
        // rebind.
        JSONArray binds = s.cloud.devices().rows(s.familyId, "remoteBind");
        assertEquals(1, binds.length());
        assertEquals("scene control", binds.getJSONObject(0).getString("order"));

        CloudSdk.await(l -> SmartSceneApi.createScene(s.phone, s.familyId, "离家", 8, l));
        // A hub of device type 114 named MixPad is added to the family, so the rebind below runs
        // with a MixPad present.
        s.cloud.addHub(s.familyId, "mixpad" + s.phone, "mixpad", new JSONArray().put(new JSONObject()
                .put("deviceName", "MixPad").put("deviceType", 114).put("extAddr", "mixpad").put("endpoint", 1)));
        // This waits until the local DeviceDao sees exactly one MixPad. Rebinding before that
        // would skip the MixPad case.
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getMixpads(s.familyId).size() == 1);
        DevicePages.tapRow(list(page), "按键1");
        DevicePages.tapRow(list(page), "选择情景");
        CloudSdk.waitFor(() -> HomeSession.shown(list(page)).contains("离家"));
        DevicePages.tapRow(list(page), "离家");
        tapToolbarRight(page);
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof KeyRemoteBindFragment);
        tapToolbarRight(page);
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof ScenePanelFragment
                && HomeSession.shown(list(page)).contains("离家"));
        // No dialog from the flow may still be showing once the rebind is back on the panel page.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Row 0's bindedDeviceId after the rebind must differ from the value kept in binds before
        // it.
        assertNotEquals(binds.getJSONObject(0).getString("bindedDeviceId"),
                s.cloud.devices().rows(s.familyId, "remoteBind").getJSONObject(0).getString("bindedDeviceId"));

        // Tapping the bound 绑定情景 row and saving without picking a scene removes the bind. The page
        // returns to the panel with a 解绑成功 toast and no remoteBind rows left.
        DevicePages.tapRow(list(page), "按键1");
        DevicePages.tapRow(list(page), "绑定情景");
        tapToolbarRight(page);
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof ScenePanelFragment);
        assertEquals("解绑成功", Screens.toast());
        assertEquals(0, s.cloud.devices().rows(s.familyId, "remoteBind").length());
    }

    /**
     * Returns the RecyclerView of whichever fragment the page shows now. It is looked up again for
     * each tap because the fragment changes between steps.
     */
    private static RecyclerView list(DeviceActivity page) {
        return DevicePages.fragment(page).getView().findViewById(R.id.recycleview);
    }

    /**
     * Clicks the current fragment's toolbar right item, then drains the main looper and calls
     * CloudSdk.idle(300). This lets the navigation and the cloud reply land before the next check.
     */
    private static void tapToolbarRight(DeviceActivity page) {
        DevicePages.fragment(page).getView().findViewById(com.symevel.business.R.id.toolbar_right_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CloudSdk.idle(300);
    }
}
