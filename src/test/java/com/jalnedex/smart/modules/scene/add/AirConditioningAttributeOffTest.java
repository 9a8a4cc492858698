/*
 * Checks through the UI that switching an air conditioner action off is kept after the action was
 * first switched on and saved. The action is added once, and then its attribute page is opened
 * three times through the open helper: to switch on cooling and save, to switch off and save, and
 * to read the state back. The final assertion takes a disabled second-speed control as the sign
 * that the page opened in the off state.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.rowWith;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S5: an AC action switched on and saved, then switched off and saved; its attribute page opens again showing it off. */
@RunWith(RobolectricTestRunner.class)
public class AirConditioningAttributeOffTest {

    @Test
    public void acSwitchedOffOpensAgainOff() {
        SmartSession session = SmartSession.withDevices("13800001362").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(1);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddManualSceneFragment add = fragment(activity, AddManualSceneFragment.class);
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        clickRow(devices.getView().findViewById(R.id.rv_select_devices), "空调");
        toolbarRight(devices);

        // 开启制冷保存，再打开关闭保存
        AirConditioningAttributeFragment ac = open(activity, tasks);
        // The same checkbox is clicked once here and once on the second opening, so its state
        // flips on and then back off.
        ac.getView().findViewById(com.symevel.business.R.id.cb_check).performClick();
        ac.getView().findViewById(R.id.rl_cold).performClick();
        idle();
        toolbarRight(ac);
        // The page is opened again through the task row rather than reused, so it shows what the
        // previous save stored.
        ac = open(activity, tasks);
        ac.getView().findViewById(com.symevel.business.R.id.cb_check).performClick();
        toolbarRight(ac);

        ac = open(activity, tasks);
        assertFalse(ac.getView().findViewById(R.id.rl_speed2).isEnabled());
    }

    /** Taps the AC row's action property and returns the attribute page it opens. */
    private static AirConditioningAttributeFragment open(SceneActivity activity, RecyclerView tasks) {
        // The AC row is searched by name on each call, so the helper works no matter how many
        // times the page has been saved and closed before.
        RecyclerView properties = rowWith(tasks, "空调").findViewById(R.id.rv_scene_action_propertys);
        row(properties, 0).findViewById(com.symevel.business.R.id.layout).performClick();
        idle();
        return fragment(activity, AirConditioningAttributeFragment.class);
    }
}
