/*
 * Seeds an unlock record and an alarm record, then checks the lock page's pager: tab 0 must show
 * both and tab 1 only the alarm. Page views come from the pager adapter's getItem. Each check lays
 * the page out at 1080 by 1920 before searching its text, so the list rows exist as views to be
 * found.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D20: the lock's page shows the unlocks and alarms the lock reported; the alarm tab only the alarms. */
@RunWith(RobolectricTestRunner.class)
public class TabGateLockLogFragmentTest {

    @Test
    public void logShowsUnlocksAndAlarms() throws Exception {
        LockSession lock = LockSession.withLock("13800001011");
        // The two records differ in the third argument, 0 for the unlock and 1 for the alarm, and
        // in the numbers after the text. The test relies only on their texts.
        LockSession.cloud().lockRecord(lock.session.familyId, LockSession.LOCK_ID, 0, "指纹1开锁", 0, 1, 0, 0);
        LockSession.cloud().lockRecord(lock.session.familyId, LockSession.LOCK_ID, 1, "门锁被撬", 0, 65535, 0, 3);
        DeviceActivity page = lock.openLock();

        ViewPager pager = page.findViewById(R.id.viewpager_devices);
        CloudSdk.waitFor(() -> shown(pager, "指纹1开锁") && shown(pager, "门锁被撬"));

        TabLayout tabs = page.findViewById(R.id.tab_device_type);
        // Selecting tab 1 must move the pager, which the wait checks through getCurrentItem.
        tabs.getTabAt(1).select();
        Screens.idle();
        CloudSdk.waitFor(() -> pager.getCurrentItem() == 1 && shownInPage(pager, 1, "门锁被撬"));
        // The unlock text must be absent from the alarm tab.
        assertNull(Screens.findText(page(pager, 1), "指纹1开锁"));
    }

    private static boolean shown(ViewPager pager, String text) {
        return shownInPage(pager, 0, text);
    }

    /**
     * Returns false rather than failing while the page's view does not exist yet, so it can be
     * used inside a wait.
     */
    private static boolean shownInPage(ViewPager pager, int index, String text) {
        View page = page(pager, index);
        if (page == null) {
            return false;
        }
        // An exact measure and layout give the page a size, so its list rows are laid out before
        // the text search.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        return Screens.findText(page, text) != null;
    }

    /**
     * getView can be null before the fragment's view is created. shownInPage handles that case,
     * but direct callers do not.
     */
    private static View page(ViewPager pager, int index) {
        androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(index);
        return fragment.getView();
    }
}
