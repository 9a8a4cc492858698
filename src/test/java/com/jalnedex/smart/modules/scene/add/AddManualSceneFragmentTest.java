/*
 * Builds a one-key scene from the Smart tab's add popup with two device actions. Each action is
 * then edited through the property rows under it: brightness by dragging the dimmer's seek bar, a
 * delay on a minute wheel, and the curtain's open choice. After the success toast, the scene is
 * found by name in SceneDao. Its two binds are checked per device for command, value and delay.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.rowWith;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * S3, S4, S5: a one-key scene made from the Smart tab's add button: a name, a dimmable light at half brightness
 * after a one-minute delay and a curtain opened, each value set on its device's attribute page; saved, it is in
 * the list and its binds in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class AddManualSceneFragmentTest {

    @Test
    public void createsASceneWithDeviceActionsAndADelay() {
        SmartSession session = SmartSession.withDevices("13800001103").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(1);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddManualSceneFragment add = fragment(activity, AddManualSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("晚安");
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        // The last row of the task list is the add row, which opens the action type page.
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();

        // 动作类型：控制设备，选调光灯和窗帘
        SceneActionTypeFragment types = fragment(activity, SceneActionTypeFragment.class);
        clickRow(types.getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        RecyclerView deviceList = devices.getView().findViewById(R.id.rv_select_devices);
        clickRow(deviceList, "调光灯");
        clickRow(deviceList, "窗帘");
        toolbarRight(devices);
        // The task list holds one row per action plus the add row, so 3 rows mean 2 actions.
        assertEquals(2, add.getView().<RecyclerView>findViewById(R.id.rv_scene_tasks).getAdapter().getItemCount() - 1);

        // 调光灯：亮度一半
        property(tasks, "调光灯", 0);
        DimmingLightAttributeFragment dimming = fragment(activity, DimmingLightAttributeFragment.class);
        SeekBar brightness = dimming.getView().findViewById(R.id.seekbar_color);
        // drag lays the bar out 500 px high and y 250 is its middle, so the label must read 50%.
        SmartSession.drag(brightness, 250);
        assertEquals("50%", dimming.getView().<TextView>findViewById(R.id.tv_color_temp).getText().toString());
        toolbarRight(dimming);
        // 调光灯：延时1分钟
        property(tasks, "调光灯", 1);
        DelayFragment delay = fragment(activity, DelayFragment.class);
        // Item 1 of the minute wheel is picked, and the saved dimmer bind is later expected to
        // carry delay 600.
        delay.getView().<WheelView>findViewById(R.id.action_min_wheel).setCurrentItem(1);
        toolbarRight(delay);
        // 窗帘：打开
        property(tasks, "窗帘", 0);
        CurtainAttributePickFragment curtain = fragment(activity, CurtainAttributePickFragment.class);
        // The attribute page lists its choices as rows, and the open choice is picked by its text.
        clickRow(curtain.getView().findViewById(R.id.recycleview), "打开");
        toolbarRight(curtain);

        toolbarRight(add);
        CloudSdk.waitFor(() -> "情景创建成功".equals(Screens.toast()));
        assertTrue(activity.isFinishing());
        Scene scene = null;
        // The loop keeps the last scene named 晚安; if none is stored, scene stays null and the bind
        // query below throws.
        for (Scene each : new SceneDao().selScenes(session.familyId, true)) {
            scene = "晚安".equals(each.getSceneName()) ? each : scene;
        }
        List<SceneBind> binds = new SceneBindDao().selSceneBindsByScene(scene.getSceneNo());
        assertEquals(2, binds.size());
        for (SceneBind bind : binds) {
            // The test does not rely on the order of the binds, so each is matched by device id,
            // and any bind that is not the dimmer's must be the curtain's.
            if (session.dimmer.equals(bind.getDeviceId())) {
                assertEquals("move to level", bind.getCommand());
                assertEquals(130, bind.getValue2());
                assertEquals(600, bind.getDelayTime());
            } else {
                assertEquals(session.curtain, bind.getDeviceId());
                assertEquals("open", bind.getCommand());
                assertEquals(100, bind.getValue1());
            }
        }
    }

    /** Taps a property (0 the action, 1 the delay) of the action row of a device. */
    private static void property(RecyclerView tasks, String deviceName, int index) {
        // The property list is nested inside the device's action row, so row lays it out before
        // the tapped item is looked up. The idle that follows lets the attribute page show before
        // the caller searches for it.
        RecyclerView properties = rowWith(tasks, deviceName).findViewById(R.id.rv_scene_action_propertys);
        row(properties, index).findViewById(com.symevel.business.R.id.layout).performClick();
        idle();
    }
}
