/*
 * Changes the password from the first row of account and security. "999999" as the current
 * password must bring the "密码错误" (wrong password) toast, while "123456" must bring a TipDialog
 * whose button starts LoginActivity. The test then logs in with the new password "abc12345" and
 * the protocol box checked. It polls the started intents until one names an activity, which must
 * be MainActivity, and the login activity must be finishing.
 */
package com.jalnedex.smart.modules.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.widgets.TipDialog;
import com.zenlavex.homemate.CloudSdk;

import android.widget.CheckBox;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mi6: account and security, change password: a wrong current password is refused; the right one changes it, the
 * dialog sends the user to log in again, where the new password opens Main.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordFragmentTest {

    @Test
    public void changePasswordThenLogInAgain() {
        MainSession.loggedInWithFamily("13800001262");
        MainActivity main = MainSession.openMain();
        MainSession.tab(main, 3).getView().findViewById(R.id.constrainlayout_mine).performClick();
        PersonalInfoActivity personal = Screens.next(main, PersonalInfoActivity.class);
        FamilyScreens.clickRow(personal.findViewById(R.id.rv_personal_items), 2);
        CommonFragmentActivity security = Screens.next(personal, CommonFragmentActivity.class);
        FamilyScreens.clickRow(FamilyScreens.top(security).findViewById(R.id.recycleview), 0);
        View page = FamilyScreens.top(security);

        // The current-password field comes from the business library's R class, and the
        // new-password fields from the app's.
        type(page, com.symevel.business.R.id.et_password, "999999");
        type(page, R.id.et_new_password, "abc12345");
        type(page, R.id.et_new_password_agin, "abc12345");
        page.findViewById(R.id.btn_submit).performClick();
        // Only the current password is wrong here, so this toast checks that password alone.
        CloudSdk.waitFor(() -> "密码错误".equals(Screens.toast()));

        // Only the current password is retyped; the new ones keep the text from the first try.
        type(page, com.symevel.business.R.id.et_password, "123456");
        page.findViewById(R.id.btn_submit).performClick();
        CloudSdk.waitFor(() -> FamilyScreens.showing(TipDialog.class) != null);
        TipDialog done = FamilyScreens.showing(TipDialog.class);
        assertEquals("密码修改成功,重新登录", ((TextView) done.findViewById(R.id.tv_tip_message)).getText().toString());
        done.findViewById(R.id.btn_tip_sure).performClick();
        // The dialog's button starts login from the security activity, so that is where the next
        // activity is looked up.
        LoginActivity login = Screens.next(security, LoginActivity.class);

        ((TextView) login.findViewById(R.id.et_account)).setText("13800001262");
        ((TextView) login.findViewById(com.symevel.business.R.id.et_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // Runs what the setText and setChecked calls posted before the login click.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        // 登录界面先申请权限，再在登录成功后打开主页
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes each intent it returns, so the first intent with a
        // component is kept in next and later polls cannot lose it; intents without a component
        // are passed over.
        CloudSdk.waitFor(() -> {
            Intent intent = shadowOf(login).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                next.set(intent);
            }
            return next.get() != null;
        });
        assertEquals(MainActivity.class.getName(), next.get().getComponent().getClassName());
        // Login has to close itself once Main is started.
        assertTrue(login.isFinishing());
    }

    /**
     * Same helper as in the phone test: the typed text is handled on the main looper before the
     * next step.
     */
    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
