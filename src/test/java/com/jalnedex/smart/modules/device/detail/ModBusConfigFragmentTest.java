/*
 * Adds a MixPad and a ModBus gateway to a logged-in account, wires two indoor units to the gateway
 * on the CloudServer, and opens the gateway's DeviceActivity from its DeviceDao record. Tapping
 * "添加空调" must end in a dialog showing "添加成功". After it is confirmed, the same fragment view must
 * list both units, and tapping one must make a GreeAirConditioningFragment visible. top finds the
 * visible fragment's view; shows lays that view out at 1080×1920 before searching its text.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * D7: a ModBus gateway on the MixPad with two indoor units wired to it: its page, "添加空调", the hub configures it
 * and finds the units; after "添加成功" the page lists them, and a unit opens its air-conditioner page.
 */
@RunWith(RobolectricTestRunner.class)
public class ModBusConfigFragmentTest {

    @Test
    public void configureModBusFindsIndoorUnits() throws Exception {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001016");
        session.openHome();
        session.addHub(AddDeviceSession.MIXPAD_UID, "mixpad", new JSONArray().put(AddDeviceSession.mixPad())
                .put(new JSONObject().put("deviceId", "modbus000001").put("deviceName", "空调网关").put("deviceType", 151)
                        .put("appDeviceId", 2).put("extAddr", "00158d00cc00dd01").put("endpoint", 1).put("model", "modbus")));
        // Each unit shares the gateway's extAddr and takes endpoint i + 1, leaving endpoint 1 to
        // the gateway entry; for i = 1 this gives "室内机1" on endpoint 2, and for i = 2 "室内机2" on
        // endpoint 3.
        JSONArray units = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            units.put(new JSONObject().put("deviceName", "室内机" + i).put("deviceType", 153).put("appDeviceId", 2)
                    .put("extAddr", "00158d00cc00dd01").put("endpoint", i + 1).put("model", "gree.ac"));
        }
        // The units are wired before the page opens, so they are already there when the
        // configuration runs.
        CloudServer.start().state().addDevice().wireModBusUnits("modbus000001", units);

        // The page is opened directly with buildIntent on the DAO record, not through a home card.
        DeviceActivity page = Robolectric.buildActivity(DeviceActivity.class, DeviceActivity.buildIntent(
                RuntimeEnvironment.getApplication(), DeviceDao.getInstance().getDevice("modbus000001"))).setup().get();
        Screens.idle();
        View control = top(page);
        Screens.clickText(control, "添加空调");
        CloudSdk.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && Screens.findText(dialog.getWindow().getDecorView(), "添加成功") != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_sure).performClick();
        Screens.idle();

        // top(page) == control requires the page to be back on the very view the tap started from;
        // shows lays the view out again on each poll, so newly added rows get laid out.
        CloudSdk.waitFor(() -> top(page) == control && shows(control, "室内机1") && shows(control, "室内机2"));
        Screens.clickText(control, "室内机2");
        // Scans every fragment for a visible GreeAirConditioningFragment instead of taking the
        // last visible one.
        assertTrue(page.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof GreeAirConditioningFragment && fragment.isVisible()));
    }

    /**
     * Keeps the last visible fragment's view, and fails at once if none is visible.
     */
    private static View top(DeviceActivity page) {
        View top = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                top = fragment.getView();
            }
        }
        assertNotNull(top);
        return top;
    }

    /**
     * Measures and lays out at a fixed 1080×1920 before searching, so list rows exist for findText
     * to reach.
     */
    private static boolean shows(View view, String text) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return Screens.findText(view, text) != null;
    }
}
