package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.AddDeviceCommands;
import standin.cloud.CloudServer;

/**
 * The lock's session: a family whose MixPad reports a door lock (device type 107, on the MixPad) with its users (a fingerprint, a
 * password and a card user), Main open, and the lock's page as Home's device card opens it.
 */
final class LockSession {

    static final String LOCK_ID = "lock00000001";
    final AddDeviceSession session;

    /** A family with the lock (its users as the lock reports them), Main open on Home. */
    private LockSession(AddDeviceSession session) {
        this.session = session;
    }

    static LockSession withLock(String phone) throws Exception {
        AddDeviceSession session = AddDeviceSession.loggedIn(phone);
        session.openHome();
        session.addHub(AddDeviceSession.MIXPAD_UID, "mixpad", new JSONArray().put(AddDeviceSession.mixPad())
                .put(new JSONObject().put("deviceId", LOCK_ID).put("deviceName", "大门门锁").put("deviceType", 107)
                        .put("appDeviceId", 1).put("extAddr", "00158d00aa00bb01").put("endpoint", 1)
                        .put("model", "lock").put("blueExtAddr", AddDeviceSession.MIXPAD_UID).put("value4", 80)));
        AddDeviceCommands lock = cloud();
        lock.addLockUser(session.familyId, LOCK_ID, new JSONObject().put("authorizedId", 1).put("name", "指纹1")
                .put("fp1", "右手食指"));
        lock.addLockUser(session.familyId, LOCK_ID, new JSONObject().put("authorizedId", 2).put("name", "密码2")
                .put("pwd1", "常用密码"));
        lock.addLockUser(session.familyId, LOCK_ID, new JSONObject().put("authorizedId", 3).put("name", "门卡3")
                .put("rf1", "白色门卡"));
        return new LockSession(session);
    }

    static AddDeviceCommands cloud() {
        return CloudServer.start().state().addDevice();
    }

    /** The lock's page as its card on Home opens it. */
    DeviceActivity openLock() {
        Device lock = DeviceDao.getInstance().getDevice(LOCK_ID);
        return Screens.open(DeviceActivity.class, DeviceActivity.buildIntent(RuntimeEnvironment.getApplication(), lock));
    }

    /** The view of the fragment the page shows now (the last one added that is visible). */
    static View top(FragmentActivity activity) {
        View top = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // the pages of a ViewPager are the page's parts, not a page of their own
            if (fragment.isVisible() && !(fragment.getView().getParent() instanceof ViewPager)) {
                top = fragment.getView();
            }
        }
        return top;
    }

    /** Whether the view, laid out on a phone screen, shows the text. */
    static boolean shows(View view, String text) {
        Screens.layOut(view, 1920);
        return Screens.findText(view, text) != null;
    }

    /** The lock page's settings (its toolbar's right item), then a row of the settings list. */
    static DeviceSettingActivity openSetting(DeviceActivity page, String row) {
        Screens.click(top(page).findViewById(R.id.toolbar_right_item));
        DeviceSettingActivity setting = Screens.next(page, DeviceSettingActivity.class);
        View list = top(setting);
        shows(list, row);
        Screens.clickText(list, row);
        return setting;
    }
}
