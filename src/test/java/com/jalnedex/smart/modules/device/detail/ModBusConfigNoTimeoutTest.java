/*
 * Opens the ModBus gateway's page with no indoor units wired, and taps "添加空调" until "添加成功" shows.
 * It then runs the main looper 31 seconds ahead and checks that the latest dialog holds no
 * configuration-timeout text. Its top returns the last visible fragment's view, or null when none
 * is visible, without asserting.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** D7: once the hub has configured the ModBus gateway and "添加成功" shows, no timeout notice follows it. */
@RunWith(RobolectricTestRunner.class)
public class ModBusConfigNoTimeoutTest {

    @Test
    public void noTimeoutAfterSuccess() throws Exception {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001029");
        session.openHome();
        session.addHub(AddDeviceSession.MIXPAD_UID, "mixpad", new JSONArray().put(AddDeviceSession.mixPad())
                .put(new JSONObject().put("deviceId", "modbus000001").put("deviceName", "空调网关").put("deviceType", 151)
                        .put("appDeviceId", 2).put("extAddr", "00158d00cc00dd01").put("endpoint", 1).put("model", "modbus")));
        DeviceActivity page = Robolectric.buildActivity(DeviceActivity.class, DeviceActivity.buildIntent(
                RuntimeEnvironment.getApplication(), DeviceDao.getInstance().getDevice("modbus000001"))).setup().get();
        Screens.idle();
        Screens.clickText(top(page), "添加空调");
        CloudSdk.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加成功") != null);

        // idleFor moves the main looper's clock ahead and runs every task due within 31 seconds,
        // so a delayed timeout posted within that span would already have shown its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The latest dialog is fetched again here, so a new timeout dialog that replaced the
        // success dialog is the one that gets checked.
        assertNull(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "配置超时，请检查设备后重试"));
    }

    private static View top(DeviceActivity page) {
        View top = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                top = fragment.getView();
            }
        }
        return top;
    }
}
