/*
 * Follows the same add-automation path as the full automation test but adds only a light action
 * and never a trigger, then saves. The cloud's refusal must show as a failure toast while the page
 * stays open, and no linkage may be stored for the family.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.LinkageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S6: an automation with an action but no trigger condition is refused by the cloud; the page says so and stays. */
@RunWith(RobolectricTestRunner.class)
public class AddAutoSceneNoConditionTest {

    @Test
    public void anAutomationWithoutConditionIsRefused() {
        SmartSession session = SmartSession.withDevices("13800001108").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(2);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddAutoSceneFragment add = fragment(activity, AddAutoSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("无条件");
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        // The task list's last row is the add row; the trigger list is never touched, so the
        // automation is sent with no condition.
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        clickRow(devices.getView().findViewById(R.id.rv_select_devices), "吊灯");
        toolbarRight(devices);

        toolbarRight(add);
        // The refusal arrives from the cloud after the save request, so the toast is polled.
        CloudSdk.waitFor(() -> "操作失败".equals(Screens.toast()));
        // The page must stay open here, whereas a successful save finishes it.
        assertFalse(activity.isFinishing());
        assertTrue(new LinkageDao().selAllLinkageByFamilyId(session.familyId).isEmpty());
    }
}
