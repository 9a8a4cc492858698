package com.jalnedex.smart.modules.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * H2: the switch on a light's card sends the order (15); the card follows the light's report; after a device page
 * has been closed, cards still follow devices going offline (53).
 */
@RunWith(RobolectricTestRunner.class)
public class TabHomeDeviceFragmentTest {

    @Test
    public void cardSwitchTurnsTheLightOnAndOff() throws Exception {
        HomeSession s = HomeSession.open("13800000902");
        String light = s.deviceIds.get("客厅灯");

        s.card("客厅灯").findViewById(R.id.iv_control).performClick();
        CloudSdk.waitFor(() -> HomeFragmentTest.control(s, "客厅灯") == R.drawable.icon_device_open);
        // After the first tap the card shows the open icon and the cloud holds value1 as 0; after
        // the second tap it shows the closed icon and 1.
        assertEquals(0, s.cloud.deviceStatus(s.familyId, light).getInt("value1"));

        s.card("客厅灯").findViewById(R.id.iv_control).performClick();
        CloudSdk.waitFor(() -> HomeFragmentTest.control(s, "客厅灯") == R.drawable.icon_device_close);
        assertEquals(1, s.cloud.deviceStatus(s.familyId, light).getInt("value1"));

        // 打开灯的页面再返回；主机报色温灯离线（53）：它的卡片随之显示离线
        s.card("客厅灯").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The device page is built from the intent the card's click recorded, then closed through
        // the session, so Home is back in front before the offline report.
        s.backFrom(Robolectric.buildActivity(DeviceActivity.class, shadowOf(s.main).getNextStartedActivity()).setup());
        CloudSdk.waitFor(() -> s.card("色温灯") != null);
        CloudSdk.idle(1000);
        s.cloud.devices().online(s.familyId, s.uid, s.deviceIds.get("色温灯"), false);
        CloudSdk.waitFor(() -> "离线".equals(HomeFragmentTest.status(s, "色温灯")));
    }
}
