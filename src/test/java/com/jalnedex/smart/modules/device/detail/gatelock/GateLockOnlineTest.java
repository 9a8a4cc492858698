/*
 * Sets up the lock and waits for its status to reach the local store. It then opens Home and reads
 * the guard tab's online and offline counters.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeFragment;
import com.jalnedex.smart.modules.home.view.TabGuardFragment;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceStatusDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H4: a lock whose status came in just now is on line: Home's guard tab counts it online, not offline. */
@RunWith(RobolectricTestRunner.class)
public class GateLockOnlineTest {

    @Test
    public void justReportedLockIsOnline() throws Exception {
        LockSession lock = LockSession.withLock("13800001019");
        // Home is opened only after a real status row exists for the lock, so the counters are
        // built with it present.
        CloudSdk.waitFor(() -> DeviceStatusDao.getInstance().selRealDeviceStatus(LockSession.LOCK_ID) != null);
        MainActivity main = lock.session.openHome();
        HomeFragment home = (HomeFragment) MainSession.tab(main, 1);
        // The loop keeps the last TabGuardFragment among Home's child fragments. guard stays null
        // if none is attached.
        TabGuardFragment guard = null;
        for (androidx.fragment.app.Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TabGuardFragment) {
                guard = (TabGuardFragment) fragment;
            }
        }
        View guardView = guard.getView();
        // Only the trailing count of the online label is checked. The offline label is compared in
        // full, label and newline included.
        CloudSdk.waitFor(() -> text(guardView, R.id.tv_guard_online).endsWith("1"));
        assertEquals("离线设备\n0", text(guardView, R.id.tv_guard_offline));
    }

    /**
     * Returns the text of the TextView with the given id inside the guard view.
     */
    private static String text(View guard, int id) {
        return ((TextView) guard.findViewById(id)).getText().toString();
    }
}
