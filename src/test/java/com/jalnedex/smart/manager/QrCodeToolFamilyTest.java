/*
 * Sets up two accounts on the cloud server: the logged-in user, and a second one who creates a
 * family through request code 173, whose returned familyId the scanned code carries. After the
 * scan, the test waits for the ConfirmDialog, checks its message and confirms. It then waits for
 * the success toast and reads the creator's messageCommon table through request code 172 to find
 * the join request.
 */
package com.jalnedex.smart.manager;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.Screens;
import com.symevel.business.widget.ConfirmDialog;
import com.zenlavex.homemate.CloudSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * A4: another family's invite QR code (the {"familyId": ...} the invite page shows) typed into Home's "扫一扫"
 * asks whether to join that family, by its name; agreeing sends the join request to the family's creator.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeToolFamilyTest {

    @Test
    public void familyCodeAsksToJoin() throws Exception {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001011");
        CloudState cloud = CloudServer.start().state();
        CloudSdk.register(cloud, "13800001012", "654321");
        // The family belongs to the second account, so from the logged-in user's side the code is
        // another family's invite.
        String familyId = cloud.request("13800001012", 173, new JSONObject().put("familyName", "邻居家"))
                .getJSONObject("family").getString("familyId");
        session.openHome();

        session.homeAdd("扫一扫");
        AddDeviceSession.scan(new JSONObject().put("familyId", familyId).toString());
        CloudSdk.waitFor(() -> FamilyScreens.showing(ConfirmDialog.class) != null);
        ConfirmDialog ask = FamilyScreens.showing(ConfirmDialog.class);
        assertEquals("是否加入[邻居家]13800001012家庭吗?",
                ((TextView) ask.findViewById(com.symevel.business.R.id.tv_confirm_message)).getText().toString());
        ask.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        // The toast is polled rather than read right after the click, because the request has to
        // finish first.
        CloudSdk.waitFor(() -> "发送请求成功".equals(Screens.toast()));

        // 创建者收到的申请消息
        JSONObject request = cloud.request("13800001012", 172, new JSONObject().put("tableName", "messageCommon")
                .put("familyId", familyId).put("readCount", 1)).getJSONArray("data").getJSONObject(0);
        // The message's params field is itself a JSON string, so it is parsed again before
        // familyId is read from it.
        assertEquals(familyId, new JSONObject(request.getString("params")).getString("familyId"));
    }
}
