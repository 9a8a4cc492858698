/*
 * Seeds a camera that reports no SD card, opens its page from Home and checks the no-card text
 * there, then goes through the toolbar into its settings and checks the SD-card section's status
 * text.
 */
package com.jalnedex.smart.modules.device.rldevice;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.camera.CameraCloud;

/**
 * D28/D30, a camera without an SD card: its page says "未检测到存储卡" instead of recordings, and its SD-card
 * settings say "存储卡异常".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CameraActivityWithoutSDTest {

    @Test
    public void saysThereIsNoCard() {
        CameraCloud.Camera camera = RLDeviceSession.familyWithRoom("13800001410").seedCamera(
                RLDeviceSession.familyId, RLDeviceSession.roomId, "走廊摄像头", "D30000010", "ABCDEF");
        // Set before the page opens, so the first status the page reads already lacks the card.
        camera.sdCard = false;
        CameraActivity page = Screens.open(CameraActivity.class,
                RLDeviceSession.clickCard(MainSession.openHome(), "走廊摄像头"));
        // waitForText polls up to 200 times with 50 ms idles, about 10 s in all, and fails listing
        // every text shown.
        RLDeviceSession.waitForText(page.getWindow().getDecorView(), "未检测到存储卡");

        // The toolbar's right item only records an intent; the settings screen is built from it on
        // the next line.
        Screens.click(page.findViewById(R.id.toolbar_right_item));
        DeviceSettingActivity settings = Screens.open(DeviceSettingActivity.class,
                shadowOf(page).getNextStartedActivity());
        View screen = settings.getWindow().getDecorView();
        // clickText finds the row by its label rather than by id.
        Screens.clickText(screen, "存储卡设置");
        RLDeviceSession.waitForText(screen, "存储卡异常");
    }
}
