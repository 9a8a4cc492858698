/*
 * Marks the whole hub offline while the light's page is open. It checks that the tv_status notice
 * appears with the deviceOffline text, and that a dialog names the light and says it is offline.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** D8, offline: the hub goes offline (53) while the light's page is open: the page says the device is offline. */
@RunWith(RobolectricTestRunner.class)
public class LightFragmentOfflineTest {

    @Test
    public void offlineNotice() throws Exception {
        HomeSession s = HomeSession.open("13800000920");
        DeviceActivity page = s.openCard("客厅灯", DeviceActivity.class);
        View notice = page.findViewById(R.id.tv_status);
        // The notice must be hidden beforehand; otherwise its later visibility would prove
        // nothing.
        assertTrue(notice.getVisibility() != View.VISIBLE);

        // Here the device id is null, whereas LightFragmentOtherOfflineTest passes one device's id
        // to the same call.
        s.cloud.devices().online(s.familyId, s.uid, null, false);
        CloudSdk.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        // Once the notice is visible the dialog is expected to exist; its texts are used as the
        // assertion message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String texts = HomeSession.texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("客厅灯") && texts.contains(page.getString(R.string.deviceOffline)));
        assertEquals(page.getString(R.string.deviceOffline), ((android.widget.TextView) notice).getText().toString());
    }
}
