/*
 * Starts smart add on SmartAddPresenterImpl twice. The first start runs with a Wi-Fi connection
 * whose BSSID has only three parts, and the second with a full six-part BSSID. The test then
 * checks that the info Airlink reports as sent ends with the second BSSID. Connection info is set
 * through Robolectric's WifiManager shadow, and the main looper is pumped after each start so that
 * posted work runs.
 */
package com.zenlavex.homemate.camera.danale;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.danale.entity.WifiInfoEntity;
import com.danale.sdk.device.airlink.Airlink;
import com.danale.sdk.platform.cache.UserCache;
import com.zenlavex.homemate.application.ViHomeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

/** Camera Wi-Fi provisioning (smart add): the phone's Wi-Fi info is sent to the camera through Airlink. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class SmartAddPresenterImplTest {

    /**
     * Each call replaces the shadow WifiManager's connection info rather than adding to it, with
     * network id 1 set alongside the BSSID.
     */
    private static void connectWifi(String bssid) {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /**
     * Runs pending main-looper tasks every 50 ms until the wall-clock window ends, so work posted
     * with a delay or from another thread during the window still executes; 1500 ms gives about 30
     * rounds.
     */
    private static void runMainLooperFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void startAgainAfterAFailedStartSendsWifiToTheCamera() throws Exception {
        ViHomeApplication.setContext(RuntimeEnvironment.getApplication());
        UserCache.getCache().setUser(new UserCache.User("13800000001"));
        SmartAddPresenterImpl presenter = new SmartAddPresenterImpl();

        connectWifi("0a:1b:2c");
        presenter.startSmartAdd(new WifiInfoEntity());
        runMainLooperFor(1500);

        connectWifi("0a:1b:2c:3d:4e:5f");
        presenter.startSmartAdd(new WifiInfoEntity());
        runMainLooperFor(1500);

        String sent = Airlink.getInstance().getSentInfo();
        assertTrue(String.valueOf(sent), sent != null && sent.endsWith("0a:1b:2c:3d:4e:5f"));
        // Stopping at the end leaves no provisioning running after the assertion has passed.
        presenter.stopSmartAdd();
    }
}
