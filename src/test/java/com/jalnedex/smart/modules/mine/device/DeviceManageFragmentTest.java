/*
 * Drives device management end to end against the cloud state that MainSession.start returns. A
 * floor and a room are created through HouseApi, a hub with one light in that room is added to the
 * family, and the test waits until DeviceDao holds that light before opening Mine. It then picks
 * the floor in SelectFloorDialog and taps the light, which must start DeviceSettingActivity.
 * Finally it goes back and opens the usage-record page, whose WebView address must carry the
 * family id.
 */
package com.jalnedex.smart.modules.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.widgets.SelectFloorDialog;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/**
 * Mi9, Mi11: device management lists the family's devices by floor and room (the floor picked in its dialog) and
 * opens a device's settings; the usage-record page loads the family's record address.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageFragmentTest {

    @Test
    public void devicesByFloorAndRoom() throws Exception {
        CloudState cloud = MainSession.start();
        String familyId = MainSession.loggedInWithFamily("13800001311");
        // CloudSdk.await turns the callback-style call into a return value; createRoom needs the
        // floor id it yields, so the floor has to exist first.
        String floorId = ((Floor) CloudSdk.await(l -> HouseApi.addFloor("13800001311", "一楼", familyId, l))).getFloorId();
        String roomId = ((Room) CloudSdk.await(l -> HouseApi.createRoom("13800001311", "客厅", floorId, 1, l))).getRoomId();
        MainActivity main = MainSession.openMain();
        // The device's roomId ties the light to the room created above, which places it under "一楼"
        // (first floor) once that floor is picked.
        cloud.addHub(familyId, "hub13800001311", "hub", new JSONArray().put(new JSONObject().put("deviceName", "吸顶灯")
                .put("deviceType", 1).put("extAddr", "00158d0001").put("endpoint", 1).put("model", "light").put("roomId", roomId)));
        // Polls until the hub's single device reaches the local tables, because the device list is
        // read from them afterwards.
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getDeviceIds("hub13800001311").size() == 1);

        CommonFragmentActivity manage = FamilyScreens.mineRow(main, 3, CommonFragmentActivity.class);
        FamilyScreens.top(manage).findViewById(R.id.layout1).performClick();
        FamilyScreens.top(manage).findViewById(R.id.tv_floor).performClick();
        SelectFloorDialog floors = FamilyScreens.dialog(SelectFloorDialog.class);
        RecyclerView floorRows = floors.findViewById(R.id.rv);
        FamilyScreens.clickRow(floorRows, FamilyScreens.rowWithText(floorRows, "一楼"));
        // The floor label must show the picked name before the device list is read.
        assertEquals("一楼", ((TextView) FamilyScreens.top(manage).findViewById(R.id.tv_floor)).getText().toString());
        RecyclerView devices = FamilyScreens.top(manage).findViewById(R.id.rv_device);
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(devices, "吸顶灯") >= 0);
        FamilyScreens.clickRow(devices, FamilyScreens.rowWithText(devices, "吸顶灯"));
        // The started intent is only inspected and never launched, so the manage activity stays
        // the one on screen.
        Intent settings = FamilyScreens.started(manage);
        assertEquals(DeviceSettingActivity.class.getName(), settings.getComponent().getClassName());

        // Goes back from the device list so that the page holding the record row is on top again.
        manage.onBackPressed();
        FamilyScreens.top(manage).findViewById(R.id.layout3).performClick();
        WebView record = FamilyScreens.top(manage).findViewById(cn.aldevia.h5container.R.id.webView);
        // The loaded URL doubles as the failure message, so a failed check shows which address was
        // loaded.
        assertTrue(shadowOf(record).getLastLoadedUrl(), shadowOf(record).getLastLoadedUrl().contains("familyId=" + familyId));
    }
}
