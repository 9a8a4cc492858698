/*
 * Controls a floor heater: an image acting as a switch turns it on or off, plus and minus buttons
 * step the target temperature, and a timing button opens the timer list. The on state lives in the
 * switch image's tag. openSuccess and closeSuccess set that tag and also swap the on panel for the
 * off image. Status reports and going offline drive these same two methods. The target temperature
 * is kept as the text of tempSettingValueTv and read back from it on each step.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.symevel.business.R;
import com.jalnedex.smart.modules.device.model.FloorHeatUtil;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class FloorHeatingFragment extends BaseDeviceFragment {
    @BindView(com.jalnedex.smart.helper.R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.cb_check)
    ImageView mCheckBox;
    @BindView(com.jalnedex.smart.helper.R.id.iv_off)
    ImageView mOffIv;
    @BindView(com.jalnedex.smart.helper.R.id.layout_on)
    ConstraintLayout mOnLayout;
    @BindView(com.jalnedex.smart.helper.R.id.tv_temp_value)
    TextView tempSettingValueTv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_temp)
    TextView tempTv;

    public static Fragment getInstance(Device device) {
        FloorHeatingFragment fragment = new FloorHeatingFragment();//产生一个fragment
        Bundle arguments = new Bundle();
        arguments.putSerializable("device", device);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_floor_heating;
    }

    @Override
    protected void onViewCreated() {
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOn = false;
                // A missing tag counts as off, so the first tap before any status arrives sends an
                // open command.
                if (mCheckBox.getTag() != null) {
                    isOn = (boolean) mCheckBox.getTag();
                }
                // The tap itself does not change the switch image or the tag; they change only in
                // openSuccess or closeSuccess.
                if (isOn) {
                    mPresenter.deviceClose(mDevice.getUid(), mDevice.getDeviceId());
                } else {
                    mPresenter.deviceOpen(mDevice.getUid(), mDevice.getDeviceId());
                }
            }
        });

        getDeviceStatus();
    }

    @OnClick(com.jalnedex.smart.helper.R.id.btn_timing)
    public void setTime(View view) {
        ((DeviceActivity) getActivity()).showHideFragment(DeviceTimingListFragment.getInstance(mDevice));
    }

    @Override
    public void closeSuccess() {
        super.closeSuccess();
        mOnLayout.setVisibility(View.INVISIBLE);
        mOffIv.setVisibility(View.VISIBLE);
        mCheckBox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_off);
        mCheckBox.setTag(false);
    }

    @Override
    public void openSuccess() {
        super.openSuccess();
        mOnLayout.setVisibility(View.VISIBLE);
        mOffIv.setVisibility(View.GONE);
        mCheckBox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_on);
        mCheckBox.setTag(true);
    }

    @Override
    public void online() {
    }

    @Override
    public void offline() {
        // Going offline shows the heater as off on screen; no close command is sent.
        closeSuccess();
    }

    @Override
    public void updateStatus(DeviceStatus value) {
        int power = FloorHeatUtil.getFloorHeatCurrentOnOff(value.getValue1());// on:1
        // Any power result other than 1 is shown as off.
        if (power == 1) {
            openSuccess();
            //根据最新反馈，更新温度
            int currentTemp = FloorHeatUtil.getFloorHeatCurrentTemp(value);
            String indoorTemp = getString(com.jalnedex.smart.helper.R.string.indoorTemp);
            // indoorTemp is a format string that takes the current temperature as its argument.
            String temp = String.format(indoorTemp, currentTemp);
            tempTv.setText(temp);

            int floorHeatSetTemp = FloorHeatUtil.getFloorHeatSetTemp(value);
            tempSettingValueTv.setText(String.valueOf(floorHeatSetTemp));
        } else {
            closeSuccess();
        }
    }

    @OnClick({com.jalnedex.smart.helper.R.id.iv_temp_add, com.jalnedex.smart.helper.R.id.iv_temp_reduce})
    protected void OnClick(View view) {
        String tempText = tempSettingValueTv.getText().toString().trim();
        // Throws NumberFormatException if the label does not hold a whole number.
        int temp = Integer.valueOf(tempText);
        switch (view.getId()) {
            case com.jalnedex.smart.helper.R.id.iv_temp_add: {
                // The value is kept between 10 and 35; at a limit it stays put, but the command
                // below is still sent.
                if (temp < 35) {
                    temp++;
                }
            }
            break;
            case com.jalnedex.smart.helper.R.id.iv_temp_reduce: {
                if (temp > 10) {
                    temp--;
                }
            }
            break;
        }
        tempSettingValueTv.setText(String.valueOf(temp));
        // The device takes the setpoint as an offset from 10: a setpoint of 22 is sent as 12, and
        // the range 10 to 35 becomes 0 to 25.
        mPresenter.deviceControl(mDevice, "temperature setting", 0, temp - 10, 0, 0);
    }
}
