/*
 * Shows one light's on/off state and lets the user toggle it. A tap on the icon reads the state
 * kept in the icon's tag and asks the presenter to open or close the device. The openSuccess and
 * closeSuccess callbacks swap the icon and rewrite the tag. Status reports from the device reach
 * updateStatus, which calls the same two callbacks. onViewCreated seeds the tag with false before
 * it asks for status, because control unboxes the tag on every tap.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.jalnedex.smart.helper.R;

public class LightFragment extends BaseDeviceFragment {

    /**
     * Builds the fragment with the device stored in its arguments under the key "device".
     */
    public static Fragment getInstance(Device device) {
        LightFragment fragment = new LightFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.iv_light)
    ImageView mLightIv;
    @BindView(R.id.btn_time)
    Button mTimeBtn;
    @BindView(R.id.tv_status)
    TextView statusTv;

    @OnClick(R.id.iv_light)
    public void control(View view) {
        // The tag is the only record of the on/off state; onViewCreated sets it to false so this
        // unboxing never meets a null tag.
        Boolean status = (Boolean) mLightIv.getTag();
        if (!status) {
            mPresenter.deviceOpen(mDevice.getUid(), mDevice.getDeviceId());
        } else {
            mPresenter.deviceClose(mDevice.getUid(), mDevice.getDeviceId());
        }
    }

    @Override
    public void openSuccess() {
        super.openSuccess();
        mLightIv.setBackgroundResource(com.symevel.business.R.drawable.icon_device_light_on);
        mLightIv.setTag(true);
    }

    @Override
    public void closeSuccess() {
        super.closeSuccess();
        mLightIv.setBackgroundResource(com.symevel.business.R.drawable.icon_device_light_off);
        mLightIv.setTag(false);
    }

    @OnClick(R.id.btn_time)
    public void setTime(View view) {
        ((DeviceActivity) getActivity()).showHideFragment(DeviceTimingListFragment.getInstance(mDevice));
    }

    @Override
    protected void onViewCreated() {
        // Must run before any tap can reach control, since unboxing a missing tag would throw a
        // NullPointerException.
        mLightIv.setTag(false);
        getDeviceStatus();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_light;
    }

    @Override
    public void offline() {
        // The status text appears only while offline; online uses INVISIBLE rather than GONE, so
        // the layout keeps its space.
        statusTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void online() {
        statusTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateStatus(DeviceStatus deviceStatus) {
        // Only a report with status 0 changes the icon: value1 of 0 is shown as on and 1 as off,
        // and any other value leaves the icon unchanged.
        if (deviceStatus.getStatus() == 0) {
            int value = deviceStatus.getValue1();
            if (value == 0) {
                openSuccess();
            } else if (value == 1) {
                closeSuccess();
            }
        }
    }
}
