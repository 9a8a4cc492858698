/*
 * Drives one light's timers through a full lifecycle on a single device page: add, pause, change,
 * delete. Each step is checked against the cloud's "timing" rows. The steps must run in this order
 * because they share the one timer the add step creates. Pause, edit and delete all touch row 0 of
 * the list and getJSONObject(0) of the cloud rows. The private readers turn any lookup failure
 * into -1 or null, so CloudSdk.waitFor keeps polling instead of throwing while the cloud catches
 * up.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D19: a light's timers: add one (55), pause it (58), change its order (59), delete it (57). */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimingListFragmentTest {

    @Test
    public void addPauseEditDelete() throws Exception {
        HomeSession s = HomeSession.open("13800000921");
        DeviceActivity page = s.openCard("客厅灯", DeviceActivity.class);
        page.findViewById(R.id.btn_time).performClick();
        idle();
        assertTrue(DevicePages.fragment(page) instanceof DeviceTimingListFragment);

        // 添加：开灯
        tapToolbarRight(page);
        assertTrue(DevicePages.fragment(page) instanceof AddTimeTaskFragment);
        page.findViewById(R.id.iv_open).performClick();
        tapToolbarRight(page);
        // The row-count check alone is not enough, because the "暂无定时" placeholder row would also
        // count as one child; so the wait also requires the page to be back on the list and the
        // single row not to be the placeholder.
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof DeviceTimingListFragment
                && rows(page).getChildCount() == 1 && !HomeSession.texts(rows(page)).contains("暂无定时"));
        JSONArray timers = s.cloud.devices().rows(s.familyId, "timing");
        assertEquals(1, timers.length());
        assertEquals("on", timers.getJSONObject(0).getString("command"));

        // 暂停
        CheckBox enabled = rows(page).getChildAt(0).findViewById(com.symevel.business.R.id.cb_check);
        assertTrue(enabled.isChecked());
        enabled.performClick();
        CloudSdk.waitFor(() -> pause(s) == 0);

        // 改为关灯
        rows(page).getChildAt(0).performClick();
        idle();
        page.findViewById(com.symevel.business.R.id.iv_close).performClick();
        tapToolbarRight(page);
        CloudSdk.waitFor(() -> "off".equals(command(s)));

        // 删除
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof DeviceTimingListFragment);
        rows(page).getChildAt(0).performClick();
        idle();
        // btn_submit on the opened timer removes it; count only reaches 0 once no timing row is
        // left, and a failed read gives -1, so the wait continues.
        page.findViewById(R.id.btn_submit).performClick();
        CloudSdk.waitFor(() -> count(s) == 0);
        CloudSdk.waitFor(() -> DevicePages.fragment(page) instanceof DeviceTimingListFragment);
        CloudSdk.waitFor(() -> HomeSession.texts(rows(page)).contains("暂无定时"));
    }

    /**
     * Lays the list out through HomeSession.shown, as tapRow does, before its children are read
     * with getChildCount or getChildAt.
     */
    private static RecyclerView rows(DeviceActivity page) {
        RecyclerView list = DevicePages.fragment(page).getView().findViewById(R.id.recycleview);
        HomeSession.shown(list);
        return list;
    }

    private static void tapToolbarRight(DeviceActivity page) {
        DevicePages.fragment(page).getView().findViewById(com.symevel.business.R.id.toolbar_right_item).performClick();
        idle();
    }

    private static int pause(HomeSession s) {
        try {
            return s.cloud.devices().rows(s.familyId, "timing").getJSONObject(0).getInt("isPause");
        } catch (Exception e) {
            return -1;
        }
    }

    private static int count(HomeSession s) {
        try {
            return s.cloud.devices().rows(s.familyId, "timing").length();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String command(HomeSession s) {
        try {
            return s.cloud.devices().rows(s.familyId, "timing").getJSONObject(0).getString("command");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Drains the main looper first so posted clicks and fragment changes run, then gives the cloud
     * side 300 ms to answer.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        CloudSdk.idle(300);
    }
}
