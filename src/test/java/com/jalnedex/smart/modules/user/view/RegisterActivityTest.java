/*
 * Drives registration from the login screen's register link. A wrong SMS code is refused with a
 * toast and nothing is created on the backend. The real code registers the account and opens the
 * login screen. The test then builds that login screen from the started intent and logs in, which
 * opens Main.
 */
package com.jalnedex.smart.modules.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.cloud.CloudState;

/** U2 register with phone and SMS code from the login screen, then log in; a wrong SMS code on the way. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Cloud state from MainSession.start; it hands out the SMS code that the cloud sent for a
     * phone.
     */
    private CloudState cloud;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        cloud = MainSession.start();
        // RegisterActivity is built from the intent the register link started, so the navigation
        // from the login screen is tested as well.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mTvRegister.performClick();
        activity = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Phone and password typed, the SMS code asked for; returns once the stand-in has sent it. */
    private void askCode(String phone, String password) {
        activity.mEtAccount.setText(phone);
        activity.mEtPassword.setText(password);
        activity.mBtnVerify.performClick();
        // The code request answers asynchronously, and its toast is the sign that the cloud has
        // sent a code.
        CloudSdk.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码已发送", Screens.toast());
        // The toast is cleared so that later waits and checks see only toasts shown after this
        // point.
        ShadowToast.reset();
    }

    /** A wrong SMS code shows the app's message; the stand-in's code registers, the login screen opens, Main after. */
    @Test
    public void wrongCodeThenRegisterAndLogin() throws Exception {
        askCode("13800000201", "abc123");
        String code = cloud.smsCode("13800000201");
        // Picks a code sure to differ from the real one: if the cloud sent "111111" it types
        // "222222", otherwise "111111".
        activity.mEtVerifyCode.setText(code.equals("111111") ? "222222" : "111111");
        activity.mCbProtocol.setChecked(true);
        activity.mBtnSubmit.performClick();
        // waitForAnswer returns on a toast or a started screen; the null check below confirms that
        // it was the toast.
        UserScreens.waitForAnswer(activity);
        assertEquals("验证码错误", Screens.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refused code must not have created the user on the backend.
        assertNull(BackendServer.start().state().user("13800000201"));

        activity.mEtVerifyCode.setText(code);
        // The looper runs before the second click so that ButterKnife accepts it, as in the login
        // helper.
        shadowOf(Looper.getMainLooper()).idle();
        activity.mBtnSubmit.performClick();
        CloudSdk.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(BackendServer.start().state().user("13800000201"));

        // The login screen is built from the intent the register screen started, not from a fresh
        // launch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.mEtAccount.setText("13800000201");
        login.mEtPassword.setText("abc123");
        login.mCbProtocol.setChecked(true);
        login.mBtnLogin.performClick();
        CloudSdk.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
