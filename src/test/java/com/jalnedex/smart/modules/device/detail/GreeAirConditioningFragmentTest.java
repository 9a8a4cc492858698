/*
 * Switches the ModBus air-conditioner on and taps heating. It checks that
 * ModBusAcInternalMachineUtil.getModelSetting reads mode 1 from value2, and that the mode label
 * shows the conditioner_hot string.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.ModBusAcInternalMachineUtil;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D13: the Gree (ModBus) air-conditioner's page switches it on and sets heating (15, mode setting). */
@RunWith(RobolectricTestRunner.class)
public class GreeAirConditioningFragmentTest {

    @Test
    public void switchOnAndHeat() throws Exception {
        HomeSession s = HomeSession.open("13800000911");
        DeviceActivity page = s.openCard("格力空调", DeviceActivity.class);

        page.findViewById(R.id.cb_check).performClick();
        CloudSdk.waitFor(() -> s.value("格力空调", 1) == 0);

        CloudSdk.idle(600);
        page.findViewById(R.id.rl_hot).performClick();
        // value2 is decoded by the app's own utility, so this check follows whatever bit layout
        // that utility uses.
        CloudSdk.waitFor(() -> ModBusAcInternalMachineUtil.getModelSetting(s.value("格力空调", 2)) == 1);
        CloudSdk.idle(600);
        assertEquals(page.getString(R.string.conditioner_hot),
                ((TextView) page.findViewById(R.id.tv_mode_description)).getText().toString());
        // value1 is unchanged after the mode change, so setting the mode did not switch the unit
        // off.
        assertEquals(0, s.value("格力空调", 1));
    }
}
