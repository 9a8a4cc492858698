package com.jalnedex.smart.modules.mine.setting;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;

/**
 * Single-fragment host for SettingFragment. No presenter is created, and the view and
 * fragment-created hooks do nothing.
 */
public class SettingActivity extends SingleFragmentActivity {
    public static Intent buildIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected Fragment createFragment() {
        return SettingFragment.getInstance();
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
        return null;
    }

    @Override
    protected void onFragmentCreated() {

    }
}
