/*
 * Registers a second account on the CloudState and logs this one in. The second account then
 * creates 朋友家 and invites this account through cloud.request. The invitation reaches the running
 * app as a ConfirmDialog, and confirming it joins the family, which the test sees in FamilyDao.
 * The test then opens the family's manage page as a member, checks the rows and the quit label,
 * and quits after the confirm, waiting until FamilyDao and the list drop the family.
 */
package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.symevel.business.widget.ConfirmDialog;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.FamilyDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/**
 * F14, A5, F5: another account invites this one to its family: the invitation's dialog joins it and Main queries
 * the families again; as a plain member the family's page offers only to quit (a member may not dismiss it, the
 * cloud refuses that too); quitting after the confirm takes the family off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberLeaveTest {

    @Test
    public void memberJoinsByInvitationThenQuits() throws Exception {
        // start returns the CloudState the app talks to. The inviting account must be registered
        // on it before it can send requests.
        CloudState cloud = MainSession.start();
        CloudSdk.register(cloud, "13800001332", "654321");
        MainSession.loggedInWithFamily("13800001331");
        MainActivity main = MainSession.openMain();
        // The response's family object carries the new id, which the later requests and checks
        // use.
        String familyId = cloud.request("13800001332", 173, new JSONObject().put("familyName", "朋友家"))
                .getJSONObject("family").getString("familyId");
        // The invitation names this account by its user name with userType 1, and a status of 0 is
        // required before waiting for the dialog.
        assertEquals(0, cloud.request("13800001332", 176, new JSONObject().put("familyId", familyId)
                .put("userName", "13800001331").put("userType", 1)).getInt("status"));

        // The dialog is polled for because the invitation reaches the app asynchronously. showing
        // returns it only while it is still on screen.
        CloudSdk.waitFor(() -> FamilyScreens.showing(ConfirmDialog.class) != null);
        ConfirmDialog invite = FamilyScreens.showing(ConfirmDialog.class);
        assertTrue(((TextView) invite.findViewById(com.symevel.business.R.id.tv_confirm_message)).getText().toString()
                .contains("邀请您加入家庭[朋友家]"));
        invite.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        // Waiting for the family to appear in FamilyDao shows that the confirm led to a join on
        // this side.
        CloudSdk.waitFor(() -> FamilyDao.getInstance().getFamily(familyId) != null);
        // 成员不能解散别人的家庭
        assertEquals(60, cloud.request("13800001331", 175, new JSONObject().put("familyId", familyId)).getInt("status"));

        FamilyActivity families = FamilyScreens.mineRow(main, 2, FamilyActivity.class);
        RecyclerView list = families.findViewById(R.id.rv_familys);
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "朋友家") >= 0);
        FamilyScreens.clickRow(list, FamilyScreens.rowWithText(list, "朋友家"));
        // The manage page is a fragment over the list, so top takes the visible fragment, and the
        // test waits until that fragment's rows exist.
        CloudSdk.waitFor(() -> FamilyScreens.top(families).findViewById(R.id.rv_family_manage) != null);
        RecyclerView rows = FamilyScreens.top(families).findViewById(R.id.rv_family_manage);
        assertEquals(2, rows.getAdapter().getItemCount());
        // This is the same button id the creator's page uses to dismiss. For a member it reads
        // quitFamily, and its confirm shows quitHomeTip.
        TextView button = FamilyScreens.top(families).findViewById(R.id.btn_transfer_member);
        assertEquals(families.getString(R.string.quitFamily), button.getText().toString());
        button.performClick();
        ConfirmDialog confirm = FamilyScreens.dialog(ConfirmDialog.class);
        assertEquals(families.getString(R.string.quitHomeTip),
                ((TextView) confirm.findViewById(com.symevel.business.R.id.tv_confirm_message)).getText().toString());
        confirm.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        CloudSdk.waitFor(() -> FamilyDao.getInstance().getFamily(familyId) == null);
        // list is the family list beneath the manage page. The family's row leaving it is the
        // final check.
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "朋友家") < 0);
    }
}
