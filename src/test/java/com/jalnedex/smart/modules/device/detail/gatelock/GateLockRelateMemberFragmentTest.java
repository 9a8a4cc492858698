/*
 * Links lock user 密码2 to the logged-in account through the settings pages. The link is then
 * checked both in DoorUserBindDao and on the user's page. Each step calls LockSession.top again,
 * since every click replaces the visible fragment. The user page's view is held so the final wait
 * can check the same page is back on top.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * D22: the lock's settings, "门锁用户", a user the lock reported, "关联家庭成员": the family's members listed, the
 * user's own row picked and confirmed; the lock user is linked to that member and its page shows "自己".
 */
@RunWith(RobolectricTestRunner.class)
public class GateLockRelateMemberFragmentTest {

    @Test
    public void linkLockUserToMember() throws Exception {
        LockSession lock = LockSession.withLock("13800001015");
        DeviceActivity page = lock.openLock();
        DeviceSettingActivity setting = LockSession.openSetting(page, "门锁用户");

        View users = LockSession.top(setting);
        CloudSdk.waitFor(() -> LockSession.shows(users, "密码2"));
        Screens.clickText(users, "密码2");
        // user is held as the user page's view. After the member is confirmed, this same view must
        // be on top again.
        View user = LockSession.top(setting);
        LockSession.shows(user, "关联家庭成员");
        Screens.clickText(user, "关联家庭成员");

        View members = LockSession.top(setting);
        // The member list loads later, so the wait must see the 自己 row before it is clicked.
        CloudSdk.waitFor(() -> LockSession.shows(members, "自己"));
        Screens.clickText(members, "自己");
        members.findViewById(R.id.toolbar_right_item).performClick();
        CloudSdk.waitFor(() -> "设置成功".equals(Screens.toast()));

        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        // The stored user id of authorized id 2 is waited for rather than asserted once. It must
        // equal the current account's id.
        CloudSdk.waitFor(() -> userId.equals(DoorUserBindDao.getInstance()
                .getC1DoorUser(AddDeviceSession.MIXPAD_UID, 2).getUserId()));
        // The check on the view is by identity: the member list must have been popped back to the
        // same user page, which then shows 自己.
        CloudSdk.waitFor(() -> LockSession.top(setting) == user && LockSession.shows(user, "自己"));
    }
}
