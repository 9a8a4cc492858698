/*
 * Issues and revokes a visitor's temporary password through the lock page's fragment stack. The
 * list's text is checked at each end. The list view is kept and compared by identity with
 * LockSession.top, so the test knows the form or detail page has closed and the same list is
 * showing again.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D21: from the lock's page, "临时密码", add one for a visitor (phone and name): the cloud issues it and the list
 * shows the visitor; opening it and revoking it empties the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class GateLockTemporaryPasswordListFragmentTest {

    @Test
    public void issueAndRevokeTemporaryPassword() throws Exception {
        LockSession lock = LockSession.withLock("13800001012");
        DeviceActivity page = lock.openLock();

        // btn_password on the lock's page opens the temporary password list. Screens.idle lets the
        // fragment be added before top reads it.
        LockSession.top(page).findViewById(R.id.btn_password).performClick();
        Screens.idle();
        View list = LockSession.top(page);
        // Before anything is issued, the list shows its empty text.
        assertNotNull(Screens.findText(list, "暂无临时用户"));

        list.findViewById(R.id.toolbar_right_item).performClick();
        Screens.idle();
        View form = LockSession.top(page);
        ((EditText) form.findViewById(R.id.et_lock_phone)).setText("13900000001");
        ((EditText) form.findViewById(R.id.et_lock_name)).setText("访客");
        // Only the phone and name fields are filled before the password is requested.
        form.findViewById(R.id.btn_get_password).performClick();
        // The form must close back to the same list, which then shows the visitor's name. The 添加成功
        // toast is checked only after that.
        CloudSdk.waitFor(() -> LockSession.top(page) == list && LockSession.shows(list, "访客"));
        assertEquals("添加成功", Screens.toast());

        Screens.clickText(list, "访客");
        View detail = LockSession.top(page);
        detail.findViewById(R.id.btn_cancel_auth).performClick();
        // After revoking, the detail page must close back to the same list and the visitor's row
        // must be gone.
        CloudSdk.waitFor(() -> LockSession.top(page) == list && !LockSession.shows(list, "访客"));
        assertNull(Screens.findText(list, "访客"));
    }
}
