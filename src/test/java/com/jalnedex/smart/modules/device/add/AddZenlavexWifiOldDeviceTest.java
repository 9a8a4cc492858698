/*
 * Runs the Wi-Fi pairing flow with a device whose firmware string is "v2.0.5" and checks that the
 * device ends up on the home network. The phone is put on "MyHome" before the device starts and
 * before the pairing screen opens. The phone then joins the device's hotspot, and the test waits
 * until the device reports the network it joined.
 */
package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.zenlavex.homemate.CloudSdk;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import standin.ap.ApDevice;

/**
 * D3 with a device on firmware older than v3: once the device's own scan shows the home Wi-Fi, it is handed that
 * network and joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddZenlavexWifiOldDeviceTest {

    @Test
    public void oldFirmwareDeviceGetsTheHomeWifi() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001383");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWifi = shadowOf(wifi);
        AddZenlavexWifiDeviceFragmentTest.connectTo(shadowWifi, "MyHome", 0);
        // The device's own scan lists "MyHome" at -45 with the password the flow sends, so it can
        // join once it is handed that network.
        ApDevice device = ApDevice.start("5c0272fa0d0a", "wifisocket01", "Wi-Fi插座", 29, "v2.0.5", "S20")
                .network("MyHome", "12345678", -45);
        session.openHome();
        AddZenlavexWifiDeviceFragmentTest.openPairing(session, new ProductActivity[1]);

        // The hotspot name ends in the device id's last four hex digits, and the BSSID is that id
        // split into bytes.
        AddZenlavexWifiDeviceFragmentTest.joinHotspot(shadowWifi, "HomeMate_AP_0d0a", "5c:02:72:fa:0d:0a");

        CloudSdk.waitFor(() -> device.joined() != null);
        // Checking for non-null alone would accept any network, so the joined SSID is compared
        // with the home one.
        assertEquals("MyHome", device.joined());
    }
}
