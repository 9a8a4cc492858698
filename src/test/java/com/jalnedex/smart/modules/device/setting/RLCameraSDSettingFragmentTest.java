/*
 * Seeds a camera with an unformatted card, follows the page's prompt into the SD-card settings and
 * formats the card. It then waits through the status texts and switches the recording mode in a
 * dialog, checking the camera's stored flag and the label shown.
 */
package com.jalnedex.smart.modules.device.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.rldevice.CameraActivity;
import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.camera.CameraCloud;

/**
 * D30: a camera whose SD card isn't formatted: its page offers "去格式化", which opens the SD-card settings; the
 * card is formatted ("格式化中" until it is done, then "正常使用"), and the recording mode is switched
 * to full-day recording, which the camera keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class RLCameraSDSettingFragmentTest {

    @Test
    public void formatsTheCardAndRecordsAllDay() {
        CameraCloud.Camera camera = RLDeviceSession.familyWithRoom("13800001405").seedCamera(
                RLDeviceSession.familyId, RLDeviceSession.roomId, "阳台摄像头", "D30000001", "ABCDEF");
        // Set before the page opens, so the page's first status read sees an unformatted card.
        camera.formatted = false;
        CameraActivity page = Screens.open(CameraActivity.class,
                RLDeviceSession.clickCard(MainSession.openHome(), "阳台摄像头"));

        RLDeviceSession.waitForText(page.getWindow().getDecorView(), "去格式化");
        Screens.clickText(page.getWindow().getDecorView(), "去格式化");
        // The prompt only records an intent, and the settings screen is built from it.
        Intent intent = shadowOf(page).getNextStartedActivity();
        DeviceSettingActivity settings = Screens.open(DeviceSettingActivity.class, intent);
        View screen = settings.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "未格式化");
        // The recording-mode section stays hidden while the card is unformatted.
        assertEquals(View.GONE, settings.findViewById(R.id.layout_record).getVisibility());

        Screens.click(settings.findViewById(R.id.btn_format));
        // The in-progress text is checked first, so the format must pass through that state before
        // finishing.
        RLDeviceSession.waitForText(screen, "格式化中");
        // Polled with CloudSdk.waitFor rather than waitForText, so there is no 200-try limit on
        // this step.
        CloudSdk.waitFor(() -> Screens.findText(screen, "正常使用") != null);
        assertEquals("SD卡", ((TextView) settings.findViewById(R.id.tv_camera_sd)).getText().toString());

        TextView mode = settings.findViewById(R.id.tv_record_name);
        // The mode starts at "报警录像", and the switch below must change it.
        CloudSdk.waitFor(() -> "报警录像".equals(mode.getText().toString()));
        Screens.click(mode);
        RLDeviceSession.clickInDialog("全天录像");
        // Polls the camera's own flag, so the dialog pick has to reach the camera, not only the
        // label.
        CloudSdk.waitFor(() -> camera.fullDayRecord == 1);
        RLDeviceSession.waitForText(screen, "全天录像");
    }
}
