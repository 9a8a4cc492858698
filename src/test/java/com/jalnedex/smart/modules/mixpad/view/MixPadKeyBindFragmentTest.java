/*
 * Binds the MixPad's first key to a scene. A scene is created in the cloud first. The key page
 * then leads to KeyRemoteBindFragment, whose rows choose scene binding and open
 * SelectSceneFragment. Both pages are saved with the toolbar's right item, which returns to the
 * key page. That page must show the scene name, and the cloud's remoteBind rows must hold one bind
 * with key number 135.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.KeyRemoteBindFragment;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.add.SelectSceneFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X6: the MixPad's key 1 bound to a scene through D18's page (remote bind add, 28); the key shows the scene. */
@RunWith(RobolectricTestRunner.class)
public class MixPadKeyBindFragmentTest {

    @Test
    public void bindsKeyToScene() throws Exception {
        SmartSession session = SmartSession.withDevices("13800001131");
        // The scene is created before the centre opens, so that the scene picker can list it.
        CloudSdk.await(l -> SmartSceneApi.createScene("13800001131", session.familyId, "回家", 8, l));
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        clickRow(fragment(centre, MixPadFragment.class).getView().findViewById(R.id.recyclerView), "按键设置");
        MixPadKeyBindFragment keys = fragment(centre, MixPadKeyBindFragment.class);
        keys.getView().findViewById(R.id.tv_key1).performClick();
        idle();

        KeyRemoteBindFragment bind = fragment(centre, KeyRemoteBindFragment.class);
        RecyclerView rows = bind.getView().findViewById(R.id.recycleview);
        // The bind-type row is clicked before the row that opens the picker; the picker is then
        // found as SelectSceneFragment.
        clickRow(rows, "绑定情景");
        clickRow(rows, "选择情景");
        SelectSceneFragment scenes = fragment(centre, SelectSceneFragment.class);
        RecyclerView list = scenes.getView().findViewById(R.id.recycleview);
        CloudSdk.waitFor(() -> SmartSession.rowWith(list, "回家") != null);
        clickRow(list, "回家");
        // The picker is saved first and the bind page second, which unwinds back to the key page.
        toolbarRight(scenes);
        toolbarRight(bind);

        TextView key1 = keys.getView().findViewById(R.id.tv_key1);
        CloudSdk.waitFor(() -> {
            idle();
            // The identity check requires the original key fragment to be current again, and idle
            // inside the condition lets queued UI work run before each check.
            return fragment(centre, MixPadKeyBindFragment.class) == keys && key1.getText().toString().startsWith("回家");
        });
        JSONArray binds = session.cloud.devices().rows(session.familyId, "remoteBind");
        assertEquals(1, binds.length());
        // 135 is the key number expected in the cloud row for the bind made from key 1.
        assertEquals(135, binds.getJSONObject(0).getInt("keyNo"));
    }
}
