/*
 * Logs in, adds a MixPad and walks Home's add menu through the catalog and the ZigBee product's
 * step screen into the search screen. While the search runs, the hub reports a light, and the test
 * waits for it in the found list and in the local device table. It reports the same light again to
 * check that the list does not grow, then presses complete and looks for the light's name in the
 * settings list.
 */
package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * D2: with a MixPad in the family, the catalog's ZigBee product, its pairing steps, then the search on the hub: a
 * light that joins while the hub searches is listed, and "完成" hands it to the settings screen to be named.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceActivityTest {

    @Test
    public void deviceThatJoinsIsListedAndSetUp() throws Exception {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001004");
        session.openHome();
        // Without a MixPad the same product opens the gateway-first screen instead of the steps,
        // so the hub is added before the catalog opens.
        session.addMixPad();

        session.homeAdd("手动添加");
        ProductActivity products = Screens.next(session.main, ProductActivity.class);
        RecyclerView items = products.findViewById(R.id.rv_second_products);
        // Rows are bound only after a layout pass, so the list is measured and laid out at
        // 1080×1920 before its text can be found.
        ProductActivityTest.layout(items);
        Screens.clickText(items, "智能开关");
        AddDeviceActivity add = Screens.next(products, AddDeviceActivity.class);
        add.findViewById(R.id.btn_next).performClick();
        ScanDeviceActivity scan = Screens.next(add, ScanDeviceActivity.class);

        JSONObject light = new JSONObject().put("deviceId", "light-1").put("deviceName", "客厅灯").put("deviceType", 0)
                .put("appDeviceId", 1).put("extAddr", "00158d0001a2b3c4").put("endpoint", 1).put("model", "light");
        // The join is retried in the wait until joinDevice returns true. Its checked exception is
        // rethrown unchecked because the lambda cannot throw it.
        CloudSdk.waitFor(() -> {
            try {
                return CloudServer.start().state().addDevice().joinDevice(AddDeviceSession.MIXPAD_UID, light);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        RecyclerView found = scan.findViewById(R.id.rv_scan_devices);
        // Layout runs inside the loop so that rows added since the last pass are bound before the
        // name is searched for.
        CloudSdk.waitFor(() -> {
            ProductActivityTest.layout(found);
            return Screens.findText(found, "客厅灯") != null;
        });
        // The local record is keyed by the hub's uid, the extAddr and endpoint 1, the same values
        // the join message carried.
        assertNotNull(DeviceDao.getInstance().getDeviceByExtAddrAndPoint(AddDeviceSession.MIXPAD_UID, "00158d0001a2b3c4", 1));
        // the hub reports the same light again: it stays listed once
        CloudServer.start().state().addDevice().joinDevice(AddDeviceSession.MIXPAD_UID, light);
        CloudSdk.idle(1000);
        // A second of idling gives the repeated report time to arrive, so a count of one shows
        // that it was not added as a second row.
        assertEquals(1, found.getAdapter().getItemCount());

        View complete = scan.findViewById(R.id.btn_complete);
        // The complete button has to be visible once a device is listed, or the click below would
        // do nothing.
        assertEquals(View.VISIBLE, complete.getVisibility());
        complete.performClick();
        DeviceSettingActivity setting = Screens.next(scan, DeviceSettingActivity.class);
        View list = setting.findViewById(R.id.rv_list);
        ProductActivityTest.layout(list);
        assertNotNull(Screens.findText(list, "客厅灯"));
    }
}
