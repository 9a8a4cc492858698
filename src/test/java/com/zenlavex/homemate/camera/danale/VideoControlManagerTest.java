/*
 * Builds an SPlayer with a null second argument and a VideoControlManager for RECORD data. It
 * points the manager at an empty temporary .mp4 file and checks that prepare followed by
 * startVideo(false) reports RUNNING to the player's listener. Only video state changes are
 * collected; the audio, talk, record and capture callbacks do nothing.
 */
package com.zenlavex.homemate.camera.danale;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.danale.control.VideoDataType;
import com.danale.player.SPlayer;
import com.danale.player.content.UniqueId;
import com.danale.player.listener.MediaState;
import com.danale.player.listener.OnMediaStateChangedListener;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The camera player's controller: a local recording played back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class VideoControlManagerTest {

    @Test
    public void localRecordPlaysWithoutACachedCamera() throws Exception {
        ViHomeApplication.setContext(RuntimeEnvironment.getApplication());
        // The file is created empty, so the check does not depend on any real video data being
        // present.
        File record = File.createTempFile("record", ".mp4");
        SPlayer player = new SPlayer(RuntimeEnvironment.getApplication(), null);
        VideoControlManager manager = new VideoControlManager(VideoDataType.RECORD, player, true);
        List<MediaState> states = new ArrayList<>();
        // Registered before prepare and startVideo so that no state change emitted during those
        // calls is missed.
        player.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            @Override
            public void onVideoStateChanged(UniqueId id, MediaState state) {
                states.add(state);
            }

            @Override
            public void onAudioStateChanged(UniqueId id, MediaState state) {
            }

            @Override
            public void onTalkStateChanged(UniqueId id, MediaState state) {
            }

            @Override
            public void onVideoRecordStateChanged(UniqueId id, MediaState state) {
            }

            @Override
            public void onCaptureStateChanged(UniqueId id, MediaState state) {
            }
        });

        manager.setLocalRecordData(record.getPath());
        manager.prepare();
        manager.startVideo(false);
        // The collected list becomes the failure message, showing which states did arrive when
        // RUNNING is absent.
        assertTrue(states.toString(), states.contains(MediaState.RUNNING));
    }
}
