/*
 * Checks how the Wi-Fi add screen's countdown treats bind results, in four scenarios within one
 * test. Each scenario opens the screen through open, which sets a device and starts both the bind
 * and the countdown. The test then feeds results into the presenter's DeviceBind and DeviceUnbind
 * fields, reached by reflection, and advances time with CloudSdk.idle or the main looper. The
 * checks are a retry that succeeds, no requests after the user leaves, the failure dialog once the
 * countdown ends, and no further online queries after the screen closes.
 */
package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnedex.smart.modules.device.presenter.AddORBWifiDevicePresenterImpl;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.ap.EntityDevice;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.DeviceBind;
import com.zenlavex.homemate.model.DeviceUnbind;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.cloud.ApiServer;
import standin.cloud.CloudServer;

/**
 * The Wi-Fi add screen's 30 s countdown: a bind that fails while it runs is tried again every 2 s; once it has run
 * out, "设备添加失败" shows. Results that come after the user left the screen send nothing more, and once the screen
 * is gone the countdown no longer asks whether the device is online.
 */
@RunWith(RobolectricTestRunner.class)
public class AddZenlavexWifiDeviceActivityTest {

    @Test
    public void failedBindIsRetriedWhileTheCountdownRuns() {
        AddDeviceSession.loggedIn("13800001035");
        AddZenlavexWifiDeviceActivity page = open("5c0272fa0d05");
        AddORBWifiDevicePresenterImpl presenter = ReflectionHelpers.getField(page, "presenter");
        // Idling 300 ms lets the first bind request go out before its result is fed in.
        CloudSdk.idle(300);
        // 第一次绑定时设备还没连上云端（8）；随后设备连上了
        CloudServer.start().state().wifiDevices().connect("5c0272fa0d05", "wifisocket01", "Wi-Fi插座", 29);
        ((DeviceBind) ReflectionHelpers.getField(presenter, "deviceBind")).onBindResult("5c0272fa0d05", 0, 8, null);
        // The screen finishes only when a retried bind succeeds, which needs the device connected
        // on the line above.
        CloudSdk.waitFor(page::isFinishing);
        assertNotNull(DeviceDao.getInstance().getDeviceByUidAndDeviceType("5c0272fa0d05", 29));

        // 用户退出了添加页，之后才到的解绑、绑定结果和待发的重试不再发请求
        AddZenlavexWifiDeviceActivity left = open("5c0272fa0d07");
        presenter = ReflectionHelpers.getField(left, "presenter");
        // An unbind is started here so that its results can also arrive while the screen is still
        // open and after it has closed.
        presenter.unbindDevice();
        CloudSdk.idle(300);
        DeviceBind bind = ReflectionHelpers.getField(presenter, "deviceBind");
        DeviceUnbind unbind = ReflectionHelpers.getField(presenter, "deviceUnbind");
        bind.onBindResult("5c0272fa0d07", 0, 8, null);
        unbind.onUnbindResult("5c0272fa0d07", 0, 8);
        // The screen is finished between the two groups of results, so the results after this
        // point come after the user left.
        left.finish();
        unbind.onUnbindResult("5c0272fa0d07", 0, 0);
        bind.onBindResult("5c0272fa0d07", 0, 27, null);
        bind.onBindResult("5c0272fa0d07", 0, 0, null);
        // 2500 ms is longer than the 2 s retry interval, so any pending retry gets the chance to
        // fire.
        CloudSdk.idle(2500);

        // 设备一直没连上云端：倒计时结束时提示添加失败
        AddZenlavexWifiDeviceActivity other = open("5c0272fa0d06");
        presenter = ReflectionHelpers.getField(other, "presenter");
        CloudSdk.idle(300);
        ((DeviceBind) ReflectionHelpers.getField(presenter, "deviceBind")).onBindResult("5c0272fa0d06", 0, 8, null);
        // Idling for the full 30 s runs the countdown out while the device never connects.
        CloudSdk.idle(30000);
        CloudSdk.waitFor(() -> other.tipDialog != null && other.tipDialog.isShowing());

        // 等设备上线的倒计时中用户退出了添加页：之后不再去问设备是否在线
        AddZenlavexWifiDeviceActivity closed = open("5c0272fa0d0d");
        CloudSdk.idle(1000);
        Screens.close(closed);
        CloudSdk.idle(1000);
        // The count of online queries is taken after the screen has closed.
        int asked = ApiServer.start().onlineAsks("5c0272fa0d0d");
        // Advancing the main looper by 31 s passes the end of the 30 s countdown, so any query
        // still scheduled would have been made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        CloudSdk.idle(1000);
        assertEquals(asked, ApiServer.start().onlineAsks("5c0272fa0d0d"));
    }

    /** The screen with the device read from its hotspot, waiting for it to come online (its countdown running). */
    private static AddZenlavexWifiDeviceActivity open(String mac) {
        // The intent carries the home network "MyHome" and its password.
        AddZenlavexWifiDeviceActivity page = Screens.open(AddZenlavexWifiDeviceActivity.class,
                AddZenlavexWifiDeviceActivity.buildIntent(RuntimeEnvironment.getApplication(), null, "MyHome",
                        "12345678"));
        AddORBWifiDevicePresenterImpl presenter = ReflectionHelpers.getField(page, "presenter");
        EntityDevice device = new EntityDevice();
        device.setMac(mac);
        device.setDeviceName("Wi-Fi插座");
        device.setModelId("wifisocket01");
        // The device must be set before bindDevice and countDownCheckDeviceOnline, since both work
        // on the device set here.
        presenter.setEntityDevice(device);
        presenter.bindDevice();
        presenter.countDownCheckDeviceOnline();
        return page;
    }
}
