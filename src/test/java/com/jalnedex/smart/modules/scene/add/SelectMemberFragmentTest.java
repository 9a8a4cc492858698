/*
 * Drives the add-automation screens end to end under Robolectric. It first adds a "回家" trigger for
 * the only member listed. Three cloud requests then bring a second account into the family. Both
 * members are ticked for a "离家" trigger, and the list is reopened to check that both stay ticked.
 * A light action is added, the automation is saved, and its stored conditions are read back from
 * the local DAOs. openLeaveHome is the shared route into the leave-home member list, and it relies
 * on the trigger list's last row being the add row. Every click is followed by idle() so that
 * posted fragment work runs before the next view lookup.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * S7: an automation triggered when a member (from the family's member list, 179) comes home; saved with that member.
 * Leave-home with two members ticked and saved shows both ticked when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMemberFragmentTest {

    @Test
    public void memberComingHomeTriggers() throws Exception {
        CloudSdk.register(MainSession.start(), "13800001139", "654321");
        SmartSession session = SmartSession.withDevices("13800001133").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(2);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddAutoSceneFragment add = fragment(activity, AddAutoSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("回家开灯");
        RecyclerView triggers = add.getView().findViewById(R.id.rv_scene_triggers);

        // The trigger adapter always ends with the row holding addLayout. So the item count minus
        // one is the number of real triggers, which is what the assertion further down counts.
        row(triggers, triggers.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneConditionTypeFragment.class).getView().findViewById(R.id.recycleview), "回家");
        SelectMemberFragment members = fragment(activity, SelectMemberFragment.class);
        RecyclerView list = members.getView().findViewById(R.id.recycleview);
        // The member list fills asynchronously. The "暂无家庭成员" placeholder would also make the count
        // one, so the wait also requires that it is gone.
        CloudSdk.waitFor(() -> {
            idle();
            return list.getAdapter().getItemCount() == 1 && SmartSession.rowWith(list, "暂无家庭成员") == null;
        });
        row(list, 0).performClick();
        idle();
        toolbarRight(members);
        // One trigger is now listed, with the add row left out of the count.
        assertEquals(1, triggers.getAdapter().getItemCount() - 1);

        // 第二位成员（创建者在另一部手机上邀请，对方接受）；离家：两位都勾上、保存，再打开离家仍都勾着
        assertEquals(0, session.cloud.request("13800001133", 176, new JSONObject().put("familyId", session.familyId)
                .put("userName", "13800001139").put("userType", 1)).getInt("status"));
        // The second account reads its messages and takes the first entry. That entry's params
        // field is itself a JSON string, which is parsed again below to get familyInviteId.
        JSONObject invite = session.cloud.request("13800001139", 172, new JSONObject().put("tableName", "messageCommon")
                .put("familyId", "").put("readCount", 1)).getJSONArray("data").getJSONObject(0);
        // The second account answers the invite with type 1 and that invite id. A status of 0 is
        // required before the UI is touched again.
        assertEquals(0, session.cloud.request("13800001139", 178, new JSONObject().put("type", 1).put("familyInviteId",
                new JSONObject(invite.getString("params")).getString("familyInviteId"))).getInt("status"));
        RecyclerView both = openLeaveHome(activity, triggers);
        // Each row click toggles that member's tick. The idle between clicks lets each toggle be
        // applied before the next.
        for (int i = 0; i < 2; i++) {
            row(both, i).performClick();
            idle();
        }
        toolbarRight(fragment(activity, SelectMemberFragment.class));
        RecyclerView reopened = openLeaveHome(activity, triggers);
        // The tick is read from the iv_pick background, whose creating resource id the Robolectric
        // shadow exposes. Both rows must show the selected icon.
        for (int i = 0; i < 2; i++) {
            assertEquals(R.drawable.icon_pick_selected,
                    shadowOf(row(reopened, i).findViewById(R.id.iv_pick).getBackground()).getCreatedFromResId());
        }
        // Both pages are backed out of without confirming, so the reopened selection adds no third
        // trigger and the add page is on top again.
        fragment(activity, SelectMemberFragment.class).getView().findViewById(R.id.toolbar_left_item).performClick();
        idle();
        fragment(activity, SceneConditionTypeFragment.class).getView().findViewById(R.id.toolbar_left_item).performClick();
        idle();

        // The task list follows the same pattern, with its add row last.
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        clickRow(devices.getView().findViewById(R.id.rv_select_devices), "吊灯");
        toolbarRight(devices);

        toolbarRight(add);
        // Saving is asynchronous, so the test polls until the success toast appears.
        CloudSdk.waitFor(() -> "添加成功".equals(Screens.toast()));
        List<Linkage> linkages = new LinkageDao().selAllLinkageByFamilyId(session.familyId);
        // Exactly one linkage must exist for the family. Otherwise the get(0) below would read the
        // wrong one or fail.
        assertEquals(1, linkages.size());
        List<LinkageCondition> conditions = LinkageConditionDao.getInstance().selLinkageConditionsByLinkageId(linkages.get(0).getLinkageId());
        LinkageCondition home = null;
        // The loop keeps the last condition whose condition value is 9. If there is none, home
        // stays null and the final assertion throws a NullPointerException instead of failing
        // plainly.
        for (LinkageCondition condition : conditions) {
            if (condition.getCondition() == 9) {
                home = condition;
            }
        }
        // When the first trigger was picked, the logged-in user was the only member listed. The
        // stored authorized id must match that user.
        assertEquals(UserCache.getCurrentUserId(RuntimeEnvironment.getApplication()), home.getAuthorizedId());
    }

    /** The triggers' add row, then "离家": the member list, once both members are in it. */
    private static RecyclerView openLeaveHome(SceneActivity activity, RecyclerView triggers) {
        // This is the same add-row convention as the test body, so it only works while the add row
        // stays last.
        row(triggers, triggers.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneConditionTypeFragment.class).getView().findViewById(R.id.recycleview), "离家");
        RecyclerView list = fragment(activity, SelectMemberFragment.class).getView().findViewById(R.id.recycleview);
        CloudSdk.waitFor(() -> {
            idle();
            // Returning only at two rows means the joined member has reached the list. The
            // caller's row(…, 1) clicks depend on that.
            return list.getAdapter().getItemCount() == 2;
        });
        return list;
    }
}
