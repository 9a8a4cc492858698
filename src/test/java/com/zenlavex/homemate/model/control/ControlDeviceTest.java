package com.zenlavex.homemate.model.control;

import static org.junit.Assert.assertEquals;

import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.DeviceControlApi;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/** A control order (15) changes the device in the stand-in and, through its report (42), in DeviceStatusDao. */
@RunWith(RobolectricTestRunner.class)
public class ControlDeviceTest {

    @After
    public void settle() {
        // replies and pushes still on their way reach the SDK before Robolectric clears the main looper
        CloudSdk.idle(1000);
    }

    @Test
    public void onOrderSwitchesTheLightOn() throws Exception {
        CloudState cloud = CloudSdk.start();
        CloudSdk.Home home = CloudSdk.home(cloud, "13800000021");
        String light = home.deviceIds[0];
        AtomicReference<BaseEvent> result = new AtomicReference<>();
        DeviceControlApi.deviceOpen(home.uid, light, 0, result::set);
        CloudSdk.waitFor(() -> result.get() != null
                && DeviceStatusDao.getInstance().selDeviceStatus(light).getValue1() == 0);
        assertEquals(0, result.get().getResult());
        assertEquals(0, cloud.deviceStatus(home.familyId, light).getInt("value1"));
        assertEquals(1, DeviceStatusDao.getInstance().selDeviceStatus(home.deviceIds[1]).getValue1());
    }

    @Test
    public void toggleResentWithItsSerialActsAndIsReportedOnce() throws Exception {
        CloudState cloud = CloudSdk.start();
        CloudSdk.Home home = CloudSdk.home(cloud, "13800000022");
        String light = home.deviceIds[0];
        List<Integer> results = new CopyOnWriteArrayList<>();
        // the stand-in answers nothing while its state is held: the SDK resends the order (same serial) meanwhile
        synchronized (cloud) {
            DeviceControlApi.toggle(home.uid, light, 0, e -> results.add(e.getResult()));
            CloudSdk.idle(7000);
        }
        CloudSdk.waitFor(() -> !results.isEmpty());
        CloudSdk.idle(7000);
        assertEquals(Collections.singletonList(0), results);
        assertEquals(0, cloud.deviceStatus(home.familyId, light).getInt("value1"));
        assertEquals(0, DeviceStatusDao.getInstance().selDeviceStatus(light).getValue1());
    }
}
