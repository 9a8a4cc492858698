/*
 * Cuts the hub's link and then taps the light's bulb. It checks that the toast gives the reason,
 * that the bulb's tag stays FALSE, and that the cloud's value1 stays 1.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D8, refused: the hub has lost its link, the cloud refuses the order (7) and the page says why. */
@RunWith(RobolectricTestRunner.class)
public class LightFragmentRefusedTest {

    @Test
    public void refusedOrderShowsTheReason() throws Exception {
        HomeSession s = HomeSession.open("13800000906");
        DeviceActivity page = s.openCard("客厅灯", DeviceActivity.class);
        // The link is lost before the tap, so the switch order is the one the cloud refuses.
        s.cloud.devices().hubLost(s.familyId, s.uid);

        View bulb = page.findViewById(R.id.iv_light);
        bulb.performClick();
        CloudSdk.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网关未连接服务器", Screens.toast());
        // A FALSE tag with value1 at 1 is the off state, as in LightFragmentTest, so the refused
        // order left the light off on both sides.
        assertEquals(Boolean.FALSE, bulb.getTag());
        assertEquals(1, s.cloud.deviceStatus(s.familyId, s.deviceIds.get("客厅灯")).getInt("value1"));
    }
}
