/*
 * Creates two scenes in the cloud and waits until the local SceneDao has both, then opens the
 * common-scenes picker from the MixPad centre. The first scene starts unticked. After it is ticked
 * and saved and the picker is reopened, it must be ticked while the second scene is not.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.add.SelectSceneFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.dao.SceneDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X5: the MixPad's common scenes: a scene ticked and saved is shown ticked when the page is opened again. */
@RunWith(RobolectricTestRunner.class)
public class MixPadShowScenesTest {

    @Test
    public void choosesTheScenesTheMixPadShows() {
        SmartSession session = SmartSession.withDevices("13800001116");
        session.openMain();
        for (String name : new String[]{"回家", "离家"}) {
            // The lambda can read name because the enhanced-for variable is effectively final in
            // each pass.
            CloudSdk.await(l -> SmartSceneApi.createScene("13800001116", session.familyId, name, 8, l));
        }
        // the picker lists the scenes of the local table: both are to be there before it opens
        CloudSdk.waitFor(() -> new SceneDao().selAllScenes(session.familyId).size() == 2);
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        clickRow(fragment(centre, MixPadFragment.class).getView().findViewById(R.id.recyclerView), "常用情景");
        SelectSceneFragment scenes = fragment(centre, SelectSceneFragment.class);
        RecyclerView list = scenes.getView().findViewById(R.id.recycleview);
        CloudSdk.waitFor(() -> SmartSession.rowWith(list, "回家") != null);
        // The fixed idle comes before the first tick is read, so a tick applied late would still
        // show up before the false check.
        CloudSdk.idle(500);
        assertFalse(MixPadShowDevicesTest.checked(list, "回家"));

        clickRow(list, "回家");
        toolbarRight(scenes);
        // A fixed idle, not a toast wait, stands between saving and going back here.
        CloudSdk.idle(1000);
        scenes.getView().findViewById(R.id.toolbar_left_item).performClick();
        idle();
        clickRow(fragment(centre, MixPadFragment.class).getView().findViewById(R.id.recyclerView), "常用情景");
        // The scene picker's list is checked with the device test's helper, which casts each
        // adapter item to ListItem.
        RecyclerView again = fragment(centre, SelectSceneFragment.class).getView().findViewById(R.id.recycleview);
        CloudSdk.waitFor(() -> SmartSession.rowWith(again, "回家") != null && MixPadShowDevicesTest.checked(again, "回家"));
        assertFalse(MixPadShowDevicesTest.checked(again, "离家"));
    }
}
