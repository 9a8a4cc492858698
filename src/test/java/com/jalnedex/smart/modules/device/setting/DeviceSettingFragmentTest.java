/*
 * Opens a sensor's settings from its page and checks the rows shown and the info page. It then
 * unbinds the sensor through the confirm dialog and checks that both screens finish, the backend
 * flags the device, and the room no longer lists it.
 */
package com.jalnedex.smart.modules.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.detail.DevicePages;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** D25: a device's settings show its name, room and info; unbinding it (18) closes its pages and removes it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingFragmentTest {

    @Test
    public void infoAndUnbind() throws Exception {
        HomeSession s = HomeSession.open("13800000917");
        String sensor = s.deviceIds.get("人体感应");
        // Room index 1 is the one whose name, "卧室", the settings are expected to show.
        s.selectRoom(1);
        CloudSdk.waitFor(() -> s.card("人体感应") != null);
        DeviceActivity page = s.openCard("人体感应", DeviceActivity.class);
        DeviceSettingActivity settings = DevicePages.openSettings(page);

        RecyclerView rows = DevicePages.fragment(settings).getView().findViewById(R.id.rv_list);
        String shown = HomeSession.shown(rows);
        assertTrue(shown, shown.contains("人体感应") && shown.contains("卧室") && shown.contains("清除记录"));

        DevicePages.tapRow(rows, "设备信息");
        // The info page is the fragment that is current at this point, so it is read through
        // DevicePages.fragment again.
        CloudSdk.waitFor(() -> HomeSession.shown(DevicePages.fragment(settings).getView()).contains("00158d"));
        settings.onBackPressed();
        // Runs the queued work on the main looper so the settings list is back before its button
        // is used.
        shadowOf(Looper.getMainLooper()).idle();

        DevicePages.fragment(settings).getView().findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken as the latest one shown after the idle.
        View confirm = ShadowDialog.getLatestDialog().findViewById(com.symevel.business.R.id.btn_confirm_sure);
        confirm.performClick();
        CloudSdk.waitFor(settings::isFinishing);
        // Checked after settings finishes, so the device page must already be finishing by the
        // time the settings screen is.
        assertTrue(page.isFinishing());
        // optInt gives 0 for a missing field, so 1 shows the backend kept the record and set
        // delFlag on it.
        assertEquals(1, s.cloud.deviceStatus(s.familyId, sensor).optInt("delFlag"));
        // Main comes back to the front: the bedroom no longer lists the sensor
        s.backToMain();
        s.selectRoom(1);
        // Waiting for another sensor's card proves the room's list has loaded; otherwise the null
        // check below would also pass on a list that is still empty.
        CloudSdk.waitFor(() -> s.card("温湿度") != null);
        assertNull(s.card("人体感应"));
    }
}
