/*
 * Presses open, stop and close on the curtain's page in that order. After each press it waits for
 * that button to become selected, then reads value1 of the curtain's status from the cloud. Open
 * stores 100, stop leaves 100 and close stores 0. The open button loses its highlight once close
 * is pressed.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D11: the curtain's page opens, stops and closes it (15); the button of the state reached is highlighted. */
@RunWith(RobolectricTestRunner.class)
public class CurtainFragmentTest {

    @Test
    public void openStopClose() throws Exception {
        HomeSession s = HomeSession.open("13800000909");
        String curtain = s.deviceIds.get("客厅窗帘");
        DeviceActivity page = s.openCard("客厅窗帘", DeviceActivity.class);
        View open = page.findViewById(R.id.tv_curtain_open);
        View stop = page.findViewById(R.id.tv_curtain_stop);
        View close = page.findViewById(R.id.tv_curtain_close);

        open.performClick();
        CloudSdk.waitFor(open::isSelected);
        assertEquals(100, s.cloud.deviceStatus(s.familyId, curtain).getInt("value1"));

        stop.performClick();
        CloudSdk.waitFor(stop::isSelected);
        // Stop is pressed after open has already reported 100, so the stored position is expected
        // to stay there.
        assertEquals(100, s.cloud.deviceStatus(s.familyId, curtain).getInt("value1"));

        close.performClick();
        CloudSdk.waitFor(close::isSelected);
        assertEquals(0, s.cloud.deviceStatus(s.familyId, curtain).getInt("value1"));
        assertFalse(open.isSelected());
    }
}
