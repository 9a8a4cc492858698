/*
 * Opens the central air-conditioner's card from Home and presses cold mode, fan speed 3 and the
 * on/off box in turn. After each press it waits until the device's stored value changes. Mode is
 * read from value 2, fan speed from value 3 and the off state from bit 0x8 of value 1.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D12: the VRV air-conditioner's page sets its mode and fan speed (15, mode and wind setting), then switches it off. */
@RunWith(RobolectricTestRunner.class)
public class AirConditioningFragmentTest {

    @Test
    public void modeAndFanSpeed() throws Exception {
        HomeSession s = HomeSession.open("13800000910");
        DeviceActivity page = s.openCard("中央空调", DeviceActivity.class);

        page.findViewById(R.id.rl_cold).performClick();
        CloudSdk.waitFor(() -> s.value("中央空调", 2) == 1);
        assertEquals("制冷", ((TextView) page.findViewById(R.id.tv_mode_description)).getText().toString());

        CloudSdk.idle(600);
        page.findViewById(R.id.rl_speed3).performClick();
        CloudSdk.waitFor(() -> s.value("中央空调", 3) == 10);
        // Mode must still be 1 after the speed command, so setting the speed did not overwrite
        // value 2.
        assertEquals(1, s.value("中央空调", 2));

        CloudSdk.idle(600);
        View onOff = page.findViewById(R.id.cb_check);
        onOff.performClick();
        // the stand-in's 42 comes back
        CloudSdk.idle(1000);
        assertEquals(Boolean.FALSE, onOff.getTag());
        assertFalse(page.findViewById(R.id.rl_cold).isEnabled());
        // Masking with 0x8 tests only that bit of value 1, and the other bits may hold anything.
        assertEquals(0x8, s.value("中央空调", 1) & 0x8);
    }
}
