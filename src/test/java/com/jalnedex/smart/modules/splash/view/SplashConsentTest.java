/*
 * Covers the consent dialog on first start. Agreeing stores the consent flag, starts the SDK
 * context and opens Login. Declining finishes the activity and kills the process. A start that
 * already has the flag skips the dialog. Each test builds its own SplashActivity, and only the
 * last one sets isUsed beforehand.
 */
package com.jalnedex.smart.modules.splash.view;

import static com.jalnedex.smart.modules.splash.view.SplashScreens.next;
import static com.jalnedex.smart.modules.splash.view.SplashScreens.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.widgets.SecretIndicationDialog;
import com.symevel.business.utils.SPUtils;
import com.zenlavex.homemate.application.ViHomeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** A1: the consent dialog of the first start, through the launcher as MyApplication starts it. */
@RunWith(RobolectricTestRunner.class)
public class SplashConsentTest {

    @Test
    public void agreeingStoresConsentStartsTheSdksAndOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = showing(SecretIndicationDialog.class);

        dialog.findViewById(R.id.btn_agree).performClick();
        // Two seconds of the main looper are run so that delayed work after agreeing, such as the
        // navigation, takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(dialog.isShowing());
        assertTrue(SPUtils.queryBooleanValue("isUsed"));
        // The SDK application's context must now be the test application, showing that the SDKs
        // were started.
        assertSame(RuntimeEnvironment.getApplication(), ViHomeApplication.getContext());
        // next reports which activity the splash opened, here Login because no account is saved.
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void decliningExits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The decline control is tv_degree on the same dialog.
        showing(SecretIndicationDialog.class).findViewById(R.id.tv_degree).performClick();

        assertTrue(splash.isFinishing());
        // ShadowProcess records the kill of this process instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Declining must not store consent.
        assertFalse(SPUtils.queryBooleanValue("isUsed"));
    }

    @Test
    public void laterStartSkipsTheDialogAndWithoutSavedAccountOpensLogin() {
        // The consent flag is stored before launch, as a previous start would have left it.
        SPUtils.keepShared("isUsed", true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // showing returns null here because no consent dialog was shown.
        assertNull(showing(SecretIndicationDialog.class));
        assertEquals(LoginActivity.class.getName(), next(splash));
    }
}
