/*
 * Opens the temperature-humidity sensor's page and sends it three kinds of update, checking the
 * reading rows each time. Two updates arrive through the cloud's report call. One is a bare
 * SensorDataReportEvent posted straight on the EventBus. The last comes through sensorData.
 * assertRows checks that there are exactly four rows and that the temperature and last value shown
 * match.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.SensorData;
import com.zenlavex.homemate.event.SensorDataReportEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/** D17: the temperature-humidity sensor's page shows the readings it reports (42, and its data report 143), four rows. */
@RunWith(RobolectricTestRunner.class)
public class HumidityTempSensorFragmentTest {

    @Test
    public void readings() throws Exception {
        HomeSession s = HomeSession.open("13800000915");
        // The sensor's card is only found after selecting room 1, and the card must exist before
        // openCard can tap it.
        s.selectRoom(1);
        CloudSdk.waitFor(() -> s.card("温湿度") != null);
        DeviceActivity page = s.openCard("温湿度", DeviceActivity.class);

        // The expected text shows the first value in tenths: 235 appears as "23.5", and later 226
        // as "22.6" and 231 as "23.1".
        s.cloud.devices().report(s.familyId, s.deviceIds.get("温湿度"), 235, 60, 12, 450);
        CloudSdk.waitFor(() -> HomeSession.shown(page.findViewById(R.id.rv_current_values)).contains("23.5"));
        String shown = HomeSession.shown(page.findViewById(R.id.rv_current_values));
        assertTrue(shown, shown.contains("60") && shown.contains("450"));

        // 下一次上报（42）：四行换成新的读数
        s.cloud.devices().report(s.familyId, s.deviceIds.get("温湿度"), 226, 55, 10, 430);
        CloudSdk.waitFor(() -> HomeSession.shown(page.findViewById(R.id.rv_current_values)).contains("22.6"));
        assertRows(page, "22.6", "430");

        // 143 到达时本地 sensorDataLast 表还没有这台设备的行：四行保持不变
        SensorData none = new SensorData();
        none.setUid(s.uid);
        none.setDeviceId(s.deviceIds.get("温湿度"));
        EventBus.getDefault().post(new SensorDataReportEvent(143, 0, none, 0));
        // There is no change to wait for here, so a fixed 200 ms idle lets the event be handled
        // before the unchanged rows are checked.
        CloudSdk.idle(200);
        assertRows(page, "22.6", "430");

        // 传感器的数据上报（143）
        s.cloud.devices().sensorData(s.familyId, s.deviceIds.get("温湿度"), 231, 48, 9, 520);
        CloudSdk.waitFor(() -> HomeSession.shown(page.findViewById(R.id.rv_current_values)).contains("23.1"));
        assertRows(page, "23.1", "520");
    }

    /**
     * Passes the shown text as the assertion message, so a failure prints what the rows held.
     */
    private static void assertRows(DeviceActivity page, String temp, String co2) {
        RecyclerView rows = page.findViewById(R.id.rv_current_values);
        String shown = HomeSession.shown(rows);
        assertEquals(shown, 4, rows.getAdapter().getItemCount());
        assertTrue(shown, shown.contains(temp) && shown.contains(co2));
    }
}
