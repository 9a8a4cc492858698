/*
 * Creates an automation through SmartSceneApi first, so it can later be chosen as an action, then
 * builds a one-key scene through the UI with one action of each of four types, each added through
 * the actionType helper. The notification step is checked before saving by reading the binds held
 * in the SceneHelper singleton, and the saved scene is checked in the local bind table. Those
 * checks require four distinct commands and name two of them; the automation and speech commands
 * are only counted.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.common.helper.SceneHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.model.SceneBindBean;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * S4: a one-key scene with an action of each other kind the action types offer: arm (away), a notification (to the
 * member ticked), an automation switched off and a MixPad's speech; saved with all four binds.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneActionTypeFragmentTest {

    @Test
    public void addsAnActionOfEachKind() {
        // The main screen is opened before the automation is created, and the smart tab only after
        // the automation's callback arrives.
        SmartSession session = SmartSession.withDevices("13800001119");
        session.openMain();
        LinkageCondition condition = new LinkageCondition();
        condition.setDeviceId(session.sensor);
        condition.setValue(1);
        LinkageOutput output = new LinkageOutput();
        output.setDeviceId(session.light);
        output.setCommand("on");
        List<LinkageCondition> conditions = new ArrayList<>();
        conditions.add(condition);
        List<LinkageOutput> outputs = new ArrayList<>();
        outputs.add(output);
        AtomicReference<BaseEvent> added = new AtomicReference<>();
        SmartSceneApi.addLinkageTask("13800001119", session.familyId, "有人开灯", "or", conditions, outputs,
                (event, data) -> added.set(event));
        CloudSdk.waitFor(() -> added.get() != null);
        session.openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(1);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddManualSceneFragment add = fragment(activity, AddManualSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("离家");
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);

        // 切换安防模式：离家布防
        actionType(activity, tasks, "切换安防模式");
        // Choosing the arm mode row adds the action without a toolbar confirmation, unlike the
        // three steps that follow.
        clickRow(fragment(activity, SelectSecurityFragment.class).getView().findViewById(R.id.recycleview), "离家布防");
        // 发送通知
        actionType(activity, tasks, "发送通知");
        SetNotificationAttributeFragment notification = fragment(activity, SetNotificationAttributeFragment.class);
        ((EditText) notification.getView().findViewById(R.id.et_notification_content)).setText("家里没人了");
        RecyclerView members = notification.getView().findViewById(R.id.recyclerView);
        // Members load asynchronously, so the first row is tapped only once the list has at least
        // one item.
        CloudSdk.waitFor(() -> members.getAdapter().getItemCount() > 0);
        Screens.click(row(members, 0));
        toolbarRight(notification);
        List<String> recipients = new ArrayList<>();
        // Reads the in-progress binds from the SceneHelper singleton rather than the database,
        // because the scene has not been saved yet at this point.
        for (SceneBindBean bean : SceneHelper.getInstance().getSceneBindBeanList()) {
            if ("custom notification".equals(bean.getSceneBind().getCommand())) {
                bean.getSceneBind().getAuthList().forEach(auth -> recipients.add(auth.getUserId()));
            }
        }
        // Exactly one recipient is expected, the current user, so ticking the first member must
        // select that user and no one else.
        assertEquals(Collections.singletonList(UserCache.getCurrentUserId(activity)), recipients);
        // 开关自动化：有人开灯
        actionType(activity, tasks, "开关自动化");
        SelectLinkageFragment linkages = fragment(activity, SelectLinkageFragment.class);
        clickRow(linkages.getView().findViewById(R.id.recycleview), "有人开灯");
        toolbarRight(linkages);
        // 炫音盘语音：MixPad1
        actionType(activity, tasks, "炫音盘语音");
        SelectDeviceFragment mixPads = fragment(activity, SelectDeviceFragment.class);
        clickRow(mixPads.getView().findViewById(R.id.rv_select_devices), "MixPad1");
        toolbarRight(mixPads);
        // Four actions plus the trailing add row give an item count of five, hence the count minus
        // one.
        assertEquals(4, tasks.getAdapter().getItemCount() - 1);

        toolbarRight(add);
        CloudSdk.waitFor(() -> "情景创建成功".equals(Screens.toast()));
        Scene scene = null;
        for (Scene each : new SceneDao().selScenes(session.familyId, true)) {
            // Keeps the last scene named 离家; with no match, scene stays null and the bind query
            // fails.
            scene = "离家".equals(each.getSceneName()) ? each : scene;
        }
        Set<String> commands = new HashSet<>();
        // Commands go into a set, so binds that share a command count once; the size check
        // therefore needs four distinct commands.
        for (SceneBind bind : new SceneBindDao().selSceneBindsByScene(scene.getSceneNo())) {
            commands.add(bind.getCommand());
        }
        // The set's text serves as the failure message, showing which commands were actually
        // stored.
        assertEquals(commands.toString(), 4, commands.size());
        assertTrue(commands.toString(), commands.contains("outside security") && commands.contains("custom notification"));
    }

    private static void actionType(SceneActivity activity, RecyclerView tasks, String type) {
        // Taps the add row at the end of the task list, then picks the given type by its label on
        // the action type page; the caller handles whatever page that type opens.
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), type);
    }
}
