package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * D3: the user leaves the Wi-Fi pairing screen (and confirms) before the phone has joined the device's hotspot; the
 * screen's 10 s connect countdown ends with it, and the Wi-Fi password screen shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddZenlavexWifiDeviceLeaveTest {

    @Test
    public void leavingBeforeTheHotspotIsJoinedEndsItsCountdown() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001381");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        AddZenlavexWifiDeviceFragmentTest.connectTo(shadowOf(wifi), "MyHome", 0);
        session.openHome();
        AddDeviceActivity add = AddZenlavexWifiDeviceFragmentTest.openPairing(session, new ProductActivity[1]);

        // 热点还没连上，用户确认退出添加
        AddZenlavexWifiDeviceFragmentTest.shown(add, AddZenlavexWifiDeviceFragment.class)
                .findViewById(R.id.toolbar_left_item).performClick();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        Screens.idle();
        CloudSdk.idle(12000);
        assertNotNull(AddZenlavexWifiDeviceFragmentTest.shown(add, WifiPairFragment.class));
    }
}
