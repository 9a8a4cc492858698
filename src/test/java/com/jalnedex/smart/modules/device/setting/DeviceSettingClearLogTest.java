/*
 * Reports a sensor event, opens the sensor's page and waits until the event is in its log. It then
 * clears the log from the sensor's settings, closes both screens, reports a second event and
 * reopens the page, which must list the new event but not the old one.
 */
package com.jalnedex.smart.modules.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.detail.DevicePages;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D25, clear log: "清除记录" in a sensor's settings clears its event log; its page then lists only newer events. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingClearLogTest {

    @Test
    public void clearLog() throws Exception {
        HomeSession s = HomeSession.open("13800000925");
        String sensor = s.deviceIds.get("人体感应");
        // Same call as the later report except for its first value, 1 here against 0 there; the
        // waits tie 1 to the intrusion entry and 0 to the recovery entry.
        s.cloud.devices().report(s.familyId, sensor, 1, 0, 1, 80);
        s.selectRoom(1);
        // selectRoom switches the room first, and the card is awaited before openCard uses it.
        CloudSdk.waitFor(() -> s.card("人体感应") != null);
        DeviceActivity page = s.openCard("人体感应", DeviceActivity.class);
        CloudSdk.waitFor(() -> HomeSession.shown(page.findViewById(R.id.rv_logs)).contains("检测到有人入侵"));

        DeviceSettingActivity settings = DevicePages.openSettings(page);
        RecyclerView rows = DevicePages.fragment(settings).getView().findViewById(R.id.rv_list);
        DevicePages.tapRow(rows, "清除记录");
        // Checked without a wait, so the toast must already be up when tapRow returns.
        assertEquals("记录清除成功", Screens.toast());
        // Both screens are finished so the next openCard builds a page that loads its log anew.
        settings.finish();
        page.finish();

        s.cloud.devices().report(s.familyId, sensor, 0, 0, 1, 80);
        DeviceActivity again = s.openCard("人体感应", DeviceActivity.class);
        // Waiting for the new event proves the log has loaded before the old entry's absence is
        // checked.
        CloudSdk.waitFor(() -> HomeSession.shown(again.findViewById(R.id.rv_logs)).contains("恢复正常"));
        String log = HomeSession.shown(again.findViewById(R.id.rv_logs));
        // The whole log is passed as the failure message, so a failing run shows what was listed.
        assertTrue(log, !log.contains("检测到有人入侵"));
    }
}
