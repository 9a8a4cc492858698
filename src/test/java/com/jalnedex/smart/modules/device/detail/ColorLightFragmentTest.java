/*
 * Opens the colour light from Home and clicks its on box until value 1 reads 0. It then drags the
 * brightness bar to 125 and waits for value 2 to reach 130 and for the label to show 50%. Last, it
 * checks that the cloud's record still holds value1 0, so dimming did not undo the switch.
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

/** D9: the colour light's page switches it on and sets its brightness (15, move to level); it shows the level. */
@RunWith(RobolectricTestRunner.class)
public class ColorLightFragmentTest {

    @Test
    public void switchOnAndDim() throws Exception {
        HomeSession s = HomeSession.open("13800000907");
        String light = s.deviceIds.get("彩光灯");
        DeviceActivity page = s.openCard("彩光灯", DeviceActivity.class);

        CheckBox on = page.findViewById(com.symevel.business.R.id.cb_check);
        on.performClick();
        CloudSdk.waitFor(() -> s.value("彩光灯", 1) == 0);
        CloudSdk.idle(600);

        // The test fixes the drag of 125, the stored 130 and the shown 50%, but not the formula
        // that links them.
        DevicePages.drag((VerticalSeekBar) page.findViewById(R.id.seekbar_color_temp), 125);
        CloudSdk.waitFor(() -> s.value("彩光灯", 2) == 130);
        TextView level = page.findViewById(R.id.tv_color_temp);
        CloudSdk.waitFor(() -> "50%".equals(level.getText().toString()));
        assertEquals(0, s.cloud.deviceStatus(s.familyId, light).getInt("value1"));
    }
}
