/*
 * Renames a light from its settings through EditActivity and checks the new name in three places:
 * the backend's device rows, the local DeviceDao and the settings list still on screen. The edit
 * screen is built from the intent the settings row started.
 */
package com.jalnedex.smart.modules.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.detail.DevicePages;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D25, rename: "设备名称" in a device's settings renames it (modify device 14); the settings show the name. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingRenameTest {

    @Test
    public void rename() throws Exception {
        HomeSession s = HomeSession.open("13800000924");
        String light = s.deviceIds.get("客厅灯");
        DeviceActivity page = s.openCard("客厅灯", DeviceActivity.class);
        DeviceSettingActivity settings = DevicePages.openSettings(page);
        RecyclerView rows = DevicePages.fragment(settings).getView().findViewById(R.id.rv_list);

        DevicePages.tapRow(rows, "设备名称");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // setup() takes the edit screen through create, start and resume.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Idles the main looper so the name field holds its starting text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = edit.findViewById(R.id.et_name);
        // The field starts with the current name, so the check also covers the data passed in the
        // intent.
        assertEquals("客厅灯", name.getText().toString());
        name.setText("吊灯");
        // The toolbar's right item saves, and the screen finishing afterwards marks the save as
        // done.
        edit.findViewById(com.symevel.business.R.id.toolbar_right_item).performClick();

        CloudSdk.waitFor(edit::isFinishing);
        // Matches the JSON text of the stored rows, so the key and value must appear exactly as
        // written, with no spaces.
        assertTrue(s.cloud.devices().rows(s.familyId, "device").toString().contains("\"deviceName\":\"吊灯\""));
        assertEquals("吊灯", DeviceDao.getInstance().getDevice(light).getDeviceName());
        // rows was fetched before the rename and is still the list on screen, so this waits for
        // that list to refresh.
        CloudSdk.waitFor(() -> HomeSession.shown(rows).contains("吊灯"));
    }
}
