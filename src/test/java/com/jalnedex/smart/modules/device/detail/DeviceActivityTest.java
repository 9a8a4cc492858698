package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H3: a ZigBee device's card opens DeviceActivity with the page of its type, titled with its name. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Test
    public void cardOpensThePageOfItsType() {
        HomeSession s = HomeSession.open("13800000903");
        DeviceActivity page = s.openCard("客厅窗帘", DeviceActivity.class);
        assertTrue(DevicePages.fragment(page) instanceof CurtainFragment);
        assertEquals("客厅窗帘", DevicePages.title(page));
    }
}
