/*
 * Seeds a camera in CameraCloud, marks it offline and opens its page from Home's card. It then
 * checks the error shown in the frame, the offline dialog and the dialog's 返回 button.
 */
package com.jalnedex.smart.modules.device.rldevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.CameraCloud;

/**
 * D27, an offline camera: its page can't start live view (the error shows in the frame) and says "设备已离线";
 * "返回" closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityOfflineTest {

    @Test
    public void saysTheCameraIsOffline() {
        CameraCloud.Camera camera = RLDeviceSession.familyWithRoom("13800001409").seedCamera(
                RLDeviceSession.familyId, RLDeviceSession.roomId, "后门摄像头", "D27000009", "ABCDEF");
        // online is set before the page opens, so the first live view attempt already meets an
        // offline camera.
        camera.online = false;
        CameraActivity page = Screens.open(CameraActivity.class,
                RLDeviceSession.clickCard(MainSession.openHome(), "后门摄像头"));
        RLDeviceSession.surfacesUp(page.getWindow().getDecorView());

        TextView error = page.findViewById(R.id.tv_error);
        // The in-frame error must contain 设备不在线, while the dialog checked next must contain 设备已离线.
        CloudSdk.waitFor(() -> error.getVisibility() == View.VISIBLE && error.getText().toString().contains("设备不在线"));
        CloudSdk.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设备已离线") != null);
        // Tapping 返回 in the dialog finishes the page.
        RLDeviceSession.clickInDialog("返回");
        assertTrue(page.isFinishing());
        // backendStatus for the id passed to seedCamera must read "0" once the page has closed.
        assertEquals("0", RLDeviceSession.backendStatus("D27000009"));
    }
}
