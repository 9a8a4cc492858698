/*
 * Stands in for a scanned family QR code by passing its JSON text to
 * JalnedexGlobalManager.requestJoinHomeDialog, confirms the join dialog, and waits for the success
 * toast. The creator's side is played through cloud.request: it reads the first messageCommon
 * entry for the family, takes the familyJoinId from that entry's params, and answers it. The
 * answer shows in the app as a TipDialog. After dismissing it, the test waits for the family in
 * FamilyDao and expects two families for the user.
 */
package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.JalnedexGlobalManager;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.widgets.TipDialog;
import com.symevel.business.widget.ConfirmDialog;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudState;

/**
 * F3, F14, A5: the text of another family's invite QR code (as the scan hands it to
 * JalnedexGlobalManager.requestJoinHomeDialog) asks whether to join that family; joining sends the request; when
 * the family's creator agrees on their phone, the answer's dialog shows and the family is in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinFamilyTest {

    @Test
    public void joinByQrCode() throws Exception {
        CloudState cloud = MainSession.start();
        CloudSdk.register(cloud, "13800001322", "654321");
        MainSession.loggedInWithFamily("13800001321");
        MainActivity main = MainSession.openMain();
        // 创建者在自己的手机上建了家庭，家庭二维码里是 {"familyId": ...}
        String familyId = cloud.request("13800001322", 173, new JSONObject().put("familyName", "邻居家"))
                .getJSONObject("family").getString("familyId");

        JalnedexGlobalManager.getInstance().requestJoinHomeDialog(new JSONObject().put("familyId", familyId).toString());
        CloudSdk.waitFor(() -> FamilyScreens.showing(ConfirmDialog.class) != null);
        ConfirmDialog ask = FamilyScreens.showing(ConfirmDialog.class);
        // The expected text carries the family's name and the creator's phone number.
        assertEquals("是否加入[邻居家]13800001322家庭吗?",
                ((TextView) ask.findViewById(com.symevel.business.R.id.tv_confirm_message)).getText().toString());
        ask.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        // The toast confirms the join request was sent, so the cloud now holds a message for the
        // creator to read.
        CloudSdk.waitFor(() -> "发送请求成功".equals(Screens.toast()));

        // The first entry of data is taken as the join request. Its params field is itself a JSON
        // string, which is parsed again to get familyJoinId.
        JSONObject request = cloud.request("13800001322", 172, new JSONObject().put("tableName", "messageCommon")
                .put("familyId", familyId).put("readCount", 1)).getJSONArray("data").getJSONObject(0);
        String joinId = new JSONObject(request.getString("params")).getString("familyJoinId");
        // The join id is answered with type 1, and status 0 is required. The app then learns of
        // the answer asynchronously.
        assertEquals(0, cloud.request("13800001322", 227, new JSONObject().put("familyJoinId", joinId).put("type", 1))
                .getInt("status"));
        CloudSdk.waitFor(() -> FamilyScreens.showing(TipDialog.class) != null);
        TipDialog answer = FamilyScreens.showing(TipDialog.class);
        assertTrue(((TextView) answer.findViewById(R.id.tv_tip_message)).getText().toString().contains("已同意"));
        // The tip is dismissed before the store is checked. The joined family then has to arrive
        // in FamilyDao.
        answer.findViewById(R.id.btn_tip_sure).performClick();
        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        CloudSdk.waitFor(() -> FamilyDao.getInstance().getFamily(familyId) != null);
        // The joined family is added next to the user's existing one, which makes two.
        assertEquals(2, FamilyDao.getInstance().getFamilies(userId).size());
    }
}
