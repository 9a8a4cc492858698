/*
 * Marks the lock offline in the test cloud and waits for the local status to follow. It then
 * requests a temporary password and checks that nothing was issued. The refusal is seen three
 * ways: the 设备已离线 toast, the form still on top, and no available authorization in AuthUnlockDao.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceStatusDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D21: a temporary password asked for while the lock is off line is refused: the form stays, the toast says why. */
@RunWith(RobolectricTestRunner.class)
public class GateLockTemporaryPasswordRefusedTest {

    @Test
    public void offlineLockRefusesPassword() throws Exception {
        LockSession lock = LockSession.withLock("13800001013");
        LockSession.cloud().setOnline(lock.session.familyId, LockSession.LOCK_ID, false);
        // The page is opened only after DeviceStatusDao reports the lock offline, so the form
        // works with that status already stored locally.
        CloudSdk.waitFor(() -> !DeviceStatusDao.getInstance().isOnline(LockSession.LOCK_ID));
        DeviceActivity page = lock.openLock();

        LockSession.top(page).findViewById(R.id.btn_password).performClick();
        Screens.idle();
        // The list's toolbar item opens the form. Only the phone field is filled here.
        LockSession.top(page).findViewById(R.id.toolbar_right_item).performClick();
        Screens.idle();
        View form = LockSession.top(page);
        ((EditText) form.findViewById(R.id.et_lock_phone)).setText("13900000002");
        form.findViewById(R.id.btn_get_password).performClick();
        // A RuntimeException from Screens.toast counts as false, so the wait continues until the
        // offline toast can be read.
        CloudSdk.waitFor(() -> {
            try {
                return "设备已离线".equals(Screens.toast());
            } catch (RuntimeException e) {
                return false;
            }
        });
        // assertSame on the view means the form must not have been popped.
        assertSame(form, LockSession.top(page));
        // No available authorization for the lock was stored locally.
        assertEquals(0, com.zenlavex.homemate.dao.AuthUnlockDao.getInstance().getAvailableAuths(LockSession.LOCK_ID).size());
    }
}
