/*
 * Hosts FamilyListFragment as the single fragment of a SingleFragmentActivity, with no presenter
 * and empty setup hooks; buildIntent returns the explicit intent that starts it.
 */
package com.jalnedex.smart.modules.family.view;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;

/**
 * Manage family，管理家庭界面。
 */
public class FamilyActivity extends SingleFragmentActivity {

    public static Intent buildIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyActivity.class);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // The fragment comes from FamilyListFragment.getInstance whenever the base class asks for
        // it.
        return FamilyListFragment.getInstance();
    }

    @Override
    public void initView() {

    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // Returns null, so this activity has no presenter of its own.
        return null;
    }

    @Override
    protected void onFragmentCreated() {

    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }
}
