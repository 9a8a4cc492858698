/*
 * Checks the pairing path of an AnJer purifier from its 18-digit code through to its bind. The
 * backend learns of the purifier, and Main opens on Home. The code is handed to QrCodeTool as if
 * it had been scanned, which starts the bind screen. "添加设备" there leads to AddAnJelDeviceActivity,
 * which gets Wi-Fi credentials. Once that screen finishes, the backend's row for the code must
 * carry the session's room and device type "2".
 */
package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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

/**
 * D4: the 18-digit QR code of an AnJer purifier opens the bind screen; "添加设备" leads to the Wi-Fi page, the
 * purifier's module joins the network (smartlink), and the backend binds the purifier to the current room.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAnJelDeviceFragmentTest {

    @Test
    public void pairsAndBindsThePurifier() {
        // familyWithRoom returns the DeviceCalls handle, which is later used to read the backend's
        // device row.
        DeviceCalls devices = RLDeviceSession.familyWithRoom("13800001408");
        // The purifier must be known under this code before the code is handled.
        devices.addPurifier("100000000000000004");
        MainActivity main = MainSession.openHome();

        QrCodeTool.handQrCodeResult(main, "100000000000000004");
        // A short idle lets the code's handling post the bind screen's start.
        CloudSdk.idle(100);
        BindQrCodeDeviceActivity bind = Screens.open(BindQrCodeDeviceActivity.class,
                shadowOf(main).getNextStartedActivity());
        Screens.click(bind.findViewById(R.id.btn_add_device));
        Intent intent = shadowOf(bind).getNextStartedActivity();
        assertEquals(AddAnJelDeviceActivity.class.getName(), intent.getComponent().getClassName());
        AddAnJelDeviceActivity add = Screens.open(AddAnJelDeviceActivity.class, intent);

        ((EditText) add.findViewById(R.id.et_wifi_name)).setText("MyHome");
        ((EditText) add.findViewById(R.id.et_wifi_password)).setText("12345678");
        Screens.click(add.findViewById(R.id.btn_next));
        // The add screen finishes only after pairing and binding, so the backend row is read after
        // this wait.
        CloudSdk.waitFor(add::isFinishing);
        JSONObject purifier = devices.device("100000000000000004");
        assertNotNull(purifier);
        assertEquals(RLDeviceSession.roomId, purifier.optString("oroomId"));
        assertEquals("2", purifier.optString("deviceType"));
    }
}
