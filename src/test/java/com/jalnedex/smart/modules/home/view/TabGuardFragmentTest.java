package com.jalnedex.smart.modules.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * H4: Home's guard tab shows the guard devices online and offline and the arm state; its dialog lists the latest
 * security events and arms and disarms the family (117).
 */
@RunWith(RobolectricTestRunner.class)
public class TabGuardFragmentTest {

    @Test
    public void armDisarmAndSecurityLog() throws Exception {
        HomeSession s = HomeSession.open("13800000916");
        s.cloud.devices().report(s.familyId, s.deviceIds.get("人体感应"), 1, 0, 1, 80);
        s.reopenMain();

        TabGuardFragment guard = null;
        // Keeps the last TabGuardFragment among Home's children; if there is none, guard stays
        // null and getView below throws.
        for (androidx.fragment.app.Fragment fragment : s.home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TabGuardFragment) {
                guard = (TabGuardFragment) fragment;
            }
        }
        android.view.View guardView = guard.getView();
        TextView status = guardView.findViewById(R.id.tv_guard_status);
        CloudSdk.waitFor(() -> "撤防".equals(status.getText().toString()));
        assertEquals("在线设备\n1", text(guardView, R.id.tv_guard_online));
        assertEquals("离线设备\n0", text(guardView, R.id.tv_guard_offline));

        CloudSdk.idle(1000);
        guardView.findViewById(R.id.iv_bottom_more).performClick();
        // Runs the click's queued main-thread work so the dialog exists before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String log = HomeSession.shown(dialog.findViewById(R.id.rv_guard_logs));
        // The whole log text is the failure message, so a miss shows what the list actually held.
        assertTrue(log, log.contains("人体感应") && log.contains("检测到有人入侵"));

        dialog.findViewById(R.id.btn_guard).performClick();
        CloudSdk.waitFor(() -> "布防".equals(status.getText().toString()));
        // After arming, the dialog's own status view must agree with the tab's status.
        assertEquals("布防", ((TextView) dialog.findViewById(R.id.tv_guard_status)).getText().toString());

        dialog.findViewById(R.id.btn_withdraw_guard).performClick();
        CloudSdk.waitFor(() -> "撤防".equals(status.getText().toString()));
    }

    private static String text(android.view.View guard, int id) {
        return ((TextView) guard.findViewById(id)).getText().toString();
    }
}
