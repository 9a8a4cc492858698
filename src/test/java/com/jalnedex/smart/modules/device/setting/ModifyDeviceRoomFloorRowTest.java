/*
 * Opens a camera's settings from its page, opens the room list, taps the floor row, which the
 * session created as the family's only floor, and saves. The test then checks the toast and that
 * the backend still has the camera in its original room.
 */
package com.jalnedex.smart.modules.device.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.rldevice.CameraActivity;
import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.DeviceCalls;

/** D29: the floor row in the camera's room list is no room: tapping it and saving keeps the camera where it is. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ModifyDeviceRoomFloorRowTest {

    @Test
    public void floorRowIsNoRoom() {
        DeviceCalls devices = RLDeviceSession.familyWithRoom("13800001491");
        // The seeded camera is not kept; only the backend record, by serial, is checked at the
        // end.
        devices.seedCamera(RLDeviceSession.familyId, RLDeviceSession.roomId, "门口摄像头", "D29000002", "ABCDEF");
        MainActivity main = MainSession.openHome();
        CameraActivity cameraPage = Screens.open(CameraActivity.class, RLDeviceSession.clickCard(main, "门口摄像头"));
        Screens.click(cameraPage.findViewById(R.id.toolbar_right_item));
        // The settings screen is built from the intent the toolbar click recorded.
        DeviceSettingActivity settings = Screens.open(DeviceSettingActivity.class, shadowOf(cameraPage).getNextStartedActivity());
        View screen = settings.getWindow().getDecorView();

        RLDeviceSession.waitForText(screen, "所在房间");
        Screens.clickText(screen, "所在房间");
        RLDeviceSession.waitForText(screen, "1楼");
        Screens.clickText(screen, "1楼");
        // clickShown picks the toolbar item on the screen that is shown, since fragments stacked
        // in the settings screen can hold the same id.
        RLDeviceSession.clickShown(screen, R.id.toolbar_right_item);
        // Checked right after the save, with no wait.
        assertEquals("房间未改变", Screens.toast());
        // oroomId still equals the room made by familyWithRoom.
        assertEquals(RLDeviceSession.roomId, devices.device("D29000002").optString("oroomId"));
    }
}
