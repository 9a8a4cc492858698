/*
 * Adds three devices to one new one-key scene in a single selection, then opens each device's
 * property through the open helper, which also checks that the expected attribute page type came
 * up. Each page gets one change and is saved back before the next is opened, and the scene itself
 * is saved last. The stored binds are then gathered by device id, and only the command part of
 * each is compared, so the test pins which command each device type produces but not its values.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.rowWith;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * S5: the attribute page that each device type opens in a scene: colour temperature, floor heating temperature
 * and fresh-air speed, each set and saved into the scene's binds.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAttributePagesTest {

    @Test
    public void eachDeviceTypeIsSetOnItsOwnPage() {
        SmartSession session = SmartSession.withDevices("13800001112").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(1);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddManualSceneFragment add = fragment(activity, AddManualSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("舒适");
        RecyclerView tasks = add.getView().findViewById(R.id.rv_scene_tasks);
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(activity, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(activity, SelectDeviceFragment.class);
        RecyclerView deviceList = devices.getView().findViewById(R.id.rv_select_devices);
        // All three names are ticked on the same selection page before confirming, so one
        // confirmation adds three task rows.
        for (String name : new String[]{"色温灯", "地暖", "新风"}) {
            clickRow(deviceList, name);
        }
        toolbarRight(devices);

        // 色温灯：色温拖到一半
        DimmingAndColorAttributeFragment colour = open(activity, tasks, "色温灯", DimmingAndColorAttributeFragment.class);
        SmartSession.drag(colour.getView().<SeekBar>findViewById(R.id.seekbar_color_temp), 250);
        toolbarRight(colour);
        // 地暖：升高一度
        FloorHeatingAttributeFragment floor = open(activity, tasks, "地暖", FloorHeatingAttributeFragment.class);
        floor.getView().findViewById(R.id.iv_temp_add).performClick();
        toolbarRight(floor);
        // 新风：二档
        FreshAirAttributeFragment fresh = open(activity, tasks, "新风", FreshAirAttributeFragment.class);
        fresh.getView().findViewById(R.id.rl_speed2).performClick();
        toolbarRight(fresh);

        // The scene is saved only after all three attribute pages have returned, so its binds
        // carry all three changes.
        toolbarRight(add);
        CloudSdk.waitFor(() -> "情景创建成功".equals(Screens.toast()));
        Scene scene = null;
        // Keeps the last scene named 舒适; with no match, scene stays null and the bind lookup below
        // throws.
        for (Scene each : new SceneDao().selScenes(session.familyId, true)) {
            scene = "舒适".equals(each.getSceneName()) ? each : scene;
        }
        Map<String, String> orders = new HashMap<>();
        // Binds are keyed by device id, so two binds for one device would overwrite each other and
        // the size check below would fail.
        for (SceneBind bind : new SceneBindDao().selSceneBindsByScene(scene.getSceneNo())) {
            orders.put(bind.getDeviceId(), bind.getCommand() + "/" + bind.getValue1() + "/" + bind.getValue2());
        }
        assertEquals(3, orders.size());
        // Each key is a device id ending in the account string passed to withDevices; only the
        // command before the first slash is compared.
        assertEquals("color temperature", orders.get("ct13800001112").split("/")[0]);
        assertEquals("temperature setting", orders.get("floor13800001112").split("/")[0]);
        assertEquals("status control", orders.get("fresh13800001112").split("/")[0]);
    }

    private static <T extends Fragment> T open(SceneActivity activity, RecyclerView tasks, String device, Class<T> page) {
        RecyclerView properties = rowWith(tasks, device).findViewById(R.id.rv_scene_action_propertys);
        row(properties, 0).findViewById(com.symevel.business.R.id.layout).performClick();
        idle();
        T fragment = fragment(activity, page);
        // A missing page becomes an assertion that names the device and the expected page type,
        // instead of a NullPointerException on getView in the caller.
        if (fragment == null) {
            throw new AssertionError(device + " opens no " + page.getSimpleName());
        }
        return fragment;
    }
}
