/*
 * Seeds one unlock record, shows it in the lock page's first log tab, clears the log from settings
 * and refreshes that tab by hand. The tab fragment is taken from the pager's
 * FragmentStatePagerAdapter and kept. The same fragment is therefore checked before and after the
 * clear.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D20: after 清空日志 in the lock's settings, pulling the lock's log down shows it empty, not the cleared unlock. */
@RunWith(RobolectricTestRunner.class)
public class TabGateLockLogClearTest {

    @Test
    public void refreshAfterClearingTheLogEmptiesIt() throws Exception {
        LockSession lock = LockSession.withLock("13800001020");
        LockSession.cloud().lockRecord(lock.session.familyId, LockSession.LOCK_ID, 0, "指纹1开锁", 0, 1, 0, 0);
        DeviceActivity page = lock.openLock();
        ViewPager pager = page.findViewById(R.id.viewpager_devices);
        // Item 0 of the adapter is cast to TabGateLockLogFragment and reused after the clear.
        TabGateLockLogFragment log = (TabGateLockLogFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        // The seeded unlock must be visible before the clear, or the later absence would prove
        // nothing.
        CloudSdk.waitFor(() -> LockSession.shows(log.getView(), "指纹1开锁"));

        DeviceSettingActivity setting = LockSession.openSetting(page, "清空日志");
        // Choosing 清空日志 acts straight from the settings list. Its toast is the only sign of the
        // clear checked here.
        assertEquals("记录清除成功", Screens.toast());
        Screens.close(setting);
        // onRefresh is called directly in place of a pull gesture, after the settings activity has
        // been closed.
        log.onRefresh();
        CloudSdk.waitFor(() -> !LockSession.shows(log.getView(), "指纹1开锁"));
    }
}
