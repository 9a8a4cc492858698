/*
 * Chooses the 通知所有成员 row in the lock's alarm setting and saves it. The stored SecurityWarning for
 * the current user and the lock is then checked. LockSession supplies the family, the lock page
 * and the settings navigation. The saved value is read back from the local SecurityWarningDao, not
 * from the screen.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.SecurityWarning;
import com.zenlavex.homemate.dao.SecurityWarningDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D24: the lock's settings, "报警设置": "通知所有成员" chosen and saved; the choice is kept for the lock. */
@RunWith(RobolectricTestRunner.class)
public class GateLockAlarmFragmentTest {

    @Test
    public void lockAlarmsGoToAllMembers() throws Exception {
        LockSession lock = LockSession.withLock("13800001018");
        DeviceActivity page = lock.openLock();
        DeviceSettingActivity setting = LockSession.openSetting(page, "报警设置");

        View alarm = LockSession.top(setting);
        // shows lays the view out before searching, so the row can be found by clickText. Its
        // boolean result is not checked here.
        LockSession.shows(alarm, "通知所有成员");
        Screens.clickText(alarm, "通知所有成员");
        alarm.findViewById(R.id.toolbar_right_item).performClick();
        // A RuntimeException from Screens.toast counts as false, so the wait goes on instead of
        // failing while no toast is readable.
        CloudSdk.waitFor(() -> {
            try {
                return "设置成功".equals(Screens.toast());
            } catch (RuntimeException e) {
                return false;
            }
        });

        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        // The warning is keyed by the current user's id and LOCK_ID. After choosing that row,
        // warning type 1 is expected.
        SecurityWarning warning = new SecurityWarningDao().selSecurityWarning(userId, LockSession.LOCK_ID);
        assertNotNull(warning);
        assertEquals(1, warning.getWarningType());
    }
}
