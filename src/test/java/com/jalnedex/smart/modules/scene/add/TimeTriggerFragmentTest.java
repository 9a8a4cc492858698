/*
 * Builds one automation with two triggers: a timer ticked for Monday and sunset. It adds a light
 * action and narrows the effective time to the weekend by unticking the five weekdays. After
 * saving, the stored conditions are read back. Each condition is reduced to a text key so that the
 * expected trigger and effective-time rows can be checked without depending on their order.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * S7, S8: an automation triggered at a time on Mondays or at sunset, in effect at weekends only; saved with
 * its conditions.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTriggerFragmentTest {

    @Test
    public void timeAndSunsetTriggersWithAnEffectiveTime() {
        SmartSession session = SmartSession.withDevices("13800001107").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(2);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddAutoSceneFragment add = fragment(activity, AddAutoSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("周一定时");
        RecyclerView triggers = add.getView().findViewById(R.id.rv_scene_triggers);

        // 定时：周一
        row(triggers, triggers.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        // The timer page needs a weekday ticked and then a confirm through the toolbar before it
        // returns to the add page.
        clickRow(fragment(activity, SceneConditionTypeFragment.class).getView().findViewById(R.id.recycleview), "定时");
        TimeTriggerFragment timer = fragment(activity, TimeTriggerFragment.class);
        clickRow(timer.getView().findViewById(R.id.rv_weeks), "周一");
        toolbarRight(timer);
        // 日落
        row(triggers, triggers.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        // Sunset has no confirm step. The count check right after shows that the row click alone
        // added the trigger.
        clickRow(fragment(activity, SceneConditionTypeFragment.class).getView().findViewById(R.id.recycleview), "日落");
        // Two triggers are listed, with the add row left out of the count.
        assertEquals(2, triggers.getAdapter().getItemCount() - 1);

        // 动作：打开吊灯
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        clickRow(devices.getView().findViewById(R.id.rv_select_devices), "吊灯");
        toolbarRight(devices);

        // 生效时间：只留周六、周日
        add.getView().findViewById(R.id.layout_usedTime).performClick();
        idle();
        EffectiveTimeFragment effective = fragment(activity, EffectiveTimeFragment.class);
        RecyclerView weeks = effective.getView().findViewById(R.id.rv_weeks);
        for (String day : new String[]{"周一", "周二", "周三", "周四", "周五"}) {
            clickRow(weeks, day);
        }
        toolbarRight(effective);
        // The summary on the add page must start with "周末". The actual text is used as the failure
        // message.
        String usedTime = add.getView().<TextView>findViewById(R.id.tv_used_time).getText().toString();
        assertTrue(usedTime, usedTime.startsWith("周末"));

        toolbarRight(add);
        CloudSdk.waitFor(() -> "添加成功".equals(Screens.toast()));
        List<Linkage> linkages = new LinkageDao().selAllLinkageByFamilyId(session.familyId);
        assertEquals(1, linkages.size());
        // A set is used, so order and duplicate conditions do not affect the check.
        Set<String> kinds = new HashSet<>();
        for (LinkageCondition condition : LinkageConditionDao.getInstance().selLinkageConditionsByLinkageId(linkages.get(0).getLinkageId())) {
            // Each key is "linkageType/condition", with "/value" appended only for type 2. The
            // timer row becomes "4/0", while the effective-time row with value 224 becomes
            // "2/0/224".
            kinds.add(condition.getLinkageType() + "/" + condition.getCondition() + (condition.getLinkageType() == 2 ? "/" + condition.getValue() : ""));
        }
        // 定时（4）、日落（10/12）、生效时间：周六周日（2，0x80 + 96）
        assertTrue(kinds.toString(), kinds.contains("4/0") && kinds.contains("10/12") && kinds.contains("2/0/224"));
    }
}
