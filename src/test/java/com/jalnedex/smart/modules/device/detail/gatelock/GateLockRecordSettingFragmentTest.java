/*
 * Unticks one lock user in the record setting, saves it, and reads the per-user DeviceSetting rows
 * back from the local DAO. Lock users are looked up through DoorUserBindDao by MIXPAD_UID and
 * their authorized id. Each user's setting is keyed by LOCK_ID and that user's bindId.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D23: the lock's settings, "记录设置": every lock user is pushed at first; the password user unticked and saved,
 * the setting is kept (not pushed) for that user only.
 */
@RunWith(RobolectricTestRunner.class)
public class GateLockRecordSettingFragmentTest {

    @Test
    public void stopPushingOneUsersRecords() throws Exception {
        LockSession lock = LockSession.withLock("13800001015");
        DeviceActivity page = lock.openLock();
        DeviceSettingActivity setting = LockSession.openSetting(page, "记录设置");

        View users = LockSession.top(setting);
        // The user list fills in later, so the wait must see 密码2 before it is clicked.
        CloudSdk.waitFor(() -> LockSession.shows(users, "密码2"));
        // Clicking 密码2 unticks that one user and leaves the others as they were.
        Screens.clickText(users, "密码2");
        // top is read again because the list view is the fragment that holds the save item.
        LockSession.top(setting).findViewById(com.jalnedex.smart.helper.R.id.toolbar_right_item).performClick();
        CloudSdk.waitFor(() -> {
            try {
                return "设置成功".equals(Screens.toast());
            } catch (RuntimeException e) {
                return false;
            }
        });

        // Users are looked up by MIXPAD_UID, the value LockSession sets as the lock's blueExtAddr,
        // and by authorized id. Authorized id 2 is 密码2 and 1 is 指纹1.
        String uid = com.jalnedex.smart.modules.device.add.AddDeviceSession.MIXPAD_UID;
        DoorUserBind password = DoorUserBindDao.getInstance().getC1DoorUser(uid, 2);
        DoorUserBind fingerprint = DoorUserBindDao.getInstance().getC1DoorUser(uid, 1);
        DeviceSetting off = DeviceSettingDao.getInstance().getDeviceSetting(LockSession.LOCK_ID, password.getBindId());
        assertNotNull(off);
        // The unticked user's row holds "1". The fingerprint user, left ticked, holds "0", which
        // shows the change reached one user only.
        assertEquals("1", off.getParamValue());
        assertEquals("0", DeviceSettingDao.getInstance().getDeviceSetting(LockSession.LOCK_ID, fingerprint.getBindId())
                .getParamValue());
    }
}
