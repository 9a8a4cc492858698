/*
 * Marks only the motion sensor offline while the light's page is open. It checks that the light's
 * notice stays hidden and that no dialog is showing.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceStatusDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** D8: another device of the hub (the motion sensor) goes offline (53) while the light's page is open: the light's page stays as it was. */
@RunWith(RobolectricTestRunner.class)
public class LightFragmentOtherOfflineTest {

    @Test
    public void otherDeviceOffline() throws Exception {
        HomeSession s = HomeSession.open("13800000927");
        DeviceActivity page = s.openCard("客厅灯", DeviceActivity.class);
        View notice = page.findViewById(R.id.tv_status);

        String sensor = s.deviceIds.get("人体感应");
        s.cloud.devices().online(s.familyId, s.uid, sensor, false);
        // The wait uses the local DeviceStatusDao, because the page itself should not change; the
        // 500 ms idle after it gives any late page update time to run.
        CloudSdk.waitFor(() -> !DeviceStatusDao.getInstance().selRealDeviceStatus(sensor).isOnline());
        CloudSdk.idle(500);
        assertTrue(notice.getVisibility() != View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be null or one that is no longer showing; either way nothing is
        // shown for the sensor.
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
