/*
 * Seeds three recordings on yesterday's date, opens the camera page, steps its date back one day
 * and checks the hour headers and clip lengths in the list. It then picks two clips in turn and,
 * for each, waits for the visible playback fragment to finish loading without an error, checking
 * that the seek bar's maximum equals the clip length in seconds. The fragment is found anew
 * through the fragment manager, and yesterdayAt builds every time from the current clock.
 */
package com.jalnedex.smart.modules.device.rldevice;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import standin.camera.CameraCloud;

/**
 * D28: the camera's page lists the SD card's recordings of a day by hour; "前一天" shows yesterday's, and a recording
 * picked from the list plays back in the video frame, another one picked switches to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CameraPlayBackFragmentTest {

    @Test
    public void recordingsOfYesterdayPlayBack() {
        CameraCloud.Camera camera = RLDeviceSession.familyWithRoom("13800001404").seedCamera(
                RLDeviceSession.familyId, RLDeviceSession.roomId, "车库摄像头", "D28000001", "ABCDEF");
        // 9:10:00 to 9:20:00 is a 10-minute clip, shown as "10:00".
        camera.record(1, yesterdayAt(9, 10, 0), yesterdayAt(9, 20, 0));
        // 9:40:00 to 9:42:30 is 2 min 30 s, 150 seconds, shown as "02:30".
        camera.record(1, yesterdayAt(9, 40, 0), yesterdayAt(9, 42, 30));
        // 14:00:00 to 14:00:45 lasts 45 seconds, shown as "00:45".
        camera.record(1, yesterdayAt(14, 0, 0), yesterdayAt(14, 0, 45));
        CameraActivity page = Screens.open(CameraActivity.class,
                RLDeviceSession.clickCard(MainSession.openHome(), "车库摄像头"));
        View screen = page.getWindow().getDecorView();

        // All recordings fall on yesterday, so the list is expected to show them only after the
        // date steps back one day.
        Screens.click(page.findViewById(R.id.iv_date_pre));
        // "14:00" and "9:00" are the hour headers for the two hours that have clips, and "10:00"
        // and "00:45" are clip lengths.
        RLDeviceSession.waitForText(screen, "14:00");
        RLDeviceSession.waitForText(screen, "9:00");
        RLDeviceSession.waitForText(screen, "10:00");
        RLDeviceSession.waitForText(screen, "00:45");

        // Picks the 150-second clip seeded at 9:40.
        Screens.clickText(screen, "02:30");
        // Raised only after the pick, so the surface views present once playback is shown get
        // their surfaceCreated calls.
        RLDeviceSession.surfacesUp(screen);
        CameraPlayBackFragment playBack = playBack(page);
        View loading = playBack.getView().findViewById(com.symevel.business.R.id.iv_loading);
        CloudSdk.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, playBack.getView().findViewById(R.id.tv_error).getVisibility());
        SeekBar seekBar = playBack.getView().findViewById(R.id.seekBar);
        // 2 min 30 s is 150 s, so the bar counts one step per second.
        assertEquals(150, seekBar.getMax());

        Screens.clickText(screen, "00:45");
        // Both conditions share one poll, since the maximum can change before loading of the new
        // clip ends.
        CloudSdk.waitFor(() -> seekBar.getMax() == 45 && loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, playBack.getView().findViewById(R.id.tv_error).getVisibility());
    }

    /**
     * Skips fragments that are attached but not visible. With none it throws an AssertionError
     * naming the problem, rather than letting a null reach the next line.
     */
    private static CameraPlayBackFragment playBack(CameraActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraPlayBackFragment && fragment.isVisible()) {
                return (CameraPlayBackFragment) fragment;
            }
        }
        throw new AssertionError("no playback in the video frame");
    }

    /**
     * Starts from the current time and moves back one day; Calendar.add rolls over month and year,
     * so on 1 March it gives the last day of February. Milliseconds are zeroed, so clip lengths
     * come out as whole seconds, for example 9:40:00.000 to 9:42:30.000 is exactly 150 s.
     */
    private static Calendar yesterdayAt(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
