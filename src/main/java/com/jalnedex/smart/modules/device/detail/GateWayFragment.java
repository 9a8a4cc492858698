/*
 * Shows a gateway's devices as tabs: one TabGateWayDeviceFragment per entry of the
 * gatewayDeviceType string array, each built with its index. The pages sit in a ViewPager, and a
 * TabLayout titles them from the same array. The status callbacks are empty, so device state
 * changes leave this screen as it is.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.jalnedex.smart.common.adapter.TabFragmentAdapter;
import com.jalnedex.smart.helper.R;

import java.util.ArrayList;
import java.util.List;

public class GateWayFragment extends BaseDeviceFragment {
    @BindView(R.id.iv_device)
    ImageView mDeviceIv;

    @BindView(R.id.tab_device_type)
    TabLayout deviceTypeLayout;
    @BindView(R.id.viewpager_devices)
    ViewPager devicesPager;

    private TabFragmentAdapter<TabGateWayDeviceFragment> mTabAdapter;
    private List<TabGateWayDeviceFragment> tabGatewayDeviceFragments;

    /**
     * Unlike the fresh-air screen, stores a uid String under "device", not a Device.
     */
    public static Fragment getInstance(String uid) {
        GateWayFragment deviceFragment = new GateWayFragment();
        Bundle args = new Bundle();
        args.putString("device", uid);
        deviceFragment.setArguments(args);
        return deviceFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_gateway;
    }

    @Override
    protected void onViewCreated() {
        String deviceType[] = getResources().getStringArray(R.array.gatewayDeviceType);
        tabGatewayDeviceFragments = new ArrayList<>();
        for (int i = 0; i < deviceType.length; i++) {
            TabGateWayDeviceFragment tabGatewayDeviceFragment = TabGateWayDeviceFragment.getInstance(mDevice.getDeviceId(), i);
            tabGatewayDeviceFragments.add(tabGatewayDeviceFragment);
        }
        // The child fragment manager owns the pages, since they are nested in this fragment. The
        // adapter receives its data before setupWithViewPager, so the tabs are built from filled
        // pages.
        mTabAdapter = new TabFragmentAdapter<>(getChildFragmentManager());
        devicesPager.setAdapter(mTabAdapter);
        mTabAdapter.setData(tabGatewayDeviceFragments, deviceType);
        deviceTypeLayout.setupWithViewPager(devicesPager);
        // Expects at least one array entry, since the result of getTabAt(0) is used without a
        // check.
        deviceTypeLayout.getTabAt(0).select();
    }

    @Override
    public void offline() {

    }

    @Override
    public void online() {

    }

    @Override
    public void updateStatus(DeviceStatus status) {

    }
}
