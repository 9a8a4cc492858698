/*
 * Resets a forgotten password from the login screen's forget link. The account is registered with
 * "abc123", and an SMS code is requested. A wrong code is refused and the loading dialog closes.
 * The real code with "xyz789" finishes the screen with the success toast. The login screen built
 * at the start is then reused to log in with the new password, which opens Main.
 */
package com.jalnedex.smart.modules.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudState;

/** U3 reset a forgotten password with the SMS code, from the login screen's link; the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void resetThenLoginWithNewPassword() {
        CloudState cloud = MainSession.start();
        CloudSdk.register(cloud, "13800000301", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mTvForgetPassword.performClick();
        // The reset screen is built from the intent the forget link started.
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        activity.mEtAccount.setText("13800000301");
        // Asking for a code needs only the phone, and the passwords are typed later.
        activity.mBtnVerify.performClick();
        CloudSdk.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码已发送", Screens.toast());
        ShadowToast.reset();

        // a wrong code: the cloud refuses it, and the loading closes so the user can correct it
        String code = cloud.smsCode("13800000301");
        // Only the first digit changes: '0' becomes '1' and any other digit becomes '0'. For
        // example, "482913" becomes "082913", so the length stays the same and the code is always
        // wrong.
        activity.mEtVerifyCode.setText((code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        activity.mEtPassword.setText("xyz789");
        activity.mEtPasswordConfirm.setText("xyz789");
        activity.mBtnSubmit.performClick();
        UserScreens.waitForAnswer(activity);
        // The latest dialog is the screen's loading dialog, and it must be closed after the
        // refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();

        activity.mEtVerifyCode.setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        activity.mBtnSubmit.performClick();
        // On success the reset screen finishes itself, so the wait ends on isFinishing rather than
        // on a new screen.
        CloudSdk.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.reset_password_successfully), Screens.toast());

        // back on the login screen, the new password logs in
        login.mEtAccount.setText("13800000301");
        login.mEtPassword.setText("xyz789");
        login.mCbProtocol.setChecked(true);
        login.mBtnLogin.performClick();
        CloudSdk.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
