/*
 * Puts the phone on the home Wi-Fi and opens the pairing screen. It then replaces the scan results
 * with that network alone and broadcasts that a scan is done. The test waits until the activity
 * holds a visible not-connected fragment and checks its text.
 */
package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * D3: no device in pairing mode is in reach (the scan finds only the home Wi-Fi): after the pairing screen's 10 s the
 * app shows "未连接到设备".
 */
@RunWith(RobolectricTestRunner.class)
public class UnConnectWifiDeviceFragmentTest {

    @Test
    public void noHotspotInReachShowsNotConnected() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001034");
        ShadowWifiManager shadowWifi = shadowOf((WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE));
        AddZenlavexWifiDeviceFragmentTest.connectTo(shadowWifi, "MyHome", 0);
        session.openHome();
        AddDeviceActivity add = AddZenlavexWifiDeviceFragmentTest.openPairing(session, new ProductActivity[1]);

        // The one result is the home SSID with WPA2 at -45 dBm on 2437 MHz, so no entry offers a
        // device hotspot to join.
        shadowWifi.setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("MyHome", "a0:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437)));
        // Setting results on the shadow sends no broadcast, so SCAN_RESULTS_AVAILABLE_ACTION is
        // sent by hand to make the screen read them.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The wait ends only when the fragment is both added and visible. A fragment that was
        // added but is still hidden would not count.
        CloudSdk.waitFor(() -> add.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof UnConnectWifiDeviceFragment && fragment.isVisible()));
        View shown = AddZenlavexWifiDeviceFragmentTest.shown(add, UnConnectWifiDeviceFragment.class);
        assertNotNull(Screens.findText(shown, "未连接到设备"));
    }
}
