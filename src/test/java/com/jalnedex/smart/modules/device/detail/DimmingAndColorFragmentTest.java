/*
 * Switches the colour-temperature light on from its page, then drags both upright seek bars and
 * checks the stored values and the labels the page shows. Each step waits for the device value it
 * changed, then idles 600 ms before the next step starts.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import com.jalnedex.smart.widgets.VerticalSeekBar;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D10: the colour-temperature light's page sets brightness and colour temperature (15); it shows both. */
@RunWith(RobolectricTestRunner.class)
public class DimmingAndColorFragmentTest {

    @Test
    public void brightnessAndColourTemperature() throws Exception {
        HomeSession s = HomeSession.open("13800000908");
        String light = s.deviceIds.get("色温灯");
        DeviceActivity page = s.openCard("色温灯", DeviceActivity.class);

        CheckBox on = page.findViewById(com.al.open.R.id.checkbox);
        on.performClick();
        CloudSdk.waitFor(() -> s.value("色温灯", 1) == 0);
        CloudSdk.idle(600);

        // A drag to 245 is expected to store 250 as value2, so the stored value is not the bar's
        // raw progress; the final assertion reads it again from the cloud status.
        DevicePages.drag((VerticalSeekBar) page.findViewById(R.id.seekbar_brightness), 245);
        CloudSdk.waitFor(() -> s.value("色温灯", 2) == 250);
        CloudSdk.idle(600);
        // Progress 0 is the bar's bottom; the test only requires value3 to become non-zero and the
        // label to end in "K".
        DevicePages.drag((VerticalSeekBar) page.findViewById(R.id.seekbar_color_temp), 0);
        CloudSdk.waitFor(() -> s.value("色温灯", 3) != 0);
        TextView brightness = page.findViewById(R.id.tv_brightness);
        TextView colorTemp = page.findViewById(R.id.tv_color_temp);
        CloudSdk.waitFor(() -> colorTemp.getText().toString().endsWith("K"));
        assertEquals(250, s.cloud.deviceStatus(s.familyId, light).getInt("value2"));
        assertEquals(true, brightness.getText().toString().endsWith("%"));
    }
}
