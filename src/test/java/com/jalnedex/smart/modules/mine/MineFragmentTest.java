package com.jalnedex.smart.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.symevel.business.widget.ConfirmDialog;
import com.zenlavex.homemate.CloudSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/**
 * Mi1, A6, F14: Mine's header shows the account; another account asks to join the family: the creator gets the
 * join dialog and agrees; the request is a new message, so after a refresh the Mine tab and its message row carry
 * the unread badge.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void headerAndUnreadBadge() throws Exception {
        CloudState cloud = MainSession.start();
        // The second account must exist before the first logs in, so the join request below has an
        // account to come from.
        CloudSdk.register(cloud, "13800001252", "654321");
        String familyId = MainSession.loggedInWithFamily("13800001251");
        MainActivity main = MainSession.openMain();
        MineFragment mine = (MineFragment) MainSession.tab(main, 3);
        assertEquals("13800001251", ((TextView) mine.getView().findViewById(R.id.tv_mine_name)).getText().toString());
        View tabBadge = ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).getCustomView().findViewById(R.id.item_tip);
        assertEquals(View.INVISIBLE, tabBadge.getVisibility());

        // 另一个账号在自己的手机上申请加入
        assertEquals(0, cloud.request("13800001252", 226, new JSONObject().put("familyId", familyId)).getInt("status"));
        // The creator's side shows the join request as a ConfirmDialog that names the family.
        CloudSdk.waitFor(() -> FamilyScreens.showing(ConfirmDialog.class) != null);
        ConfirmDialog join = FamilyScreens.showing(ConfirmDialog.class);
        assertTrue(((TextView) join.findViewById(com.symevel.business.R.id.tv_confirm_message)).getText().toString()
                .contains("申请加入家庭[我的家]"));
        join.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();

        // 下拉刷新
        mine.onRefresh();
        CloudSdk.idle(1500);
        // Leaving Mine for Home and coming back gives the tab another chance to read the unread
        // state before the wait.
        MainSession.tab(main, 1);
        MainSession.tab(main, 3);
        CloudSdk.waitFor(() -> tabBadge.getVisibility() == View.VISIBLE);
        RecyclerView rows = mine.getView().findViewById(R.id.rv_mine);
        // The message row must be row 0, since its view holder is read at position 0 on the next
        // line.
        assertEquals(0, FamilyScreens.rowWithText(rows, "消息中心"));
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_message_tip).getVisibility());
    }
}
