/*
 * Hosts a single device-management fragment through SingleFragmentActivity, and adds no view
 * setup, no presenter and no post-creation work of its own.
 */
package com.jalnedex.smart.modules.mine.device;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;

public class DeviceManageActivity extends SingleFragmentActivity {
    /**
     * Builds an explicit intent with no extras, because createFragment takes no input from the
     * intent.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, DeviceManageActivity.class);
    }

    @Override
    protected Fragment createFragment() {
        return DeviceManageFragment.getInstance();
    }

    @Override
    public void initView() {

    }


    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        // Returns null as the @Nullable signature allows, so no activity-level presenter is
        // created.
        return null;
    }

    @Override
    protected void onFragmentCreated() {

    }
}
