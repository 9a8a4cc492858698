/*
 * Changes the account's bound phone from the personal page. The confirm page shows the current
 * phone masked, and a code sent to that phone is typed wrong first, then right. The bind page then
 * takes the new phone and the code sent to it. Codes are read from the cloud state once sent, and
 * the local type helper sets a field and drains the main looper so the next click sees the text.
 * Success means the activity finishes, the personal list shows the new number, and the cloud logs
 * in by it.
 */
package com.jalnedex.smart.modules.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/**
 * Mi5: change the bound phone: the current phone's SMS code (a wrong one is refused first), then the new phone and
 * its code; the personal page shows the new phone and the cloud logs the account in by it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindNewPhoneFragmentTest {

    @Test
    public void bindsTheNewPhone() {
        CloudState cloud = MainSession.start();
        MainSession.loggedIn("13800001271");
        FamilyScreens.createFamily("我的家");
        MainActivity main = MainSession.openMain();
        MainSession.tab(main, 3).getView().findViewById(R.id.constrainlayout_mine).performClick();
        PersonalInfoActivity personal = Screens.next(main, PersonalInfoActivity.class);
        RecyclerView rows = personal.findViewById(R.id.rv_personal_items);
        FamilyScreens.clickRow(rows, 1);
        CommonFragmentActivity phone = Screens.next(personal, CommonFragmentActivity.class);
        FamilyScreens.top(phone).findViewById(R.id.btn_modify_phone).performClick();

        View confirm = FamilyScreens.top(phone);
        // The masked form keeps the first three and last four digits of 13800001271: "138" +
        // "****" + "1271".
        assertEquals("138****1271", ((TextView) confirm.findViewById(R.id.tv_current_phone)).getText().toString());
        confirm.findViewById(R.id.btn_verify).performClick();
        CloudSdk.waitFor(() -> cloud.smsCode("13800001271") != null);
        String code = cloud.smsCode("13800001271");
        // The wrong code always differs from the real one: a real "0000" gets "1111", and any
        // other code gets "0000".
        type(confirm, R.id.et_verify_code, code.equals("0000") ? "1111" : "0000");
        confirm.findViewById(R.id.btn_submit).performClick();
        // The refusal has to show before the right code is typed into the same field.
        CloudSdk.waitFor(() -> "验证码错误".equals(Screens.toast()));
        type(confirm, R.id.et_verify_code, code);
        confirm.findViewById(R.id.btn_submit).performClick();
        // The top page changing shows that the right code was accepted.
        CloudSdk.waitFor(() -> FamilyScreens.top(phone) != confirm);

        View bind = FamilyScreens.top(phone);
        type(bind, R.id.et_new_phone, "13800001279");
        bind.findViewById(R.id.btn_verify_code).performClick();
        CloudSdk.waitFor(() -> cloud.smsCode("13800001279") != null);
        type(bind, R.id.et_verify_code, cloud.smsCode("13800001279"));
        bind.findViewById(R.id.btn_modify_phone).performClick();
        // The phone activity finishing after the bind ends the flow.
        CloudSdk.waitFor(phone::isFinishing);

        // Row 1, the row tapped to start the change, must now hold the new number; the list read
        // here was fetched before the flow began.
        assertEquals(1, FamilyScreens.rowWithText(rows, "13800001279"));
        // 0 is the result expected when the new number logs in with the account's password.
        assertEquals(0, CloudSdk.login("13800001279", "123456"));
    }

    /**
     * Idling the main looper runs what setText posted, so a click right after sees the typed text.
     */
    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
