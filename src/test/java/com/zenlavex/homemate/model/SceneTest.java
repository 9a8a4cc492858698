/*
 * Each test sets up a cloud home and creates a scene through SmartSceneApi.createScene. It adds
 * binds with command on, waits for the bind result, then runs the scene and waits until the cloud
 * and the local DeviceStatusDao both show the new values. Results arrive through callbacks into
 * AtomicReferences, and CloudSdk.waitFor polls until they are set. The second test binds a known
 * device and an unknown id, showing that one failed bind leaves the other in place and the scene
 * still runs it.
 */
package com.zenlavex.homemate.model;

import static org.junit.Assert.assertEquals;

import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.event.AddSceneBindEvent;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/** A scene made (191) with binds (194) runs (197) and its devices change. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    @After
    public void settle() {
        // replies and pushes still on their way reach the SDK before Robolectric clears the main looper
        CloudSdk.idle(1000);
    }

    @Test
    public void sceneWithBindsSwitchesItsLightsOn() throws Exception {
        CloudState cloud = CloudSdk.start();
        CloudSdk.Home home = CloudSdk.home(cloud, "13800000031");
        Scene scene = (Scene) CloudSdk.await(l -> SmartSceneApi.createScene(home.userName, home.familyId, "回家", 8, l));
        List<SceneBind> binds = new ArrayList<>();
        for (String deviceId : home.deviceIds) {
            SceneBind bind = new SceneBind();
            bind.setUid(home.uid);
            bind.setDeviceId(deviceId);
            bind.setCommand("on");
            binds.add(bind);
        }
        AtomicReference<BaseEvent> bound = new AtomicReference<>();
        // bound::set keeps the event the callback receives, so the test thread can wait on it.
        SmartSceneApi.addSceneBind(home.userName, scene.getSceneNo(), binds, bound::set);
        CloudSdk.waitFor(() -> bound.get() != null);
        assertEquals(0, bound.get().getResult());
        // Both binds are stored locally under the scene number.
        assertEquals(2, new SceneBindDao().selSceneBindsByScene(scene.getSceneNo()).size());

        AtomicReference<BaseEvent> ran = new AtomicReference<>();
        SmartSceneApi.controlScene(home.userName, scene.getSceneNo(), ran::set);
        CloudSdk.waitFor(() -> ran.get() != null);
        assertEquals(0, ran.get().getResult());
        for (String deviceId : home.deviceIds) {
            // value1 is already 0 in the cloud once the run result is in; the local
            // DeviceStatusDao is polled instead, because its update can arrive after the run
            // callback.
            assertEquals(0, cloud.deviceStatus(home.familyId, deviceId).getInt("value1"));
            CloudSdk.waitFor(() -> DeviceStatusDao.getInstance().selDeviceStatus(deviceId).getValue1() == 0);
        }
    }

    @Test
    public void bindToAnUnknownDeviceFailsAloneAndTheSceneRunsTheRest() throws Exception {
        CloudState cloud = CloudSdk.start();
        CloudSdk.Home home = CloudSdk.home(cloud, "13800000032");
        Scene scene = (Scene) CloudSdk.await(l -> SmartSceneApi.createScene(home.userName, home.familyId, "离家", 8, l));
        List<SceneBind> binds = new ArrayList<>();
        for (String deviceId : new String[]{home.deviceIds[0], "nosuchdevice"}) {
            SceneBind bind = new SceneBind();
            bind.setUid(home.uid);
            bind.setDeviceId(deviceId);
            bind.setCommand("on");
            binds.add(bind);
        }
        AtomicReference<BaseEvent> bound = new AtomicReference<>();
        SmartSceneApi.addSceneBind(home.userName, scene.getSceneNo(), binds, bound::set);
        CloudSdk.waitFor(() -> bound.get() != null);
        // The cast to AddSceneBindEvent gives access to the per-bind success and fail lists.
        AddSceneBindEvent event = (AddSceneBindEvent) bound.get();
        assertEquals(1, event.getSuccessList().size());
        assertEquals(1, event.getFailList().size());
        // Only the successful bind is stored locally.
        assertEquals(1, new SceneBindDao().selSceneBindsByScene(scene.getSceneNo()).size());

        AtomicReference<BaseEvent> ran = new AtomicReference<>();
        SmartSceneApi.controlScene(home.userName, scene.getSceneNo(), ran::set);
        // Waits for both the run result and the bound device's local status, so the checks that
        // follow see the state after the run.
        CloudSdk.waitFor(() -> ran.get() != null
                && DeviceStatusDao.getInstance().selDeviceStatus(home.deviceIds[0]).getValue1() == 0);
        assertEquals(0, ran.get().getResult());
        // The second device was never bound, so its value1 stays at 1 both in the cloud and
        // locally.
        assertEquals(1, cloud.deviceStatus(home.familyId, home.deviceIds[1]).getInt("value1"));
        assertEquals(1, DeviceStatusDao.getInstance().selDeviceStatus(home.deviceIds[1]).getValue1());
    }
}
