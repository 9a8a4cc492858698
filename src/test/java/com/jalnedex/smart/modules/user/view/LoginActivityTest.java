package com.jalnedex.smart.modules.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.h5.H5Activity;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.cloud.CloudState;

/** U1 log in with phone and password, with its error paths; U4 the agreement and privacy links. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    /** The login screen as the app opens it when no account is saved. */
    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String phone, String password) {
        activity.mEtAccount.setText(phone);
        activity.mEtPassword.setText(password);
        activity.mCbProtocol.setChecked(true);
        // ButterKnife takes the next click only after the main looper has run (one click a frame)
        shadowOf(Looper.getMainLooper()).idle();
        activity.mBtnLogin.performClick();
    }

    /**
     * An account of the cloud that the backend doesn't know yet. An empty password keeps the button off and its handler
     * names the field; a wrong password shows the app's message; the right one logs in to the SDK, the backend adds
     * the account (its login answers code 10001 first) and Main opens. The only SDK session of this class (of its JVM):
     * a later one in the same JVM gets no answers.
     */
    @Test
    public void loginShowsMessagesThenOpensMain() throws Exception {
        CloudState cloud = MainSession.start();
        CloudSdk.register(cloud, "13800000101", "abc123");
        open();
        login("13800000101", "");
        assertFalse(activity.mBtnLogin.isEnabled());
        assertEquals(activity.getString(R.string.passwordTip), Screens.toast());
        ShadowToast.reset();

        login("13800000101", "abc999");
        UserScreens.waitForAnswer(activity);
        assertEquals("密码错误", Screens.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        login("13800000101", "abc123");
        CloudSdk.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(BackendServer.start().state().user("13800000101"));
        // the password typed is not kept as it is
        assertNull(BaseCache.getString("passwordHomeMate"));
    }

    /** U4: each link of the protocol line opens H5Activity titled with its name, showing its page. */
    @Test
    public void protocolLinksOpenTheirPages() {
        open();
        Spanned text = (Spanned) activity.protocolTv.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int[][] expected = {{R.string.userProtocol, R.string.userProtocolHtml},
                {R.string.secretProtocol, R.string.secretProtocolHtml}};
        for (int i = 0; i < 2; i++) {
            assertEquals(activity.getString(expected[i][0]),
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(activity.protocolTv);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
            assertEquals(activity.getString(expected[i][0]), ((TextView) page.findViewById(R.id.toolbar_center_text)).getText().toString());
            assertEquals(activity.getString(expected[i][1]), shadowOf((WebView) page.findViewById(cn.aldevia.h5container.R.id.webView)).getLastLoadedUrl());
        }
    }
}
