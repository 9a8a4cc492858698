package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.QRCodeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * X2, D6: the catalog's gateway opens the MixPad centre, which has none yet; its add button scans the code on a new
 * MixPad: the scan result shows a MixPad, "添加设备" binds it to the family, and the MixPad's settings open with it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindMixPadActivityTest {

    @Test
    public void scanAndBindMixPad() throws Exception {
        CloudServer.start().state().addDevice().addMixPadQrCode(12, "bWl4cGFkNzc3", "mixpad000777");
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001017");
        session.openHome();
        CloudSdk.waitFor(() -> new QRCodeDao().selQRCode(12) != null);

        session.homeAdd("手动添加");
        ProductActivity products = Screens.next(session.main, ProductActivity.class);
        RecyclerView items = products.findViewById(R.id.rv_second_products);
        ProductActivityTest.layout(items);
        Screens.clickText(items, "智能网关");
        MixPadActivity centre = Screens.next(products, MixPadActivity.class);
        centre.findViewById(R.id.btn_add_device).performClick();
        Screens.idle();
        AddDeviceSession.scan("https://www.zenlavex.com/mixpad.html?id=12&content=bWl4cGFkNzc3");

        BindMixPadActivity bind = Screens.next(session.main, BindMixPadActivity.class);
        assertEquals("mixpad", ((TextView) bind.findViewById(R.id.tv_device_tip)).getText().toString());
        bind.findViewById(R.id.btn_add_device).performClick();
        // bound: the MixPad's settings open and the scan result closes
        CloudSdk.waitFor(bind::isFinishing);
        DeviceSettingActivity setting = Screens.next(bind, DeviceSettingActivity.class);
        View list = setting.findViewById(R.id.rv_list);
        ProductActivityTest.layout(list);
        assertNotNull(Screens.findText(list, "MixPad"));
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getFamilyMixpadDevices(session.familyId).size() == 1);
        assertEquals("mixpad000777", DeviceDao.getInstance().getFamilyMixpadDevices(session.familyId).get(0).getUid());
    }
}
