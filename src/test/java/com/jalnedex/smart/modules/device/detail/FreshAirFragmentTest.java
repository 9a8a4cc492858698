/*
 * Switches the fresh-air unit on, taps the second speed and checks three things: the cloud value,
 * the selected state of that speed, and that the unit is still on.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D15: the fresh-air unit's page switches it on and sets its fan speed (15, status control). */
@RunWith(RobolectricTestRunner.class)
public class FreshAirFragmentTest {

    @Test
    public void switchOnAndMiddleSpeed() throws Exception {
        HomeSession s = HomeSession.open("13800000913");
        DeviceActivity page = s.openCard("新风", DeviceActivity.class);

        page.findViewById(com.symevel.business.R.id.cb_check).performClick();
        CloudSdk.waitFor(() -> s.value("新风", 1) == 0);

        CloudSdk.idle(600);
        page.findViewById(R.id.rl_speed2).performClick();
        // The condition holds when bit 3 is set and bit 2 is clear: 0x0b & 0x0c gives 0x08 and
        // passes, while 0x0c & 0x0c gives 0x0c and fails.
        CloudSdk.waitFor(() -> (s.value("新风", 2) & 0x0c) == 0x08);
        CloudSdk.idle(600);
        assertTrue(page.findViewById(R.id.rl_speed2).isSelected());
        // value1 stays at the 0 the switch-on produced, so picking a speed did not change the on
        // state.
        assertEquals(0, s.value("新风", 1));
    }
}
