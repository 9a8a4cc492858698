package com.jalnedex.smart.modules.splash.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.zenlavex.homemate.CloudSdk;

import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/**
 * What the launcher tests share. The SDK keeps the first Application of a JVM in static fields, so each test that
 * talks to the cloud stand-in sits in a class of its own (a JVM per test class).
 */
final class SplashScreens {

    private SplashScreens() {
    }

    /** An account that logged in before: the SDK keeps it as the saved account. */
    static void savedAccount(CloudState cloud, String phone) {
        CloudSdk.register(cloud, phone, "secret1");
        assertEquals(0, CloudSdk.login(phone, "secret1"));
    }

    /** The dialog on screen if it is of this type, else null. */
    static Dialog showing(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return type.isInstance(dialog) && dialog.isShowing() ? dialog : null;
    }

    /** The class name of the screen the activity opened. */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for the launcher to open the next screen and returns its class name. */
    static String routed(Activity splash) {
        CloudSdk.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }
}
