/*
 * Logs an account in, selects a room, waits for the cloud to deliver the card titled 未知设备, opens
 * it and checks that the device page hosts EmptyFragment and that its view shows both placeholder
 * texts.
 */
package com.jalnedex.smart.modules.empty;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.detail.DevicePages;
import com.jalnedex.smart.modules.home.view.HomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E1: the card of a device type the app has no page for opens the "unknown device" page. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFragmentTest {

    @Test
    public void unknownTypeShowsThePlaceholder() {
        HomeSession s = HomeSession.open("13800000904");
        s.selectRoom(1);
        // The card arrives with the cloud's data after the room is selected, so waiting first
        // keeps openCard from looking for a card that is not yet shown.
        com.zenlavex.homemate.CloudSdk.waitFor(() -> s.card("未知设备") != null);
        DeviceActivity page = s.openCard("未知设备", DeviceActivity.class);
        assertTrue(DevicePages.fragment(page) instanceof EmptyFragment);
        // All of the fragment's texts are joined into one string, which also serves as the
        // assertion message, so a failure shows what was on screen.
        String texts = HomeSession.texts(DevicePages.fragment(page).getView());
        assertTrue(texts, texts.contains("未知设备类型") && texts.contains("暂不支持此项业务"));
    }
}
