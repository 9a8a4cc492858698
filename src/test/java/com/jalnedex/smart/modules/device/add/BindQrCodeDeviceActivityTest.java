/*
 * Sets up a family with a room and registers a camera's serial and code with the camera cloud. It
 * feeds Main's QR handler scan text that carries both values, then follows the started intent into
 * the bind screen. After the add button is pressed, it waits for that screen to finish and reads
 * the backend's record of the camera to check its room, family and type.
 */
package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.QrCodeTool;
import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.DeviceCalls;
import standin.camera.CameraCloud;

/**
 * D5: the QR code of an EZ camera, scanned on Main, opens the bind screen with the camera; "添加设备" binds it
 * through the backend (which checks its serial and verify code with the camera cloud) to the current room.
 */
@RunWith(RobolectricTestRunner.class)
public class BindQrCodeDeviceActivityTest {

    @Test
    public void bindsTheScannedCamera() {
        DeviceCalls devices = RLDeviceSession.familyWithRoom("13800001407");
        CameraCloud.get().addCamera("D05000001", "QWERTY");
        MainActivity main = MainSession.openHome();

        // The scan text holds the same serial and verify code that were just registered, so the
        // backend's check against the camera cloud can pass.
        QrCodeTool.handQrCodeResult(main, "ys7\rD05000001\rQWERTY\rCS-C6CN");
        CloudSdk.idle(100);
        // Robolectric records started activities instead of launching them, so the intent is read
        // from Main's shadow and the screen is opened by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BindQrCodeDeviceActivity.class.getName(), intent.getComponent().getClassName());
        BindQrCodeDeviceActivity bind = Screens.open(BindQrCodeDeviceActivity.class, intent);
        assertEquals("萤石云摄像头", ((TextView) bind.findViewById(R.id.tv_device_tip)).getText().toString());

        Screens.click(bind.findViewById(R.id.btn_add_device));
        // Only after the screen finishes is the backend's device record read.
        CloudSdk.waitFor(bind::isFinishing);
        JSONObject camera = devices.device("D05000001");
        assertNotNull(camera);
        // The camera must land in the session's room and family, which are shown by the oroomId
        // and ohomeId fields.
        assertEquals(RLDeviceSession.roomId, camera.optString("oroomId"));
        assertEquals(RLDeviceSession.familyId, camera.optString("ohomeId"));
        assertEquals("1", camera.optString("deviceType"));
    }
}
