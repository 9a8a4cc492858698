/*
 * Switches the floor heating on with its check box and taps the add button once. It checks that
 * the set temperature shown goes from "10" to "11" and that the on layout stays visible.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D14: the floor heating's page switches it on and raises its set temperature (15, temperature setting). */
@RunWith(RobolectricTestRunner.class)
public class FloorHeatingFragmentTest {

    @Test
    public void switchOnAndWarmer() throws Exception {
        HomeSession s = HomeSession.open("13800000912");
        DeviceActivity page = s.openCard("地暖", DeviceActivity.class);
        View layoutOn = page.findViewById(R.id.layout_on);

        TextView setTemp = page.findViewById(R.id.tv_temp_value);
        // The wait needs three things at once: the on layout visible, bit 0x8 of value1 set, and a
        // non-empty set temperature label. Asserting "10" straight after relies on the label
        // having been filled by the report that followed.
        page.findViewById(R.id.cb_check).performClick();
        // 设置温度随之后的状态上报显示
        CloudSdk.waitFor(() -> layoutOn.getVisibility() == View.VISIBLE && (s.value("地暖", 1) & 0x8) != 0
                && setTemp.getText().length() > 0);
        assertEquals("10", setTemp.getText().toString());

        CloudSdk.idle(600);
        page.findViewById(R.id.iv_temp_add).performClick();
        // Masking value2 with 0x1F keeps its low five bits; for example 0x21 & 0x1F gives 1, which
        // passes.
        CloudSdk.waitFor(() -> (s.value("地暖", 2) & 0x1F) == 1);
        CloudSdk.idle(600);
        assertEquals("11", setTemp.getText().toString());
        assertEquals(View.VISIBLE, layoutOn.getVisibility());
    }
}
