package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.dao.QRCodeDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * X2, D6: the catalog's gateway opens the MixPad centre, which has none yet; its add button scans the code on a new
 * MixPad: the scan result shows a MixPad, "添加设备" binds it to the family, and the MixPad's settings open with it.
 * A MixPad that is bound in another family: "添加设备" joins that family as admin and switches to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindMixPadActivityTest {

    @Test
    public void scanAndBindMixPad() throws Exception {
        CloudState cloud = CloudServer.start().state();
        cloud.addDevice().addMixPadQrCode(12, "bWl4cGFkNzc3", "mixpad000777");
        cloud.addDevice().addMixPadQrCode(13, "bWl4cGFkODg4", "mixpad000888");
        // 另一台 MixPad 已由邻居绑在他的家庭里
        MainSession.start();
        CloudSdk.register(cloud, "13800001018", "654321");
        String otherFamily = cloud.request("13800001018", 173, new JSONObject().put("familyName", "邻居家"))
                .getJSONObject("family").getString("familyId");
        assertEquals(0, cloud.request("13800001018", 215, new JSONObject().put("uid", "mixpad000888")
                .put("familyId", otherFamily)).getInt("status"));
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

        // the MixPad bound in the other family: the user joins that family as admin and is switched to it
        session.homeAdd("扫一扫");
        AddDeviceSession.scan("https://www.zenlavex.com/mixpad.html?id=13&content=bWl4cGFkODg4");
        BindMixPadActivity joined = Screens.next(session.main, BindMixPadActivity.class);
        joined.findViewById(R.id.btn_add_device).performClick();
        CloudSdk.waitFor(joined::isFinishing);
        Screens.next(joined, DeviceSettingActivity.class);
        assertEquals(otherFamily, HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
        CloudSdk.waitFor(() -> FamilyDao.getInstance().getFamily(otherFamily) != null);
        assertEquals(1, FamilyDao.getInstance().getFamily(otherFamily).getIsAdmin());
    }
}
