/*
 * Hosts a single fragment for adding this kind of device. buildIntent packs an RLDevice under the
 * "param" extra, and createFragment reads it back to open WifiPairFragment, or falls back to
 * EmptyFragment when there is no intent.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.empty.EmptyFragment;

/**
 * 添加安杰尔设备acticvity
 */
public class AddAnJelDeviceActivity extends SingleFragmentActivity {

    public static Intent buildIntent(Context context, RLDevice productInfo) {
        Intent intent = new Intent(context, AddAnJelDeviceActivity.class);
        intent.putExtra("param", productInfo);
        return intent;
    }

    @Override
    public void initView() {

    }

    @Override
    protected Fragment createFragment() {
        Fragment fragment;
        if (getIntent() == null) {
            fragment = EmptyFragment.getInstance();
        } else {
            // The cast expects the value stored by buildIntent; a missing extra gives null, which
            // is passed on to WifiPairFragment as is.
            RLDevice data = (RLDevice) getIntent().getSerializableExtra("param");
            fragment = WifiPairFragment.getInstance(data);
        }

        return fragment;
    }


    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // Back is ignored while AddAnJelDeviceFragment is showing, so leaving pairing has to go
        // through that fragment's toolbar arrow and its confirmation dialog.
        if (fragment instanceof AddAnJelDeviceFragment) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected void onFragmentCreated() {

    }

    /**
     * No activity-level presenter is created; the work happens in the hosted fragments.
     */
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
