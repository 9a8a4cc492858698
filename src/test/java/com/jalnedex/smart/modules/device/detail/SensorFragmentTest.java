/*
 * Reports two events for the room's motion sensor through the test cloud, then opens its page. The
 * log list's joined text is read to check both content and order.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertTrue;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D16: a motion sensor's page lists the events its hub recorded (130), newest first. */
@RunWith(RobolectricTestRunner.class)
public class SensorFragmentTest {

    @Test
    public void eventLog() throws Exception {
        HomeSession s = HomeSession.open("13800000914");
        String sensor = s.deviceIds.get("人体感应");
        s.cloud.devices().report(s.familyId, sensor, 1, 0, 1, 80);
        s.cloud.devices().report(s.familyId, sensor, 0, 0, 1, 80);
        s.selectRoom(1);
        CloudSdk.waitFor(() -> s.card("人体感应") != null);
        DeviceActivity page = s.openCard("人体感应", DeviceActivity.class);

        // The wait only needs the 检测到有人入侵 entry. The text is then read once more for the order
        // check.
        CloudSdk.waitFor(() -> HomeSession.shown(page.findViewById(R.id.rv_logs)).contains("检测到有人入侵"));
        String log = HomeSession.shown(page.findViewById(R.id.rv_logs));
        // The log text is passed as the assertion message, so a failure prints what the list
        // showed.
        assertTrue(log, log.indexOf("恢复正常") < log.indexOf("检测到有人入侵"));
    }
}
