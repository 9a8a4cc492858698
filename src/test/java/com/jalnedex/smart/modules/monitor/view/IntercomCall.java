package com.jalnedex.smart.modules.monitor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.ddclient.dongsdk.DongSDKProxy;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.zenlavex.homemate.CloudSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An intercom call as the user meets it: logged in, Main open, the door station rings, the call screen opens. */
final class IntercomCall {

    /** The door station of the DongSDK stand-in. */
    static final int DOOR_STATION = 1;

    private static ActivityController<MainActivity> main;

    private IntercomCall() {
    }

    /**
     * phone logged in with Main open (which logs in the intercom account), the camera, microphone and storage allowed
     * for the app; the door station rings; the screen the app starts for it, created.
     */
    static ActivityController<VideoCallInActivity> ringing(String phone) {
        MainSession.loggedInWithFamily(phone);
        main = MainSession.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CloudSdk.waitFor(() -> !DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
        return ring();
    }

    /** Main closes as a log out closes it (finished, then destroyed), and the next login opens Main again. */
    static void mainMadeAgain() {
        main.get().finish();
        main.pause().stop().destroy();
        MainSession.openMain();
    }

    /** The door station rings; the one screen the app starts for it, created. */
    static ActivityController<VideoCallInActivity> ring() {
        assertEquals(0, DongSDKProxy.ringFromDoorStation());
        shadowOf(Looper.getMainLooper()).idle();
        // One call screen, whatever else the app has started meanwhile (e.g. a permission request)
        Intent call = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && VideoCallInActivity.class.getName().equals(next.getComponent().getClassName())) {
                assertEquals(null, call);
                call = next;
            }
        }
        assertNotNull(call);
        ActivityController<VideoCallInActivity> controller = Robolectric.buildActivity(VideoCallInActivity.class, call).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** What Android does with an activity that finishes: pauses, stops and destroys it. */
    static void finished(ActivityController<VideoCallInActivity> controller) {
        controller.pause().stop().destroy();
    }
}
