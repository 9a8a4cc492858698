/*
 * Taps the bulb to switch the light on, then sends a report that switches it off. It checks that
 * the bulb's tag follows both changes, using the tag as the page's on/off state.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D8: the light's page switches it on and off (15) and shows the state it reports. */
@RunWith(RobolectricTestRunner.class)
public class LightFragmentTest {

    @Test
    public void tapSwitchesTheLight() throws Exception {
        HomeSession s = HomeSession.open("13800000905");
        String light = s.deviceIds.get("客厅灯");
        DeviceActivity page = s.openCard("客厅灯", DeviceActivity.class);
        View bulb = page.findViewById(R.id.iv_light);
        // The light starts off: a FALSE tag, which the tap should turn TRUE, with value1 0 stored
        // in the cloud.
        assertEquals(Boolean.FALSE, bulb.getTag());

        bulb.performClick();
        CloudSdk.waitFor(() -> Boolean.TRUE.equals(bulb.getTag()));
        assertEquals(0, s.cloud.deviceStatus(s.familyId, light).getInt("value1"));

        // 墙上开关关了灯：页面随上报显示关
        s.cloud.devices().report(s.familyId, light, 1, 0, 0, 0);
        CloudSdk.waitFor(() -> Boolean.FALSE.equals(bulb.getTag()));
        assertTrue(page.findViewById(R.id.tv_status).getVisibility() != View.VISIBLE);
    }
}
