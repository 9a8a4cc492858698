/*
 * Runs the SDK against a CloudState through the CloudSdk helpers. After home returns, the DAOs
 * must already hold the user's family, room, two devices and their status, and the first test
 * compares them with the cloud's own records. The second test adds a hub with one device after
 * that, logs in again, and checks that the new device is stored while the earlier ones stay.
 */
package com.zenlavex.homemate.core.load.loadserver;

import static org.junit.Assert.assertEquals;

import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.dao.RoomDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/** The login's load (147) fills the SDK's tables with what the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class LoadServerTest {

    @After
    public void settle() {
        // replies and pushes still on their way reach the SDK before Robolectric clears the main looper
        CloudSdk.idle(1000);
    }

    @Test
    public void loginLoadsFamilyRoomsDevicesAndStatus() throws Exception {
        CloudState cloud = CloudSdk.start();
        CloudSdk.Home home = CloudSdk.home(cloud, "13800000011");
        assertEquals("我的家", FamilyDao.getInstance().getFamily(home.familyId).getFamilyName());
        assertEquals("客厅", RoomDao.getInstance().selRoomById(home.roomId).getRoomName());
        assertEquals(2, home.deviceIds.length);
        for (String deviceId : home.deviceIds) {
            Device device = DeviceDao.getInstance().getDevice(deviceId);
            assertEquals(home.roomId, device.getRoomId());
            // Each device's stored value1 must equal the cloud's status for it, which shows the
            // status row came from the load.
            assertEquals(cloud.deviceStatus(home.familyId, deviceId).getInt("value1"),
                    DeviceStatusDao.getInstance().selDeviceStatus(deviceId).getValue1());
        }
    }

    @Test
    public void laterLoginLoadsAHubAddedSinceAndKeepsTheRest() throws Exception {
        CloudState cloud = CloudSdk.start();
        CloudSdk.Home home = CloudSdk.home(cloud, "13800000012");
        cloud.addHub(home.familyId, "f6e5d4c3b2a1", "hub", new JSONArray().put(new JSONObject().put("deviceId", "plug12")
                .put("deviceName", "插座").put("deviceType", 2).put("roomId", home.roomId).put("value1", 1)));
        // A result of 0 from the second login is required before the newly added hub's device is
        // looked up.
        assertEquals(0, CloudSdk.login(home.userName, "secret"));
        assertEquals(home.roomId, DeviceDao.getInstance().getDevice("plug12").getRoomId());
        assertEquals(1, DeviceStatusDao.getInstance().selDeviceStatus("plug12").getValue1());
        // home.uid still has two device ids: the plug was added under the other uid, and the later
        // load removed nothing.
        assertEquals(2, DeviceDao.getInstance().getDeviceIds(home.uid).size());
    }
}
