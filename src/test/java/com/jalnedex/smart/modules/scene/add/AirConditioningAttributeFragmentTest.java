/*
 * Builds a one-key scene through the UI with a single air conditioner action, sets that action on
 * its attribute page, saves the scene and then runs it from the manual scene tab. Each stage is
 * checked where its result lands: the property row text on the add page, the one stored bind in
 * the local scene bind table, and the device status the session's cloud reports after execution.
 * The stages must run in this order, since the bind exists only after saving and the device
 * changes only after the scene runs.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.rowWith;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.jalnedex.smart.modules.scene.view.TabManualSceneFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S5: an AC in a one-key scene (off by default), switched on in cooling mode, middle wind, on its attribute page;
 * the row reads it back, the scene keeps it, and running the scene sets the AC so. */
@RunWith(RobolectricTestRunner.class)
public class AirConditioningAttributeFragmentTest {

    @Test
    public void acSwitchedOnToCool() throws Exception {
        SmartSession session = SmartSession.withDevices("13800001134").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(1);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddManualSceneFragment add = fragment(activity, AddManualSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("制冷");
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        // The task list's last row holds the add control, so its index is the item count minus
        // one; actions added earlier sit above it.
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        clickRow(devices.getView().findViewById(R.id.rv_select_devices), "空调");
        // Confirming the device selection puts an AC row into the task list, and the lines below
        // find that row by its name.
        toolbarRight(devices);

        RecyclerView properties = rowWith(tasks, "空调").findViewById(R.id.rv_scene_action_propertys);
        row(properties, 0).findViewById(com.symevel.business.R.id.layout).performClick();
        idle();
        AirConditioningAttributeFragment ac = fragment(activity, AirConditioningAttributeFragment.class);
        ac.getView().findViewById(com.symevel.business.R.id.cb_check).performClick();
        ac.getView().findViewById(R.id.rl_cold).performClick();
        idle();
        ac.getView().findViewById(R.id.rl_speed2).performClick();
        toolbarRight(ac);
        // The property list is looked up again from the current AC row, so the text read below
        // reflects what the attribute page returned.
        properties = rowWith(tasks, "空调").findViewById(R.id.rv_scene_action_propertys);
        assertEquals("制冷 16℃", ((TextView) row(properties, 0).findViewById(R.id.tv_text_right_name)).getText().toString());

        toolbarRight(add);
        CloudSdk.waitFor(() -> "情景创建成功".equals(Screens.toast()));
        Scene scene = null;
        // Keeps the last scene whose name matches; if none matches, scene stays null and the bind
        // query below fails with a NullPointerException.
        for (Scene each : new SceneDao().selScenes(session.familyId, true)) {
            scene = "制冷".equals(each.getSceneName()) ? each : scene;
        }
        List<SceneBind> binds = new SceneBindDao().selSceneBindsByScene(scene.getSceneNo());
        assertEquals(1, binds.size());
        // The command and both values are joined into one string, so a failed assertion shows all
        // three at once.
        assertEquals("status control/0/1", binds.get(0).getCommand() + "/" + binds.get(0).getValue1() + "/" + binds.get(0).getValue2());

        // 执行情景：空调开、制冷、中风
        TabManualSceneFragment tab = fragment(session.main, TabManualSceneFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Refreshes the tab so the newly saved scene is listed before its execute control is found
        // by name and tapped.
        tab.onRefresh();
        idle();
        rowWith(list, "制冷").findViewById(R.id.layout_execute).performClick();
        CloudSdk.waitFor(() -> "控制成功".equals(Screens.toast()));
        JSONObject status = session.cloud.deviceStatus(session.familyId, session.ac);
        assertEquals("0/1/7", status.getInt("value1") + "/" + status.getInt("value2") + "/" + status.getInt("value3"));
    }
}
