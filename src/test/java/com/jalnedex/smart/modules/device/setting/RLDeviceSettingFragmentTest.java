/*
 * Follows one camera through its settings in a fixed order: rename, room move, info, firmware
 * upgrade and unbind. Each step is checked against the backend's record, read by serial, or
 * against the camera object. The later steps expect the screen to be back on the settings list,
 * which the waits after the rename and the move and the back click after the info page make sure
 * of.
 */
package com.jalnedex.smart.modules.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.rldevice.CameraActivity;
import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.DeviceCalls;
import standin.camera.CameraCloud;

/**
 * D29: from the camera's page to its settings: rename it (EditActivity), move it to another room, read its info,
 * upgrade its firmware, and unbind it; the backend and the camera keep each change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class RLDeviceSettingFragmentTest {

    @Test
    public void renameMoveInfoUpgradeUnbind() {
        DeviceCalls devices = RLDeviceSession.familyWithRoom("13800001403");
        // Must come after familyWithRoom, since addRoom creates the room on the floor that call
        // stored.
        String bedroom = RLDeviceSession.addRoom("卧室");
        CameraCloud.Camera camera = devices.seedCamera(RLDeviceSession.familyId, RLDeviceSession.roomId,
                "门口摄像头", "D29000001", "ABCDEF");
        // Starts the camera on an older version, so the settings show an update and the upgrade
        // has a version to change.
        camera.version = "V5.2.0";
        MainActivity main = MainSession.openHome();
        CameraActivity cameraPage = Screens.open(CameraActivity.class, RLDeviceSession.clickCard(main, "门口摄像头"));

        Screens.click(cameraPage.findViewById(R.id.toolbar_right_item));
        Intent intent = shadowOf(cameraPage).getNextStartedActivity();
        DeviceSettingActivity settings = Screens.open(DeviceSettingActivity.class, intent);
        View screen = settings.getWindow().getDecorView();
        // This text proves the settings have loaded the firmware state before any other step
        // starts.
        RLDeviceSession.waitForText(screen, "最新版本：V5.3.0");

        // 改名
        Screens.clickText(screen, "设备名称");
        EditActivity edit = Screens.open(EditActivity.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_name)).setText("大门摄像头");
        Screens.click(edit.findViewById(R.id.toolbar_right_item));
        CloudSdk.waitFor(edit::isFinishing);
        // The backend record is checked right after the edit screen finishes.
        assertEquals("大门摄像头", devices.device("D29000001").optString("deviceName"));
        RLDeviceSession.waitForText(screen, "大门摄像头");

        // 换房间
        Screens.clickText(screen, "所在房间");
        Screens.clickText(screen, "卧室");
        // clickShown picks the toolbar item of the room picker that is shown, not one on a screen
        // behind it.
        RLDeviceSession.clickShown(screen, R.id.toolbar_right_item);
        CloudSdk.waitFor(() -> bedroom.equals(devices.device("D29000001").optString("oroomId")));
        // Waiting for both texts means the screen is back on the settings list with the new room,
        // before the info row is tapped.
        CloudSdk.waitFor(() -> Screens.findText(screen, "卧室") != null
                && Screens.findText(screen, "设备名称") != null);

        // 设备信息
        String deviceId = devices.device("D29000001").optString("deviceId");
        Screens.clickText(screen, "设备信息");
        assertNotNull(Screens.findText(screen, deviceId));
        // The left toolbar item leads back to the list.
        RLDeviceSession.clickShown(screen, R.id.toolbar_left_item);

        // 固件升级
        Screens.clickText(screen, "固件版本");
        RLDeviceSession.clickInDialog("升级");
        // Polls until the camera's version equals CameraCloud.NEWEST_VERSION.
        CloudSdk.waitFor(() -> CameraCloud.NEWEST_VERSION.equals(camera.version));

        // 解除绑定
        Screens.click(settings.findViewById(R.id.btn));
        RLDeviceSession.clickInDialog("解除绑定");
        CloudSdk.waitFor(settings::isFinishing);
        // The backend lookup returns null after unbinding, so the camera's record is gone.
        assertNull(devices.device("D29000001"));
        // The camera page behind the settings must close along with it.
        assertTrue(cameraPage.isFinishing());
    }
}
