/*
 * Device page for a gate lock. It holds a tabbed ViewPager with one TabGateLockLogFragment per
 * entry of the gateLockLog string array, and a status line built from DeviceStatus values. A
 * button opens the temporary password list through the host DeviceActivity. The tab fragments are
 * created for mDevice, which is inherited from BaseDeviceFragment.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.jalnedex.smart.common.adapter.TabFragmentAdapter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.BaseDeviceFragment;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 门锁页面
 */
public class GateLockFragment extends BaseDeviceFragment {
    @BindView(R.id.iv_device)
    ImageView mDeviceIv;
    @BindView(R.id.tab_device_type)
    TabLayout deviceTypeLayout;
    @BindView(R.id.viewpager_devices)
    ViewPager devicesPager;
    private TabFragmentAdapter<TabGateLockLogFragment> mTabAdapter;
    private List<TabGateLockLogFragment> tabGatelockLogFragments;

    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.btn_password)
    Button passwordBtn;


    /**
     * Stores the device under "device", unlike the "param" key used by the other gate-lock
     * screens.
     */
    public static Fragment getInstance(Device device) {
        GateLockFragment gateLockFragment = new GateLockFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        gateLockFragment.setArguments(bundle);
        return gateLockFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_gate_lock;
    }

    @Override
    protected void onViewCreated() {
        String[] types = getResources().getStringArray(R.array.gateLockLog);
        tabGatelockLogFragments = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // Each tab fragment gets its position index, so the nth title in the array and the nth
            // fragment share index n.
            TabGateLockLogFragment fragment = TabGateLockLogFragment.getInstance(mDevice, i);
            tabGatelockLogFragments.add(fragment);
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mTabAdapter = new TabFragmentAdapter<>(getChildFragmentManager());
        devicesPager.setAdapter(mTabAdapter);
        mTabAdapter.setData(tabGatelockLogFragments, types);
        // Tabs are built from the pager's adapter, which already holds the fragments and titles;
        // the first tab is then selected explicitly.
        deviceTypeLayout.setupWithViewPager(devicesPager);
        deviceTypeLayout.getTabAt(0).select();
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {
        // Going offline replaces the whole status text; online leaves it unchanged.
        statusTv.setText(getString(R.string.deviceOffline));
    }

    @Override
    public void updateStatus(DeviceStatus deviceStatus) {
        // Masking with 8 keeps only that one bit, so the result is either 0 or 8.
        int mIsSecurity = deviceStatus.getValue2() & 8;
        //bit=0，安防警戒状态， bit=1：解除警戒状态
        StringBuilder builder = new StringBuilder();
        if (mIsSecurity == 0) {
            builder.append(getString(R.string.lockGuard));
            builder.append("\n");
        } else {
            builder.append(getString(R.string.withoutLockGuard));
            builder.append("\n");
        }
        // The low-battery line is added when value4 is 20 or less; for example, 20 adds it and 21
        // does not.
        if (deviceStatus.getValue4() <= 20) {
            builder.append(getString(R.string.batteryLess));
        }
        statusTv.setText(builder.toString());
    }

    @OnClick(R.id.btn_password)
    public void onClick(View view) {
        ((DeviceActivity) getActivity()).showHideFragment(GateLockTemporaryPasswordListFragment.getInstance(mDevice));
    }
}
