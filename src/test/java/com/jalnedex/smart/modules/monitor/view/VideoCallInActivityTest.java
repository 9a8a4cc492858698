package com.jalnedex.smart.modules.monitor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ddclient.dongsdk.DongSDKProxy;
import com.jalnedex.smart.helper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Mo1: a call from the door station opens the call screen with its video; answer (sound and talk), speaker, unlock
 * and hang up each reach the door station; after Main is made again, a ring still opens one call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallInActivityTest {

    @Test
    public void answerTalkSpeakerUnlockHangUp() {
        ActivityController<VideoCallInActivity> controller = IntercomCall.ringing("13800001321");
        VideoCallInActivity activity = controller.get();
        int station = IntercomCall.DOOR_STATION;
        assertTrue(DongSDKProxy.isStreaming(station, 2));
        assertFalse(DongSDKProxy.isStreaming(station, 4));

        TextView answer = activity.findViewById(R.id.tv_spk);
        assertEquals("接听", answer.getText().toString());
        click(answer);
        assertEquals("挂断", answer.getText().toString());
        assertTrue(DongSDKProxy.isStreaming(station, 1));
        assertTrue(DongSDKProxy.isStreaming(station, 4));
        assertTrue(DongSDKProxy.isPhoneSoundOpen(station));
        assertTrue(DongSDKProxy.isPhoneMicOpen(station));

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        TextView speaker = activity.findViewById(R.id.tv_sound);
        assertFalse(audio.isSpeakerphoneOn());
        click(speaker);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals("关闭免提", speaker.getText().toString());

        click(activity.findViewById(R.id.tv_unlock));
        assertEquals(1, DongSDKProxy.doorOpenings());
        assertEquals("门开了！", ShadowToast.getTextOfLatestToast());

        click(answer);
        assertTrue(activity.isFinishing());
        IntercomCall.finished(controller);
        assertFalse(DongSDKProxy.isStreaming(station, 2));
        assertFalse(DongSDKProxy.isStreaming(station, 4));
        assertFalse(DongSDKProxy.isPhoneMicOpen(station));
        assertFalse(DongSDKProxy.isRinging());

        // Main made again (log out, log in): the next ring opens one call screen
        IntercomCall.mainMadeAgain();
        IntercomCall.finished(IntercomCall.ring());
    }

    /** A tap, then what the main thread does after it (ButterKnife takes the next tap only then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
