package com.jalnedex.smart.modules.user.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenlavex.homemate.CloudSdk;

import org.robolectric.shadows.ShadowToast;

/** What the user-screen tests share: the wait for a screen's answer. */
final class UserScreens {

    private UserScreens() {
    }

    /** Waits (main looper in real time) until the screen has started another one or showed a toast. */
    static void waitForAnswer(Activity activity) {
        CloudSdk.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
    }
}
