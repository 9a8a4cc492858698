/*
 * Builds an automation through the Smart tab's add popup, each part picked on its own fragment
 * inside SceneActivity. It has a name, a device-state trigger on the motion sensor and a control
 * action on the light. Saving waits for the success toast, and the family's linkages are then read
 * from LinkageDao. Last, the cloud is told the sensor reported value1 1, and the test waits for
 * the light's stored status to change.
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

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.LinkageDao;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * S6, S7: an automation made from the Smart tab's add button, triggered by the motion sensor's state and switching
 * the light on; saved, the cloud runs it when the sensor reports someone.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAutoSceneFragmentTest {

    @Test
    public void createsAnAutomationThatTheCloudRuns() throws Exception {
        SmartSession session = SmartSession.withDevices("13800001106").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        // Item 2 of the popup opens the automation page; item 1 opens the one-key scene page the
        // manual-scene tests use.
        SmartSession.popupItem(2);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddAutoSceneFragment add = fragment(activity, AddAutoSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("有人开灯");

        // 触发条件：设备状态，人体传感器
        RecyclerView triggers = add.getView().findViewById(R.id.rv_scene_triggers);
        // The last row of the trigger list is its add row, hence getItemCount() - 1.
        row(triggers, triggers.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneConditionTypeFragment.class).getView().findViewById(R.id.recycleview), "设备状态");
        SelectConditionDeviceFragment sensors = fragment(activity, SelectConditionDeviceFragment.class);
        clickRow(sensors.getView().findViewById(R.id.rv_select_devices), "人体传感器");
        // Confirming returns to the add page, whose trigger list must then hold a sensor row.
        toolbarRight(sensors);
        assertNotNull(SmartSession.rowWith(triggers, "人体传感器"));

        // 动作：打开吊灯
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        clickRow(devices.getView().findViewById(R.id.rv_select_devices), "吊灯");
        toolbarRight(devices);
        assertNotNull(SmartSession.rowWith(tasks, "吊灯"));

        toolbarRight(add);
        // Saving goes through the cloud, so the toast is polled rather than checked after a single
        // idle.
        CloudSdk.waitFor(() -> "添加成功".equals(Screens.toast()));
        assertTrue(activity.isFinishing());
        List<Linkage> linkages = new LinkageDao().selAllLinkageByFamilyId(session.familyId);
        assertEquals(1, linkages.size());
        assertEquals("有人开灯", linkages.get(0).getLinkageName());

        // 传感器检测到有人：云端执行联动，吊灯打开
        session.cloud.report(session.familyId, session.sensor, new JSONObject().put("value1", 1));
        // The light was created with value1 1, and the wait ends when the status the SDK stores
        // for it reads 0 after the cloud runs the linkage.
        CloudSdk.waitFor(() -> DeviceStatusDao.getInstance().selDeviceStatus(session.light).getValue1() == 0);
    }
}
