package com.jalnedex.smart.modules.user.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.smart.AppStart;
import com.jalnedex.smart.MyApplication;
import com.zenlavex.homemate.CloudSdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/** What the user-screen tests share: the stand-ins and the SDKs started as after the consent, and the toast text. */
final class UserScreens {

    private UserScreens() {
    }

    /** Starts the stand-ins, then the SDKs as the consent dialog does (MyApplication.initTask); returns the cloud. */
    static CloudState start() {
        AppStart.startStandIns();
        ((MyApplication) RuntimeEnvironment.getApplication()).initTask();
        return CloudServer.start().state();
    }

    /** The text of the last CustomerToast shown (its own view), or null when none was shown. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.symevel.business.R.id.tv_content)).getText().toString();
    }

    /** Waits (main looper in real time) until the screen has started another one or showed a toast. */
    static void waitForAnswer(Activity activity) {
        CloudSdk.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
    }
}
