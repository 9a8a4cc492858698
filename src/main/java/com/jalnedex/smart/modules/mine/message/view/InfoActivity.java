/*
 * Hosts a single fragment from InfoCenterFragment through SingleFragmentActivity, and adds no view
 * setup, no presenter and no post-creation work.
 */
package com.jalnedex.smart.modules.mine.message.view;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;

public class InfoActivity extends SingleFragmentActivity {
    /**
     * Builds an explicit intent with no extras, because createFragment reads nothing from the
     * intent.
     */
    public static Intent buidIntent(Context context){
        return new Intent(context,InfoActivity.class);
    }

    @Override
    protected Fragment createFragment() {
        return InfoCenterFragment.getInstance();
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
