package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.zenlavex.homemate.CloudSdk;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiManager;

import standin.ap.ApDevice;

/**
 * The Wi-Fi add screen is paused (the screen locks) while it looks for the device's hotspot; once it is back, the
 * pairing goes on: the phone joins the hotspot and the device gets the home Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class AddZenlavexWifiDevicePauseTest {

    @Test
    public void pairingGoesOnAfterThePageWasPaused() {
        AddDeviceSession.loggedIn("13800001382").openHome();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWifi = shadowOf(wifi);
        AddZenlavexWifiDeviceFragmentTest.connectTo(shadowWifi, "MyHome", 0);
        ApDevice device = ApDevice.start("5c0272fa0d09", "wifisocket01", "Wi-Fi插座", 29, "v3.0.5", "S20")
                .network("MyHome", "12345678", -45);
        ActivityController<AddZenlavexWifiDeviceActivity> page = Robolectric.buildActivity(
                AddZenlavexWifiDeviceActivity.class, AddZenlavexWifiDeviceActivity.buildIntent(
                        RuntimeEnvironment.getApplication(), null, "MyHome", "12345678")).setup();

        // 锁屏又解锁，之后系统扫描才找到设备热点
        page.pause();
        CloudSdk.idle(1000);
        page.resume();
        AddZenlavexWifiDeviceFragmentTest.joinHotspot(shadowWifi, "HomeMate_AP_0d09", "5c:02:72:fa:0d:09");

        CloudSdk.waitFor(() -> device.joined() != null);
        assertEquals("MyHome", device.joined());
    }
}
