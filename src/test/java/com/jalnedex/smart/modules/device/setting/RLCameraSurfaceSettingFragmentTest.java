/*
 * Opens a camera's image settings from its page, waits for the indicator checkbox to show checked,
 * flips the image, and then unchecks the light. Each change is checked on the camera object as
 * well as on screen.
 */
package com.jalnedex.smart.modules.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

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
 * D31: the camera's "画面设置" shows its indicator light as the camera cloud reports it; "画面翻转" flips the image,
 * and the light is switched off; the camera keeps both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class RLCameraSurfaceSettingFragmentTest {

    @Test
    public void flipsTheImageAndSwitchesTheLightOff() {
        CameraCloud.Camera camera = RLDeviceSession.familyWithRoom("13800001406").seedCamera(
                RLDeviceSession.familyId, RLDeviceSession.roomId, "书房摄像头", "D31000001", "ABCDEF");
        CameraActivity page = Screens.open(CameraActivity.class,
                RLDeviceSession.clickCard(MainSession.openHome(), "书房摄像头"));
        Screens.click(page.findViewById(R.id.toolbar_right_item));
        DeviceSettingActivity settings = Screens.open(DeviceSettingActivity.class,
                shadowOf(page).getNextStartedActivity());
        View screen = settings.getWindow().getDecorView();

        Screens.clickText(screen, "画面设置");
        // waitForText only shows the page has drawn; the checkbox state is polled separately
        // because it can arrive later.
        RLDeviceSession.waitForText(screen, "状态指示灯");
        CloudSdk.waitFor(() -> {
            // findShown returns null until the checkbox is shown, so the null check keeps the poll
            // from throwing.
            CheckBox light = (CheckBox) RLDeviceSession.findShown(screen, com.symevel.business.R.id.cb_check);
            return light != null && light.isChecked();
        });

        Screens.clickText(screen, "画面翻转");
        // The toast is awaited before mirrored is read, so the flip request has completed by then.
        CloudSdk.waitFor(() -> "设置成功".equals(Screens.toast()));
        assertTrue(camera.mirrored);

        // The checkbox is looked up again rather than reused from the earlier poll, whose view
        // lived only inside that lambda.
        Screens.click(RLDeviceSession.findShown(screen, com.symevel.business.R.id.cb_check));
        // Waits until the camera's light value becomes 0.
        CloudSdk.waitFor(() -> camera.light == 0);
        // Read after the camera changes, so the checkbox on screen must agree with it.
        assertEquals(false, ((CheckBox) RLDeviceSession.findShown(screen, com.symevel.business.R.id.cb_check)).isChecked());
    }
}
