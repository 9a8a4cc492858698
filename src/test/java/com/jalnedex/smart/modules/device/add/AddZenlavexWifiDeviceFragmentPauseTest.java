package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import standin.ap.ApDevice;

/**
 * D3 with an older device that doesn't see the home Wi-Fi yet: the screen locks while the phone is on the device's
 * hotspot and the device rescans; after the unlock the pairing goes on, and the device gets the home Wi-Fi once its
 * scan shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddZenlavexWifiDeviceFragmentPauseTest {

    @Test
    public void pairingGoesOnAfterTheScreenLocked() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001384");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWifi = shadowOf(wifi);
        AddZenlavexWifiDeviceFragmentTest.connectTo(shadowWifi, "MyHome", 0);
        ApDevice device = ApDevice.start("5c0272fa0d0b", "wifisocket01", "Wi-Fi插座", 29, "v2.0.5", "S20");
        session.openHome();
        AddDeviceActivity add = AddZenlavexWifiDeviceFragmentTest.openPairing(session, new ProductActivity[1]);

        AddZenlavexWifiDeviceFragmentTest.joinHotspot(shadowWifi, "HomeMate_AP_0d0b", "5c:02:72:fa:0d:0b");
        TextView tip = AddZenlavexWifiDeviceFragmentTest.shown(add, AddZenlavexWifiDeviceFragment.class)
                .findViewById(R.id.tv_add_tip);
        CloudSdk.waitFor(() -> "检查设备版本".equals(tip.getText().toString()));

        // 锁屏又解锁；之后设备才扫到家里的 Wi-Fi
        Map<Activity, ActivityController<?>> controllers = ReflectionHelpers.getStaticField(Screens.class, "CONTROLLERS");
        ActivityController<?> page = controllers.get(add);
        page.pause().stop();
        CloudSdk.idle(1000);
        page.restart().resume();
        device.network("MyHome", "12345678", -45);

        CloudSdk.waitFor(() -> device.joined() != null);
        assertEquals("MyHome", device.joined());
    }
}
