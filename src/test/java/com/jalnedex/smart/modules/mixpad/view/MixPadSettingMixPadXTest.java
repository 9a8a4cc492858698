/*
 * Adds a MixPad X hub of model MixPadGXL to the test cloud and waits for it to appear in the local
 * DeviceDao. It then selects the hub in the centre's title popup and opens its settings. Turning
 * on continuous dialogue must store "1" for that device's continuous_dialogue setting.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X7: the settings page of a MixPad X (MixPadGXL), whose list skips the voice rows: continuous dialogue switched on. */
@RunWith(RobolectricTestRunner.class)
public class MixPadSettingMixPadXTest {

    @Test
    public void switchesContinuousDialogue() throws Exception {
        String phone = "13800001140";
        SmartSession session = SmartSession.withDevices(phone);
        // The hub id, device id and ext address are all built from the phone number, so this
        // test's ids follow its account.
        String mixPadX = "mpx" + phone;
        session.cloud.addHub(session.familyId, "mixpadx" + phone, "mixpad", new JSONArray().put(new JSONObject()
                .put("deviceId", mixPadX).put("deviceName", "MixPadX").put("deviceType", 114).put("extAddr", mixPadX)
                .put("endpoint", 1).put("model", "MixPadGXL")));
        // The centre opens only after the local table has the device, so the title popup can list
        // it.
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getDevice(mixPadX) != null);
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        MixPadFragment home = fragment(centre, MixPadFragment.class);
        home.getView().findViewById(R.id.tv_center).performClick();
        idle();
        SmartSession.clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_screens), "MixPadX");
        // The settings icon is clicked after MixPadX is chosen, so the settings list belongs to
        // that device.
        home.getView().findViewById(R.id.iv_setting).performClick();
        idle();
        RecyclerView rows = fragment(centre, MixPadSettingFragment.class).getView().findViewById(R.id.rv_list);

        ((CompoundButton) SmartSession.rowWith(rows, "连续对话").findViewById(com.symevel.business.R.id.cb_check)).performClick();
        idle();
        CloudSdk.waitFor(() -> {
            DeviceSetting setting = DeviceSettingDao.getInstance().getDeviceSetting(mixPadX, "continuous_dialogue");
            // A null setting counts as not yet written; the wait holds until the value reads "1".
            return setting != null && "1".equals(setting.getParamValue());
        });
    }
}
