/*
 * Adds a hub with one smoke sensor to the family, waits for the sensor in DeviceDao, then raises
 * an alarm for it through the cloud state. The alarm must show as a ConfirmDialog carrying the
 * alarm text, and its confirm button must start DeviceActivity. The test then opens the message
 * centre from Mine's row 0, selects its second tab and polls the alarm list for the alarm text and
 * the sensor's name. Last, the stored device's name is checked against the one the hub sent.
 */
package com.jalnedex.smart.modules.mine.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.symevel.business.widget.ConfirmDialog;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/**
 * F14, Mi8, push 113: a hub put into the family reaches the app's tables (data-changed push, reloaded by the running
 * ViCenterService); its sensor's alarm shows the alarm dialog, whose button opens the device's page; the message
 * centre's alarm tab lists the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoCenterFragmentTest {

    @Test
    public void alarmDialogAndAlarmList() throws Exception {
        CloudState cloud = MainSession.start();
        String familyId = MainSession.loggedInWithFamily("13800001291");
        MainActivity main = MainSession.openMain();

        JSONArray sensors = new JSONArray().put(new JSONObject().put("deviceName", "烟雾传感器").put("deviceType", 27)
                .put("extAddr", "00158d0001").put("endpoint", 1).put("model", "smoke"));
        cloud.addHub(familyId, "hub13800001291", "hub", sensors);
        // DeviceDao only knows the device once the push has been handled, and the alarm needs the
        // device's id.
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getDeviceIds("hub13800001291").size() == 1);
        String deviceId = DeviceDao.getInstance().getDeviceIds("hub13800001291").get(0);

        cloud.alarm(familyId, deviceId, "检测到烟雾");
        // The dialog appears asynchronously, so it is polled for instead of read at once.
        CloudSdk.waitFor(() -> FamilyScreens.showing(ConfirmDialog.class) != null);
        ConfirmDialog alarm = FamilyScreens.showing(ConfirmDialog.class);
        // The message view id comes from the business library's R class, not the app's.
        assertEquals("检测到烟雾", ((TextView) alarm.findViewById(com.symevel.business.R.id.tv_confirm_message)).getText().toString());
        alarm.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        // The intent is only inspected and never launched, so main stays the current activity for
        // the next step.
        Intent page = FamilyScreens.started(main);
        assertEquals(DeviceActivity.class.getName(), page.getComponent().getClassName());

        CommonFragmentActivity center = FamilyScreens.mineRow(main, 0, CommonFragmentActivity.class);
        TabLayout tabs = center.findViewById(R.id.tablayout);
        // Selecting index 1 shows the alarm tab before its list is read.
        tabs.getTabAt(1).select();
        // the tabs' pages are the message centre's own (child) fragments, the alarm page the second
        RecyclerView alarms = FamilyScreens.topFragment(center).getChildFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.rv_devices);
        // Alarm rows load later, so the test waits for the alarm text; the same list must then
        // also show the sensor's name.
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(alarms, "检测到烟雾") >= 0);
        assertTrue(FamilyScreens.rowWithText(alarms, "烟雾传感器") >= 0);
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        // The name read back from DeviceDao has to match the one in the hub's JSON.
        assertEquals("烟雾传感器", device.getDeviceName());
    }
}
