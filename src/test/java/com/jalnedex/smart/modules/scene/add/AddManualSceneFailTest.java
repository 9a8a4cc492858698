/*
 * Marks the curtain offline in the cloud state before any page opens. It then builds a one-key
 * scene whose only action opens that curtain, and saves it. The bind is refused, so
 * SceneFailDialog must appear with its title and a row naming the curtain, and the family must be
 * left with no stored scene.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.jalnedex.smart.widgets.SceneFailDialog;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.SceneDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S3: a scene whose only device has gone offline can't be bound; SceneFailDialog names the device and the scene is not kept. */
@RunWith(RobolectricTestRunner.class)
public class AddManualSceneFailTest {

    @Test
    public void aBindToAnOfflineDeviceShowsTheFailDialog() throws Exception {
        SmartSession session = SmartSession.withDevices("13800001118").openSmartTab();
        // The curtain is taken offline before the scene is built, and the device list still offers
        // it for selection below.
        session.cloud.setOnline(session.familyId, session.curtain, false);
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        // Item 1 of the add popup opens the one-key scene page.
        SmartSession.popupItem(1);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddManualSceneFragment add = fragment(activity, AddManualSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("拉窗帘");
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        clickRow(devices.getView().findViewById(R.id.rv_select_devices), "窗帘");
        toolbarRight(devices);
        toolbarRight(add);

        // The dialog appears only after the cloud answers, so the latest dialog is polled until it
        // is a SceneFailDialog.
        CloudSdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SceneFailDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("以下设备已失效", ((TextView) dialog.findViewById(R.id.tv_title_message)).getText().toString());
        RecyclerView failed = dialog.findViewById(R.id.rv);
        // rowWith lays out the dialog's list so the curtain's row can be found by its text.
        assertNotNull(SmartSession.rowWith(failed, "窗帘"));
        // The family's scene list is polled until it is empty, then checked once more.
        CloudSdk.waitFor(() -> new SceneDao().selScenes(session.familyId, true).isEmpty());
        assertTrue(new SceneDao().selScenes(session.familyId, true).isEmpty());
    }
}
