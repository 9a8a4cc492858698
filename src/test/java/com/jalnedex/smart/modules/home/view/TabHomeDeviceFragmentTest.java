package com.jalnedex.smart.modules.home.view;

import static org.junit.Assert.assertEquals;

import com.jalnedex.smart.helper.R;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H2: the switch on a light's card sends the order (15); the card follows the light's report. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeDeviceFragmentTest {

    @Test
    public void cardSwitchTurnsTheLightOnAndOff() throws Exception {
        HomeSession s = HomeSession.open("13800000902");
        String light = s.deviceIds.get("客厅灯");

        s.card("客厅灯").findViewById(R.id.iv_control).performClick();
        CloudSdk.waitFor(() -> HomeFragmentTest.control(s, "客厅灯") == R.drawable.icon_device_open);
        assertEquals(0, s.cloud.deviceStatus(s.familyId, light).getInt("value1"));

        s.card("客厅灯").findViewById(R.id.iv_control).performClick();
        CloudSdk.waitFor(() -> HomeFragmentTest.control(s, "客厅灯") == R.drawable.icon_device_close);
        assertEquals(1, s.cloud.deviceStatus(s.familyId, light).getInt("value1"));
    }
}
