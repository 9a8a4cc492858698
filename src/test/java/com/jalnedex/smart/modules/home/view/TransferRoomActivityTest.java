/*
 * Moves a light to another room through its settings. The device page and its settings are opened,
 * and the 所在房间 row starts TransferRoomActivity. Tapping 卧室 there must close both the picker and
 * the device page, store the second room id on the device and show 卧室 in the settings rows.
 */
package com.jalnedex.smart.modules.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.detail.DevicePages;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H7: from a device's settings, "所在房间" moves it to another room (modify device); the settings show the room. */
@RunWith(RobolectricTestRunner.class)
public class TransferRoomActivityTest {

    @Test
    public void moveToTheBedroom() throws Exception {
        HomeSession s = HomeSession.open("13800000918");
        String light = s.deviceIds.get("客厅灯");
        DeviceActivity page = s.openCard("客厅灯", DeviceActivity.class);
        DeviceSettingActivity settings = DevicePages.openSettings(page);
        RecyclerView rows = DevicePages.fragment(settings).getView().findViewById(R.id.rv_list);

        DevicePages.tapRow(rows, "所在房间");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        TransferRoomActivity transfer = Robolectric.buildActivity(TransferRoomActivity.class, intent).setup().get();
        // Lets the picker's queued work run so its room list is filled before a row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        DevicePages.tapRow(transfer.findViewById(R.id.recycleview), "卧室");

        CloudSdk.waitFor(transfer::isFinishing);
        assertTrue(page.isFinishing());
        // s.roomIds[1] is the room expected behind the 卧室 row; this check reads the local device
        // table, not the cloud.
        assertEquals(s.roomIds[1], DeviceDao.getInstance().getDevice(light).getRoomId());
        CloudSdk.waitFor(() -> HomeSession.shown(rows).contains("卧室"));
    }
}
