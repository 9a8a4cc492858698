/*
 * Drives one Robolectric session through a whole family-member lifecycle. A second account is
 * registered in the cloud state, and the logged-in creator makes a family and walks Mine's family
 * screens: the member list, the invite page with its QR code, the answer dialog, and the member
 * detail page. Cloud requests sent under the second phone number act for that account's own phone.
 * The member then joins the backend through UserModel and HomeModel, so the final removal can be
 * checked against BackendState. Each step waits with CloudSdk.waitFor for the asynchronous result
 * before it touches the screen that result produces.
 */
package com.jalnedex.smart.modules.family.view.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.family.adapter.MemberItemAdapter;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.family.view.FamilyActivity;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.widgets.TipDialog;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendServer;
import standin.backend.BackendState;
import standin.cloud.CloudState;

/**
 * F6, F7, F8, F14: the creator's member list shows only the creator; the invite page shows the family's QR code;
 * inviting an unknown phone is refused, a registered one is invited; when that account (a second phone) accepts,
 * the creator gets the answer's dialog and the member in the list; the member's details: make admin, a remark name,
 * remove (the backend keeps the creator in the family and takes the member out).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailFragmentTest {

    @Test
    public void inviteThenManageTheMember() throws Exception {
        CloudState cloud = MainSession.start();
        // The second phone is registered before the creator logs in, so the later invite finds it;
        // the other number is never registered, so it must be refused.
        CloudSdk.register(cloud, "13800001232", "654321");
        MainSession.loggedIn("13800001231");
        FamilyScreens.createFamily("我的家");
        MainActivity main = MainSession.openMain();

        // Row 2 of Mine opens FamilyActivity with the family list; row 2 of the manage list below
        // it opens the member list.
        FamilyActivity families = FamilyScreens.mineRow(main, 2, FamilyActivity.class);
        RecyclerView list = families.findViewById(R.id.rv_familys);
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "我的家") >= 0);
        FamilyScreens.clickRow(list, FamilyScreens.rowWithText(list, "我的家"));
        FamilyScreens.clickRow(families.findViewById(R.id.rv_family_manage), 2);
        RecyclerView members = families.findViewById(R.id.recycleview);
        // The list fills asynchronously, so the test waits for the creator's own row at index 0
        // before it counts rows.
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(members, "13800001231") == 0);
        assertEquals(2, members.getAdapter().getItemCount()); // the creator and the invite row
        Screens.clickText(members, "添加成员");

        // 家庭二维码：扫出来是 {"familyId": ...}
        Bitmap qr = ((BitmapDrawable) ((ImageView) families.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied row by row, with a stride equal to the width, into one
        // int array; RGBLuminanceSource reads it, HybridBinarizer turns it black and white, and
        // QRCodeReader decodes it.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String qrText = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded text is JSON, and its familyId must equal the id of the current family held
        // by HomeMateManager.
        assertEquals(HomeMateManager.getInstance().getCurrentFamily().getFamilyId(), new JSONObject(qrText).getString("familyId"));

        TextView phone = families.findViewById(R.id.et_phone);
        phone.setText("13800001239");
        // Idling the main looper lets the field's text listeners run before the invite click reads
        // the number.
        shadowOf(Looper.getMainLooper()).idle();
        families.findViewById(R.id.btn_member_invite).performClick();
        // The unregistered number must produce this toast; only after that is the registered
        // number tried.
        CloudSdk.waitFor(() -> "账号不存在".equals(Screens.toast()));
        phone.setText("13800001232");
        shadowOf(Looper.getMainLooper()).idle();
        families.findViewById(R.id.btn_member_invite).performClick();
        CloudSdk.waitFor(() -> "邀请已发送".equals(Screens.toast()));

        // 被邀请的账号在自己的手机上看到邀请消息并接受
        JSONObject invite = cloud.request("13800001232", 172, new JSONObject().put("tableName", "messageCommon")
                .put("familyId", "").put("readCount", 1)).getJSONArray("data").getJSONObject(0);
        // The message's params field is itself a JSON string, so it is parsed a second time to get
        // familyInviteId.
        String inviteId = new JSONObject(invite.getString("params")).getString("familyInviteId");
        // The answer with type 1 is sent for the invited account, and its reply status must be 0
        // before the creator's dialog is awaited.
        assertEquals(0, cloud.request("13800001232", 178, new JSONObject().put("familyInviteId", inviteId)
                .put("type", 1)).getInt("status"));
        // The creator learns of the answer without polling on its own, so the test waits until a
        // TipDialog appears; its message must mention acceptance.
        CloudSdk.waitFor(() -> FamilyScreens.showing(TipDialog.class) != null);
        TipDialog answer = FamilyScreens.showing(TipDialog.class);
        assertTrue(((TextView) answer.findViewById(R.id.tv_tip_message)).getText().toString().contains("已接受"));
        answer.findViewById(R.id.btn_tip_sure).performClick();

        // Back from the invite page returns to the member list; idling runs the fragment
        // transaction before the wait for the new member's row.
        families.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(members, "13800001232") >= 0);
        // 成员的手机：注册到后台，接受邀请后加入后台的家庭
        String familyId = HomeMateManager.getInstance().getCurrentFamily().getFamilyId();
        // The member's user id is read from the adapter's row, so the backend registration and the
        // later homes() checks use the same id the app shows.
        String memberId = ((MemberItemAdapter) members.getAdapter())
                .getItem(FamilyScreens.rowWithText(members, "13800001232")).getUserId();
        // The callback may run off the test thread. Both onResult and onFailed set the reference,
        // so the wait ends on success or on failure alike.
        AtomicReference<Object> joined = new AtomicReference<>();
        new UserModel().register("13800001232", memberId, (code, data, msg) -> new HomeModel()
                .addOrDeleteMember(familyId, "13800001232", 1, new OnResultCallBack<String>() {
                    @Override
                    public void onResult(String data) {
                        joined.set(data);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        joined.set(errorMsg);
                    }
                }));
        CloudSdk.waitFor(() -> joined.get() != null);
        BackendState backend = BackendServer.start().state();
        // One home for the member proves the join reached the backend before the detail page is
        // opened.
        assertEquals(1, backend.homes(memberId).length());
        FamilyScreens.clickRow(members, FamilyScreens.rowWithText(members, "13800001232"));

        // roleTypeTv is read from the fragment now on top; its text swaps to the revoke label once
        // the admin request succeeds.
        TextView role = ((MemberDetailFragment) FamilyScreens.topFragment(families)).roleTypeTv;
        assertEquals("添加为管理员", role.getText().toString());
        role.performClick();
        CloudSdk.waitFor(() -> "取消管理员权限".equals(role.getText().toString()));

        RecyclerView details = FamilyScreens.top(families).findViewById(R.id.rv_member_detail);
        // Row 2 of the member detail list opens EditActivity for the remark name.
        FamilyScreens.clickRow(details, 2);
        EditActivity edit = Screens.next(families, EditActivity.class);
        FamilyScreens.save(edit, "老二");
        CloudSdk.waitFor(edit::isFinishing);
        Screens.close(edit);
        // This asserts that the remark now shows in row 2, the row that was clicked: 2 minus 2
        // gives 0.
        assertEquals(0, FamilyScreens.rowWithText(details, "老二") - 2);

        FamilyScreens.top(families).findViewById(R.id.btn_delete_member).performClick();
        ConfirmDialog confirm = FamilyScreens.dialog(ConfirmDialog.class);
        confirm.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        // Both conditions are needed: the member row must be gone, and the list must be shown
        // again once the detail page closes.
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(members, "13800001232") < 0 && members.isShown());
        // Two rows are left again, the creator and the invite row, as at the start.
        assertEquals(2, members.getAdapter().getItemCount());
        assertEquals(UserCache.getCurrentUserName(RuntimeEnvironment.getApplication()), "13800001231");
        // 后台：创建者还在家庭里，被删的成员不在了
        assertEquals(1, backend.homes(UserCache.getCurrentUserId(RuntimeEnvironment.getApplication())).length());
        assertEquals(0, backend.homes(memberId).length());
    }
}
