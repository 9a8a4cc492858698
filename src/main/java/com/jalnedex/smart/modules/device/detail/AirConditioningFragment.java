/*
 * Shows and controls one air conditioner: an on/off switch, four mode circles, three fan-speed
 * circles and an arc slider for the set temperature. Each command goes through the same path: a
 * click changes mModeValue, mSpeedValue or the slider, the screen is redrawn from those values,
 * and the field is written into the shared mDeviceStatus, which is sent whole through mPresenter.
 * updateStatus works the other way, decoding a received DeviceStatus with VrvAcUtil into the same
 * fields and redrawing. The screen starts in the off state and only switches to the on state once
 * the switch is pressed or a status with the on bit arrives.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.king.view.arcseekbar.ArcSeekBar;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.util.MathUtil;
import com.symevel.business.R;
import com.jalnedex.smart.modules.device.model.VrvAcUtil;

public class AirConditioningFragment extends BaseDeviceFragment {
    /**
     * The switch keeps its on/off state as a Boolean in its view tag, written only by setOpenUI
     * and setCloseUI; the click listener reads it back, so both must keep setting it.
     */
    @BindView(R.id.cb_check)
    ImageView mCheckbox;
    @BindView(com.jalnedex.smart.helper.R.id.iv_mode_center)
    ImageView mModeCenterIv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_temp_value)
    TextView mTempValueTv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_temp)
    TextView mTempTv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_mode_description)
    TextView mModeDesTv;
    /*-----------mode------*/
    @BindView(com.jalnedex.smart.helper.R.id.rl_cold)
    RelativeLayout mColdLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_humidity)
    RelativeLayout mHumidityLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_hot)
    RelativeLayout mHotLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_refresh)
    RelativeLayout mRefreshLayout;
    /*-----------speed-----*/
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed1)
    RelativeLayout mSpeed1Layout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed2)
    RelativeLayout mSpeed2Layout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed3)
    RelativeLayout mSpeed3Layout;
    /*----------seekbar----------*/
    @BindView(com.jalnedex.smart.helper.R.id.seekbar)
    ArcSeekBar mSeekBar;
    /**
     * The arc without a progress thumb is shown when the unit is off and in the humidity and
     * fresh-air modes, where no set temperature is offered.
     */
    @BindView(com.jalnedex.smart.helper.R.id.seekbar_without)
    ArcSeekBar withoutSeebar;
    /*----------timing----------*/
    @BindView(com.jalnedex.smart.helper.R.id.rl_timing)
    RelativeLayout timingLayout;
    /*-----------layout-----*/
    @BindView(com.jalnedex.smart.helper.R.id.with_progress_layout)
    ConstraintLayout mWithSeekbarLayout;
    @BindView(com.jalnedex.smart.helper.R.id.without_progress_layout)
    ConstraintLayout mWithoutSeekbarLayout;
    /*无数据初始值-1*/
    private int mModeValue = -1;
    /**
     * Fan-speed code: clicks set 6, 7 or 10, while updateStatus may store any level VrvAcUtil
     * decodes; setSpeedChecked maps ranges of it onto the three circles.
     */
    private int mSpeedValue = -1;
    /**
     * Last status received; each mode, speed and temperature command changes one field of this
     * object and sends all of it, so the other fields go out with their last received values. It
     * stays null until updateStatus runs.
     */
    private DeviceStatus mDeviceStatus = null;

    /**
     * Passes the device as a Serializable argument under the key "device"; the fragment must be
     * created through this method for that argument to be present.
     */
    public static Fragment getInstance(Device device) {
        AirConditioningFragment fragment = new AirConditioningFragment();
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick(com.jalnedex.smart.helper.R.id.rl_timing)
    public void setTiming(View view) {
        // Requires the host to be a DeviceActivity, since the cast is unchecked; the timing list
        // is opened for the same mDevice.
        DeviceActivity activity = (DeviceActivity) getActivity();
        activity.showHideFragment(DeviceTimingListFragment.getInstance(mDevice));
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_aircondition;
    }

    @Override
    protected void onViewCreated() {
        timingLayout.setVisibility(View.VISIBLE);
        // Progress 0 to 16 maps to 16 to 32 degrees, because the listener adds 16 and updateStatus
        // subtracts 16.
        mSeekBar.setMax(16);
        //滑动控件监听
        mSeekBar.setOnChangeListener(new ArcSeekBar.OnChangeListener() {

            @Override
            public void onStartTrackingTouch(boolean touchToStart) {

            }

            @Override
            public void onProgressChanged(float progress, float max, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(boolean fromUser) {
                // Worked example: with progress at 10 this gives 26, which is then shown and sent.
                int temp = mSeekBar.getProgress() + 16;
                mTempValueTv.setText(String.valueOf(temp));
                // The label is set first because getTemp reads it back, so when called from here
                // both of its inputs are the same value, 26 becoming 2600.
                int temperatrue = getTemp(temp);
                // The temperature is sent only when the drag ends, not on every progress change,
                // so one drag produces one command.
                mDeviceStatus.setValue4(temperatrue);

                mPresenter.commonDeviceControl(mDevice, "temperature setting", mDeviceStatus);
            }
        });
        //开关监听
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing tag counts as off, so the first press before any status always takes
                // the open path.
                boolean checked = mCheckbox.getTag() != null ? (boolean) mCheckbox.getTag() : false;
                if (checked) {
                    // The UI is switched before the presenter call, so the screen shows the new
                    // state even before the device answers.
                    setCloseUI();
                    mPresenter.deviceClose(mDevice.getUid(), mDevice.getDeviceId());
                } else {
                    setOpenUI();
                    mPresenter.deviceOpen(mDevice.getUid(), mDevice.getDeviceId());
                }
            }
        });
        //默认是关闭的UI
        setCloseUI();
        // The off UI is drawn before this call, so the screen stays off until updateStatus redraws
        // it from a received status.
        getDeviceStatus();
    }


    @OnClick({com.jalnedex.smart.helper.R.id.rl_hot, com.jalnedex.smart.helper.R.id.rl_refresh, com.jalnedex.smart.helper.R.id.rl_humidity, com.jalnedex.smart.helper.R.id.rl_cold})
    public void setMode(View v) {
        // Mode codes: 1 cold, 2 humidity, 3 fresh air, 4 hot; any other id leaves mModeValue
        // unchanged.
        switch (v.getId()) {
            case com.jalnedex.smart.helper.R.id.rl_hot:
                mModeValue = 4;
                break;
            case com.jalnedex.smart.helper.R.id.rl_refresh:
                mModeValue = 3;
                break;
            case com.jalnedex.smart.helper.R.id.rl_humidity:
                mModeValue = 2;
                break;
            case com.jalnedex.smart.helper.R.id.rl_cold:
                mModeValue = 1;
                break;
            default:
                break;
        }
        updateMode();
        // Called after updateMode so the selected speed circle is recoloured to the new mode's
        // colour.
        setSpeedChecked();

        //发送模式命令
        if (mDeviceStatus != null) {
            mDeviceStatus.setValue2(mModeValue);
            // Skipped until a status has arrived; the screen has already changed, but nothing is
            // sent.
            mPresenter.commonDeviceControl(mDevice, "mode setting", mDeviceStatus);
        }
    }

    @OnClick({com.jalnedex.smart.helper.R.id.rl_speed1, com.jalnedex.smart.helper.R.id.rl_speed2, com.jalnedex.smart.helper.R.id.rl_speed3})
    public void setSpeed(View view) {
        // Speed codes sent to the device are 6 for low, 7 for middle and 10 for high.
        switch (view.getId()) {
            case com.jalnedex.smart.helper.R.id.rl_speed1:
                mSpeedValue = 6;
                break;
            case com.jalnedex.smart.helper.R.id.rl_speed2:
                mSpeedValue = 7;
                break;
            case com.jalnedex.smart.helper.R.id.rl_speed3:
                mSpeedValue = 10;
                break;
            default:
                break;
        }
        setSpeedChecked();
        //发送风速命令

        mDeviceStatus.setValue3(mSpeedValue);
        mPresenter.commonDeviceControl(mDevice, "wind setting", mDeviceStatus);
    }

    /**
     * 根据风速值选中对应的风速区域
     */
    private void setSpeedChecked() {
        // Ranges rather than exact codes, so decoded levels still select a circle: -1 or anything
        // up to 6 is low, 7 to 9 middle, exactly 10 high, and above 10 leaves all three gray; for
        // example 8 highlights the middle circle.
        if (mSpeedValue <= 6) {
            setSpeedLow();
        } else if (mSpeedValue <= 9) {
            setSpeedMiddle();
        } else if (mSpeedValue <= 10) {
            setSpeedHigh();
        } else {
            mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
            mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
            mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        }
    }

    /**
     * Gives the selected speed circle the current mode's colour; mode 0, the initial -1 and any
     * unknown code fall back to gray.
     */
    private void setSpeedLayout(View view) {
        //模式：1制冷；4制热；2除湿；3送风
        switch (mModeValue) {
            case 1:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_blue);
                break;
            case 4:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_oval_red);
                break;
            case 2:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_think_blue);
                break;
            case 3:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_green);
                break;
            default:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
                break;
        }
    }

    /**
     * Both arguments are scaled by 100 with the same 16 passed beside each; the second value comes
     * from mTempValueTv, so the label must hold a whole number or Integer.valueOf throws.
     */
    private int getTemp(int temperature) {
        return MathUtil.getIntByBinaryString(
                (temperature * 100), 16,
                Integer.valueOf(mTempValueTv.getText().toString().trim()) * 100, 16);
    }

    /**
     * Each speed helper colours one circle and grays the other two, so exactly one circle stands
     * out.
     */
    private void setSpeedLow() {
        setSpeedLayout(mSpeed1Layout);
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }

    private void setSpeedMiddle() {
        setSpeedLayout(mSpeed2Layout);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }

    private void setSpeedHigh() {
        setSpeedLayout(mSpeed3Layout);
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }


    /**
     * Disabling the mode and speed circles stops taps on them from firing their click handlers
     * while the unit is off.
     */
    private void setCloseUI() {
        mCheckbox.setTag(false);
        mCheckbox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_off);


        mSpeed2Layout.setEnabled(false);
        mSpeed1Layout.setEnabled(false);
        mSpeed3Layout.setEnabled(false);
        mHumidityLayout.setEnabled(false);
        mHotLayout.setEnabled(false);
        mColdLayout.setEnabled(false);
        mRefreshLayout.setEnabled(false);
        //With progress seekbar 控件隐藏 没有progress的显示
        mWithSeekbarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        //关机center
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_close);
        withoutSeebar.setProgressColor(getResources().getColor(R.color.colorHint));
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);

        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        //close时候设置大小
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        // The center icon is resized for the off image; the sizes are layout params and so in
        // pixels, and each mode that swaps the image sets its own size.
        params.width = 258;
        params.height = 120;
        mModeCenterIv.setLayoutParams(params);
    }

    private void setColdModeUI() {
        mModeDesTv.setText("制冷");
        mWithSeekbarLayout.setVisibility(View.VISIBLE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        mSeekBar.setProgressColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mColdLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);

        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Among the mode screens only this one recolours the speed circles itself; for the others
        // that is left to the setSpeedChecked call made after updateMode.
        setSpeedChecked();
    }


    private void setHotModeUI() {
        mModeDesTv.setText("制热");
        mWithSeekbarLayout.setVisibility(View.VISIBLE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        // Heating uses red for the arc, cooling the accent colour, so the slider colour follows
        // the mode.
        mSeekBar.setProgressColor(getResources().getColor(R.color.red));
        mHotLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);

        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void setFreshAirModeUI() {
        //With progress seekbar 控件隐藏 没有progress的显示
        mWithSeekbarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        //设置颜色
        withoutSeebar.setProgressColor(getResources().getColor(R.color.green));
        mRefreshLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        //设置图片
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_refesh);
        // The refresh image gets its own 198 by 198 size, replacing the size left by a previous
        // state.
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 198;
        params.height = 198;
        mModeCenterIv.setLayoutParams(params);
    }

    private void setHumidityModeUI() {
        //With progress seekbar 控件隐藏 没有progress的显示
        mWithSeekbarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        //设置颜色
        withoutSeebar.setProgressColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mHumidityLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);

        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        //设置图片
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_air_humidity);
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 130;
        params.height = 196;
        mModeCenterIv.setLayoutParams(params);
    }

    private void setAutoModeUI() {
        // Auto mode hides both arcs, so neither temperature view is shown.
        mWithSeekbarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        //设置颜色
        withoutSeebar.setProgressColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mHumidityLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);

        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 130;
        params.height = 196;
        mModeCenterIv.setLayoutParams(params);
    }


    @Override
    public void offline() {
        // Going offline draws the off state but leaves the mode, speed and status fields as they
        // were.
        setCloseUI();
    }

    @Override
    public void online() {

    }

    @Override
    public void updateStatus(DeviceStatus deviceStatus) {
        // The status is stored even when null, so a null update makes setMode stop sending until a
        // real status arrives.
        mDeviceStatus = deviceStatus;
        if (deviceStatus == null) {
            return;
        } else {
            // The raw values are turned into screen codes by VrvAcUtil; value4 carries both the
            // set temperature and the indoor temperature, decoded by two separate calls.
            mModeValue = VrvAcUtil.getMode(deviceStatus.getValue2());
            mSpeedValue = VrvAcUtil.getWindLevel(deviceStatus.getValue3());

            int tempValue = VrvAcUtil.getTempSetting(deviceStatus.getValue4());
            int indoorTemp = VrvAcUtil.getCurrentTemp(deviceStatus.getValue4());
            // Uses the same offset of 16 as the slider listener, so a set value of 26 puts the
            // thumb at 10.
            mSeekBar.setProgress(tempValue-16);

            mTempValueTv.setText(String.valueOf(tempValue));
            // The indoor temperature is placed into a format string from resources.
            String indoorTemperature = getString(com.jalnedex.smart.helper.R.string.indoorTemp);
            mTempTv.setText(String.format(indoorTemperature, indoorTemp));


            int value1 = deviceStatus.getValue1();
            // The on/off UI is chosen last, and setOpenUI then redraws mode and speed from the
            // fields set above; a result of 0 means on.
            int onOffStatus = fromValue1getOnOffStatus(value1);
            if (onOffStatus == 0) {
                setOpenUI();
            } else {
                setCloseUI();
            }
        }
    }

    private void updateMode() {
        // Cold and hot show the speed circles; humidity, fresh air and auto (0) hide them; any
        // other value, such as the initial -1, leaves the screen unchanged.
        switch (mModeValue) {
            case 1:
                hideOrShowSpeedLayout(true);
                setColdModeUI();
                break;
            case 4:
                hideOrShowSpeedLayout(true);
                setHotModeUI();
                break;
            case 2:
                hideOrShowSpeedLayout(false);
                setHumidityModeUI();
                break;
            case 3:
                hideOrShowSpeedLayout(false);
                setFreshAirModeUI();
                break;
            case 0:
                setAutoModeUI();
                hideOrShowSpeedLayout(false);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the speed circles' space, so the layout does not shift
     * between modes.
     */
    private void hideOrShowSpeedLayout(boolean isShow) {
        if (isShow) {
            mSpeed1Layout.setVisibility(View.VISIBLE);
            mSpeed2Layout.setVisibility(View.VISIBLE);
            mSpeed3Layout.setVisibility(View.VISIBLE);
        } else {
            mSpeed1Layout.setVisibility(View.INVISIBLE);
            mSpeed2Layout.setVisibility(View.INVISIBLE);
            mSpeed3Layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Enables the circles before redrawing, then draws mode and speed from the stored fields, so
     * turning on restores the last known settings.
     */
    private void setOpenUI() {
        mCheckbox.setTag(true);
        mCheckbox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_on);

        mSpeed2Layout.setEnabled(true);
        mSpeed1Layout.setEnabled(true);
        mSpeed3Layout.setEnabled(true);
        mHumidityLayout.setEnabled(true);
        mHotLayout.setEnabled(true);
        mColdLayout.setEnabled(true);
        mRefreshLayout.setEnabled(true);

        updateMode();
        setSpeedChecked();
    }

    /**
     * Reads bit 3 of value1, as >>> binds tighter than &: value1 8 (binary 1000) gives 1, meaning
     * off, and value1 0 gives 0, meaning on; higher and lower bits are ignored.
     */
    public static int fromValue1getOnOffStatus(int value1) {
        int onOrOff = value1 >>> 3 & 1;
        return onOrOff == 0 ? 0 : 1;
    }
}
