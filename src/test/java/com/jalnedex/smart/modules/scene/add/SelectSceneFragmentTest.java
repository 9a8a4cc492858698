package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * S4: an automation whose action is another scene, picked on SelectSceneFragment; when the sensor sees someone the
 * cloud runs the scene and its light comes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSceneFragmentTest {

    @Test
    public void anAutomationRunsAScene() throws Exception {
        SmartSession session = SmartSession.withDevices("13800001120");
        session.openMain();
        // CloudSdk.await turns the callback API into a returned value, which is cast to Scene. The
        // 8 is passed as it stands.
        Scene scene = (Scene) CloudSdk.await(l -> SmartSceneApi.createScene("13800001120", session.familyId, "回家", 8, l));
        SceneBind bind = new SceneBind();
        bind.setUid(session.hubUid);
        bind.setDeviceId(session.light);
        bind.setCommand("on");
        List<SceneBind> binds = new ArrayList<>();
        binds.add(bind);
        AtomicReference<BaseEvent> bound = new AtomicReference<>();
        // The bind result arrives through a callback into the AtomicReference. The wait checks
        // only that it arrived, not its result code.
        SmartSceneApi.addSceneBind("13800001120", scene.getSceneNo(), binds, bound::set);
        CloudSdk.waitFor(() -> bound.get() != null);
        session.openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(2);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddAutoSceneFragment add = fragment(activity, AddAutoSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("有人回家");
        RecyclerView triggers = add.getView().findViewById(R.id.rv_scene_triggers);
        // The last row of the trigger list is the add row.
        row(triggers, triggers.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneConditionTypeFragment.class).getView().findViewById(R.id.recycleview), "设备状态");
        SelectConditionDeviceFragment sensors = fragment(activity, SelectConditionDeviceFragment.class);
        clickRow(sensors.getView().findViewById(R.id.rv_select_devices), "人体传感器");
        // The sensor is confirmed right after it is picked. No status or value page is visited
        // here.
        toolbarRight(sensors);

        // 动作：执行情景“回家”
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "执行情景");
        SelectSceneFragment scenes = fragment(activity, SelectSceneFragment.class);
        RecyclerView sceneList = scenes.getView().findViewById(R.id.recycleview);
        // The scene picker loads its list asynchronously, so the click waits for the "回家" row to
        // exist.
        CloudSdk.waitFor(() -> SmartSession.rowWith(sceneList, "回家") != null);
        clickRow(sceneList, "回家");
        toolbarRight(scenes);
        // The chosen scene must appear as a row in the task list before the automation is saved.
        assertNotNull(SmartSession.rowWith(tasks, "回家"));
        toolbarRight(add);
        CloudSdk.waitFor(() -> "添加成功".equals(Screens.toast()));

        session.cloud.report(session.familyId, session.sensor, new JSONObject().put("value1", 1));
        // This is the same value1 == 0 check that the manual-scene test uses after running a scene
        // that switches the light on.
        CloudSdk.waitFor(() -> DeviceStatusDao.getInstance().selDeviceStatus(session.light).getValue1() == 0);
    }
}
