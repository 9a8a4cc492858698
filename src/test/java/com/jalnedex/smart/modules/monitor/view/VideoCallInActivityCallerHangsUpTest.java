/*
 * Rings the door station through IntercomCall, then hangs up from it before the call is answered.
 * The call screen must be finishing, and once its lifecycle has run to destroyed, stream 2 and the
 * phone microphone must be off.
 */
package com.jalnedex.smart.modules.monitor.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ddclient.dongsdk.DongSDKProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Mo1: the door station hangs up before the call is answered: the call screen closes and the video stops.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallInActivityCallerHangsUpTest {

    @Test
    public void closesWhenTheCallerHangsUp() {
        ActivityController<VideoCallInActivity> controller = IntercomCall.ringing("13800001322");
        assertTrue(DongSDKProxy.isStreaming(IntercomCall.DOOR_STATION, 2));

        DongSDKProxy.hangUpFromDoorStation();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // isFinishing only shows that finish was called, so the activity is paused, stopped and
        // destroyed before the stream checks.
        IntercomCall.finished(controller);
        assertFalse(DongSDKProxy.isStreaming(IntercomCall.DOOR_STATION, 2));
        assertFalse(DongSDKProxy.isPhoneMicOpen(IntercomCall.DOOR_STATION));
    }
}
