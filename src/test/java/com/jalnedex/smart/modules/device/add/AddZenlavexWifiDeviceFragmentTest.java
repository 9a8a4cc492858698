package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.presenter.AddZenlaVexWifiDevicePresenterImpl;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.ap.EntityDevice;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.DeviceBind;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import standin.ap.ApDevice;
import standin.cloud.CloudServer;

/**
 * D3: a Wi-Fi socket from the catalog, paired through its own access point: the phone finds and joins the device's
 * hotspot, reads the device, hands it the home Wi-Fi; the device joins that network and the cloud, and the app binds
 * it to the family ("绑定成功", the add screens close, the family holds the device). A bind that fails while the
 * 30 s countdown runs is tried again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddZenlavexWifiDeviceFragmentTest {

    private static final String MAC = "5c0272fa0d01";

    @Test
    public void pairsTheDeviceAndBindsItToTheFamily() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001033");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWifi = shadowOf(wifi);
        connectTo(shadowWifi, "MyHome", 0);
        ApDevice device = ApDevice.start(MAC, "wifisocket01", "Wi-Fi插座", 29, "v3.0.5", "S20")
                .network("MyHome", "12345678", -45);
        session.openHome();

        ProductActivity[] products = new ProductActivity[1];
        AddDeviceActivity add = openPairing(session, products);

        joinHotspot(shadowWifi, "HomeMate_AP_0d01", "5c:02:72:fa:0d:01");

        CloudSdk.waitFor(() -> device.joined() != null);
        assertEquals("MyHome", device.joined());
        // the device's hotspot is gone; the phone is back on the home network
        connectTo(shadowWifi, "MyHome", 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        CloudSdk.waitFor(add::isFinishing);
        assertEquals("绑定成功", Screens.toast());
        assertTrue(products[0].isFinishing());
        assertNotNull(DeviceDao.getInstance().getDeviceByUidAndDeviceType(MAC, 29));

        // 再添加一个：第一次绑定时设备还没连上云端（8），倒计时中重试，设备随后连上了
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("MyHome", "a0:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437)));
        AddDeviceActivity again = openPairing(session, products);
        AddZenlaVexWifiDevicePresenterImpl presenter = presenter(again);
        EntityDevice other = new EntityDevice();
        other.setMac("5c0272fa0d08");
        other.setDeviceName("Wi-Fi插座");
        other.setModelId("wifisocket01");
        presenter.setEntityDevice(other);
        presenter.bindDevice();
        presenter.countDownCheckDeviceOnline();
        CloudSdk.idle(300);
        CloudServer.start().state().wifiDevices().connect("5c0272fa0d08", "wifisocket01", "Wi-Fi插座", 29);
        ((DeviceBind) ReflectionHelpers.getField(presenter, "deviceBind")).onBindResult("5c0272fa0d08", 0, 8, null);
        CloudSdk.waitFor(again::isFinishing);
        assertNotNull(DeviceDao.getInstance().getDeviceByUidAndDeviceType("5c0272fa0d08", 29));
    }

    /**
     * Catalog, the Wi-Fi product, its instructions, the home Wi-Fi's password: the pairing screen shows (the phone is
     * on "MyHome"); {@code products} gets the catalog screen.
     */
    static AddDeviceActivity openPairing(AddDeviceSession session, ProductActivity[] products) {
        session.homeAdd("手动添加");
        products[0] = Screens.next(session.main, ProductActivity.class);
        RecyclerView items = products[0].findViewById(R.id.rv_second_products);
        ProductActivityTest.layout(items);
        Screens.clickText(items, "Wi-Fi插座");
        AddDeviceActivity add = Screens.next(products[0], AddDeviceActivity.class);
        shown(add, AddDeviceSpecificationFragment.class).findViewById(R.id.btn_next).performClick();
        Screens.idle();
        View pair = shown(add, WifiPairFragment.class);
        assertEquals("MyHome", ((EditText) pair.findViewById(R.id.et_wifi_name)).getText().toString());
        ((EditText) pair.findViewById(R.id.et_wifi_password)).setText("12345678");
        pair.findViewById(R.id.btn_next).performClick();
        Screens.idle();
        assertNotNull(shown(add, AddZenlavexWifiDeviceFragment.class));
        return add;
    }

    /** The presenter of the add screen's Wi-Fi pairing fragment. */
    static AddZenlaVexWifiDevicePresenterImpl presenter(AddDeviceActivity add) {
        AddZenlaVexWifiDevicePresenterImpl presenter = null;
        for (Fragment fragment : add.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddZenlavexWifiDeviceFragment) {
                presenter = ReflectionHelpers.getField(fragment, "mPresenter");
            }
        }
        return presenter;
    }

    /** The view of the add screen's fragment of that kind that the user sees. */
    static View shown(AddDeviceActivity add, Class<? extends Fragment> type) {
        for (Fragment fragment : add.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The system's scan finds the device's hotspot beside the home Wi-Fi; the app asks to join it, the system joins
     * it, and the hotspot's DHCP gives its own address as the gateway: the device's service.
     */
    static void joinHotspot(ShadowWifiManager shadowWifi, String ssid, String bssid) {
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(ssid, bssid, "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("MyHome", "a0:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437)));
        CloudSdk.idle(500);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        CloudSdk.waitFor(() -> shadowWifi.getLastEnabledNetwork() != null);
        int apNetwork = shadowWifi.getLastEnabledNetwork().first;
        assertEquals("\"" + ssid + "\"", shadowWifi.getWifiConfiguration(apNetwork).SSID);
        connectTo(shadowWifi, ssid, apNetwork);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowWifi.setDhcpInfo(dhcp);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    static void connectTo(ShadowWifiManager shadowWifi, String ssid, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        shadowWifi.setConnectionInfo(info);
    }
}
