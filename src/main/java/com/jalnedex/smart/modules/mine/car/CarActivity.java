/*
 * Hosts the car screens on top of the single-fragment base: createFragment supplies
 * CarListFragment as the opening screen. Fragments then cast their activity to this class to bring
 * in AddCarFragment through showHideFragment. It has no presenter, and buildIntent gives callers
 * the Intent that starts it.
 */
package com.jalnedex.smart.modules.mine.car;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;

public class CarActivity extends SingleFragmentActivity {
    public static Intent buildIntent(Context context) {
        return new Intent(context, CarActivity.class);
    }
    @Override
    protected void onFragmentCreated() {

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
    protected Fragment createFragment() {
        return CarListFragment.getInstance();
    }
}
