package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.presenter.AddZenlaVexWifiDevicePresenterImpl;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.model.DeviceBind;
import com.zenlavex.homemate.model.DeviceUnbind;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import standin.ap.ApDevice;
import standin.cloud.ApiServer;

/**
 * D3: the user leaves the Wi-Fi pairing screen (and confirms) before the phone has joined the device's hotspot; the
 * screen's 10 s connect countdown ends with it, and the Wi-Fi password screen shows again. Left later, while the screen
 * waits for the paired device to come online, its 30 s online countdown ends with it: the device is asked after no
 * more. Bind and unbind results that come after the user left send nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class AddZenlavexWifiDeviceLeaveTest {

    @Test
    public void leavingEndsTheScreensCountdowns() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001381");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWifi = shadowOf(wifi);
        AddZenlavexWifiDeviceFragmentTest.connectTo(shadowWifi, "MyHome", 0);
        session.openHome();
        AddDeviceActivity add = AddZenlavexWifiDeviceFragmentTest.openPairing(session, new ProductActivity[1]);

        // 热点还没连上，用户确认退出添加
        AddZenlavexWifiDeviceFragmentTest.shown(add, AddZenlavexWifiDeviceFragment.class)
                .findViewById(R.id.toolbar_left_item).performClick();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        Screens.idle();
        CloudSdk.idle(12000);
        View pair = AddZenlavexWifiDeviceFragmentTest.shown(add, WifiPairFragment.class);

        // 再试一次，但家里 Wi-Fi 的密码已改：设备离开热点后连不上，一直不在线；等它上线的倒计时中用户又退出
        ApDevice.start("5c0272fa0d0c", "wifisocket01", "Wi-Fi插座", 29, "v3.0.5", "S20")
                .network("MyHome", "87654321", -45);
        pair.findViewById(R.id.btn_next).performClick();
        Screens.idle();
        AddZenlavexWifiDeviceFragmentTest.joinHotspot(shadowWifi, "HomeMate_AP_0d0c", "5c:02:72:fa:0d:0c");
        View page = AddZenlavexWifiDeviceFragmentTest.shown(add, AddZenlavexWifiDeviceFragment.class);
        TextView tip = page.findViewById(R.id.tv_add_tip);
        CloudSdk.waitFor(() -> tip.getText().toString().contains("倒计时"));
        AddZenlaVexWifiDevicePresenterImpl presenter = AddZenlavexWifiDeviceFragmentTest.presenter(add);
        presenter.bindDevice();
        presenter.unbindDevice();
        page.findViewById(R.id.toolbar_left_item).performClick();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        CloudSdk.idle(1000);
        int asked = ApiServer.start().onlineAsks("5c0272fa0d0c");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        CloudSdk.idle(1000);
        assertEquals(asked, ApiServer.start().onlineAsks("5c0272fa0d0c"));

        // 退出前发出的解绑、绑定请求，其结果在退出后才到：不再发请求，也不崩溃
        DeviceBind bind = ReflectionHelpers.getField(presenter, "deviceBind");
        DeviceUnbind unbind = ReflectionHelpers.getField(presenter, "deviceUnbind");
        unbind.onUnbindResult("5c0272fa0d0c", 0, 8);
        unbind.onUnbindResult("5c0272fa0d0c", 0, 0);
        bind.onBindResult("5c0272fa0d0c", 0, 27, null);
        bind.onBindResult("5c0272fa0d0c", 0, 8, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
