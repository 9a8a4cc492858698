package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertTrue;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D17: the temperature-humidity sensor's page shows the readings it reports (42). */
@RunWith(RobolectricTestRunner.class)
public class HumidityTempSensorFragmentTest {

    @Test
    public void readings() throws Exception {
        HomeSession s = HomeSession.open("13800000915");
        s.selectRoom(1);
        CloudSdk.waitFor(() -> s.card("温湿度") != null);
        DeviceActivity page = s.openCard("温湿度", DeviceActivity.class);

        s.cloud.devices().report(s.familyId, s.deviceIds.get("温湿度"), 235, 60, 12, 450);
        CloudSdk.waitFor(() -> HomeSession.shown(page.findViewById(R.id.rv_current_values)).contains("23.5"));
        String shown = HomeSession.shown(page.findViewById(R.id.rv_current_values));
        assertTrue(shown, shown.contains("60") && shown.contains("450"));
    }
}
