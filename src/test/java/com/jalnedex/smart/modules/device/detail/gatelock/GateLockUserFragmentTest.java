/*
 * Opens the 指纹1 user from the lock's user list and renames its first fingerprint in EditActivity,
 * then checks the user page's label. The edit screen is a separate activity started from the
 * settings activity. The user page's view stays held, so its text can be read after the edit
 * closes.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D22: the lock's settings, "门锁用户", a user the lock reported: its fingerprint renamed through the edit screen;
 * the user's page shows the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class GateLockUserFragmentTest {

    @Test
    public void renameFingerprintOfLockUser() throws Exception {
        LockSession lock = LockSession.withLock("13800001014");
        DeviceActivity page = lock.openLock();
        DeviceSettingActivity setting = LockSession.openSetting(page, "门锁用户");

        View users = LockSession.top(setting);
        // The user list loads later, so the wait must see 指纹1 before it is clicked.
        CloudSdk.waitFor(() -> LockSession.shows(users, "指纹1"));
        Screens.clickText(users, "指纹1");
        View user = LockSession.top(setting);
        // The label starts with the fingerprint name LockSession gave this user as fp1.
        assertEquals("右手食指", ((TextView) user.findViewById(R.id.tv_fingerprint1)).getText().toString());

        // The icon next to the label starts the edit screen, and Screens.idle lets it launch
        // before next reads it.
        user.findViewById(R.id.iv_fingerprint1).performClick();
        Screens.idle();
        EditActivity edit = Screens.next(setting, EditActivity.class);
        // The name field is found by searching EditActivity's window for an EditText, not by id.
        EditText name = AddDeviceSession.findEditText(edit.getWindow().getDecorView());
        name.setText("左手拇指");
        edit.findViewById(R.id.toolbar_right_item).performClick();
        // Saving finishes EditActivity. The held user view is read only after that, so the check
        // sees the page as it is after the edit returns.
        CloudSdk.waitFor(edit::isFinishing);

        assertEquals("左手拇指", ((TextView) user.findViewById(R.id.tv_fingerprint1)).getText().toString());
    }
}
