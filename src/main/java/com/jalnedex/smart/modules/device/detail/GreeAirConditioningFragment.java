/*
 * Drives an air-conditioner control screen: a status passed to updateStatus is decoded from
 * value1, value2 and value4 into on/off, mode, fan speed, set temperature and room temperature,
 * which are kept in fields and drawn by setOpenUI or setCloseUI. Taps on the mode and speed
 * buttons, and the release of the temperature arc, store the new choice and a command name in
 * order, then control() packs the current mode, speed and temperature into one value2 and sends it
 * through the inherited presenter. The power switch instead calls deviceOpen or deviceClose,
 * choosing between them by the Boolean tag it carries. updateMode picks one of the per-mode
 * layouts, and setSpeedChecked runs after it because the highlighted speed button takes its color
 * from the current mode.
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
import com.symevel.business.R;
import com.jalnedex.smart.modules.device.model.ModBusAcInternalMachineUtil;
import com.jalnedex.smart.modules.device.model.ModBusAcUtil;

public class GreeAirConditioningFragment extends BaseDeviceFragment {
    /**
     * Temperature arc; its progress is an offset above the current mode's minimum temperature, not
     * degrees, and updateStatus sets its max to that mode's maximum minus its minimum.
     */
    @BindView(com.jalnedex.smart.helper.R.id.seekbar)
    ArcSeekBar mSeekBar;

    @BindView(com.jalnedex.smart.helper.R.id.tv_temp)
    TextView mTempTv;

    /**
     * Power switch; its tag holds a Boolean set to true by setOpenUI and false by setCloseUI, and
     * the click handler reads it to choose between close and open.
     */
    @BindView(R.id.cb_check)
    ImageView mCheckbox;

    @BindView(com.jalnedex.smart.helper.R.id.tv_temp_value)
    TextView mTempValueTv;

    /**
     * Holds the arc and the temperature readout; only the cold and hot mode methods make it
     * visible, and every other mode and the off state hide it.
     */
    @BindView(com.jalnedex.smart.helper.R.id.with_progress_layout)
    ConstraintLayout mWithSeekBarLayout;

    /**
     * Shown in place of the arc layout when switched off and in modes 3 and 5; the auto-style
     * fallback hides both layouts.
     */
    @BindView(com.jalnedex.smart.helper.R.id.without_progress_layout)
    ConstraintLayout mWithoutSeekbarLayout;

    /**
     * Only its progress color is changed in this class, to mark the off state or the current mode.
     */
    @BindView(com.jalnedex.smart.helper.R.id.seekbar_without)
    ArcSeekBar withoutSeebar;

    @BindView(com.jalnedex.smart.helper.R.id.tv_mode_description)
    TextView mModeDesTv;
    @BindView(com.jalnedex.smart.helper.R.id.rl_timing)
    RelativeLayout timingLayout;

    @BindView(com.jalnedex.smart.helper.R.id.rl_speed1)
    RelativeLayout mSpeed1Layout;


    @BindView(com.jalnedex.smart.helper.R.id.rl_speed2)
    RelativeLayout mSpeed2Layout;


    @BindView(com.jalnedex.smart.helper.R.id.rl_speed3)
    RelativeLayout mSpeed3Layout;

    @BindView(com.jalnedex.smart.helper.R.id.rl_speed_auto)
    RelativeLayout mSpeedAutoLayout;

    @BindView(com.jalnedex.smart.helper.R.id.rl_cold)
    RelativeLayout mColdLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_hot)
    RelativeLayout mHotLayout;

    @BindView(com.jalnedex.smart.helper.R.id.rl_refresh)
    RelativeLayout mRefreshLayout;

    @BindView(com.jalnedex.smart.helper.R.id.rl_humidity)
    RelativeLayout mHumidityLayout;

    /**
     * Center icon whose drawable and pixel size are changed by setCloseUI and by the mode UI
     * methods.
     */
    @BindView(com.jalnedex.smart.helper.R.id.iv_mode_center)
    ImageView mModeCenterIv;

    /**
     * Mode code read by control, the highlight code and updateMode: 0 cold, 1 hot, 3 humidity, 5
     * fresh air, matching the four mode buttons; any other value decoded from a status takes the
     * auto-style default branches.
     */
    private int mModeValue = 0;

    /**
     * Fan speed 1 to 3, or 4 for the auto button; it starts at 4, so the auto button is the one
     * highlighted if the UI is opened before any status has set a speed.
     */
    private int mSpeedValue = 4;
    /**
     * Raw value1 from the last status, where 0 means on; control() sends it back as it is, so
     * mode, speed and temperature commands carry the last reported power value.
     */
    private int onOff;
    /**
     * Set temperature in degrees, derived as arc progress plus the current mode's minimum.
     */
    private int settingTemp;
    /**
     * Room temperature decoded from value4; control() sends it multiplied by 100.
     */
    private int currentTemp;
    /**
     * Command name for commonControl; each user action overwrites it just before calling
     * control().
     */
    private String order;


    /**
     * Passes the device as a Serializable fragment argument under the key "device", so it is kept
     * in the arguments Bundle when the fragment is recreated.
     */
    public static Fragment getInstance(Device device) {
        GreeAirConditioningFragment fragment = new GreeAirConditioningFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_aircondition;
    }

    @Override
    protected void onViewCreated() {
        timingLayout.setVisibility(View.VISIBLE);
        mSeekBar.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            @Override
            public void onProgressChanged(float mProgress, float mPercentage, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(boolean fromUser) {

            }

            // Only the end of a drag sends a command, so one command goes out per gesture rather
            // than one per progress step. Example: a minimum of 16 and progress 10 give
            // settingTemp 26, which the readout shows at once.
            @Override
            public void onStopTrackingTouch(boolean fromUser) {
                int modBusAcMinTemp = ModBusAcUtil.getModBusAcMinTemp(mDevice, mModeValue);
                int progress = mSeekBar.getProgress();
                settingTemp = progress + modBusAcMinTemp;
                mTempValueTv.setText(String.valueOf(settingTemp));
                // The command name depends on the device and the mode, so it is looked up on every
                // release.
                order = ModBusAcUtil.getSettingTempOrderByDevice(mDevice, mModeValue);
                control();
            }
        });
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCloseUI below tags the switch false; a missing tag is treated as off as well,
                // so that tap opens.
                boolean flag = mCheckbox.getTag() != null ? (boolean) mCheckbox.getTag() : false;
                if (flag) {
                    // The UI is switched before the request is sent, so it shows the new state at
                    // once; the next status passed to updateStatus redraws it from what the device
                    // reports.
                    setCloseUI();
                    mPresenter.deviceClose(mDevice.getUid(), mDevice.getDeviceId());
                } else {
                    setOpenUI();
                    mPresenter.deviceOpen(mDevice.getUid(), mDevice.getDeviceId());
                }
            }
        });
        // Start in the off look until the first status arrives and updateStatus redraws the
        // screen.
        setCloseUI();
        getDeviceStatus();
    }

    private void control() {
        // The temperature is recomputed from the arc rather than read from settingTemp, so mode
        // and speed commands carry whatever the arc shows, offset by the minimum of the mode now
        // in mModeValue.
        int i = mSeekBar.getProgress() + ModBusAcUtil.getModBusAcMinTemp(mDevice, mModeValue);
        int value2 = ModBusAcUtil.getValue2ByState(mDevice, mDeviceStatus, mModeValue, mSpeedValue, i);
        // The fourth argument is always 0 here, and the room temperature goes out times 100, so 25
        // becomes 2500.
        mPresenter.commonControl(mDevice, order, onOff, value2, 0, currentTemp * 100);
    }

    @OnClick(value = {com.jalnedex.smart.helper.R.id.rl_cold, com.jalnedex.smart.helper.R.id.rl_hot,
            com.jalnedex.smart.helper.R.id.rl_refresh, com.jalnedex.smart.helper.R.id.rl_humidity})
    public void setMode(View view) {
        // Only the four mode buttons are bound, so one case always matches; mModeValue changes
        // before control() so the command is built with the new mode's minimum and state.
        switch (view.getId()) {
            case com.jalnedex.smart.helper.R.id.rl_cold:
                mModeValue = 0;
                break;
            case com.jalnedex.smart.helper.R.id.rl_hot:
                mModeValue = 1;
                break;
            case com.jalnedex.smart.helper.R.id.rl_humidity:
                mModeValue = 3;
                break;
            case com.jalnedex.smart.helper.R.id.rl_refresh:
                mModeValue = 5;
                break;
        }
        // The command is sent before the UI is redrawn; updateMode and then setSpeedChecked
        // repaint the speed highlight in the new mode's color.
        order = "mode setting";
        control();
        updateMode();
        setSpeedChecked();
    }

    @OnClick(value = com.jalnedex.smart.helper.R.id.rl_timing)
    public void setTiming(View view) {
        ((DeviceActivity) getActivity()).showHideFragment(DeviceTimingListFragment.getInstance(mDevice));
    }

    @OnClick(value = {com.jalnedex.smart.helper.R.id.rl_speed1, com.jalnedex.smart.helper.R.id.rl_speed2,
            com.jalnedex.smart.helper.R.id.rl_speed3, com.jalnedex.smart.helper.R.id.rl_speed_auto})
    public void setSpeed(View view) {
        switch (view.getId()) {
            case com.jalnedex.smart.helper.R.id.rl_speed1:
                mSpeedValue = 1;
                break;
            case com.jalnedex.smart.helper.R.id.rl_speed2:
                mSpeedValue = 2;
                break;
            case com.jalnedex.smart.helper.R.id.rl_speed3:
                mSpeedValue = 3;
                break;
            case com.jalnedex.smart.helper.R.id.rl_speed_auto:
                mSpeedValue = 4;
                break;
        }
        order = "wind setting";
        // Highlight first, then send the new speed together with the current mode and arc
        // temperature.
        setSpeedChecked();
        control();
    }

    /**
     * A value outside 1 to 4 leaves all four speed backgrounds as they were.
     */
    private void setSpeedChecked() {
        switch (mSpeedValue) {
            case 1:
                setSpeedLow();
                break;
            case 2:
                setSpeedMiddle();
                break;
            case 3:
                setSpeedHigh();
                break;
            case 4:
                setSpeedAuto();
                break;
        }
    }

    /**
     * Colors the selected speed button by mode; any mode without its own color, such as an
     * auto-style value, gets the same gray as the unselected buttons.
     */
    private void setSpeedLayout(View view) {
        switch (mModeValue) {
            case 0:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_blue);
                break;
            case 1:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_oval_red);
                break;
            case 3:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_think_blue);
                break;
            case 5:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_green);
                break;
            default:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        }
    }

    /**
     * Each of the four speed methods colors one button through setSpeedLayout and grays the other
     * three, so in a colored mode exactly one button stands out.
     */
    private void setSpeedLow() {
        setSpeedLayout(mSpeed1Layout);
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeedAutoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }

    private void setSpeedMiddle() {
        setSpeedLayout(mSpeed2Layout);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeedAutoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }

    private void setSpeedHigh() {
        setSpeedLayout(mSpeed3Layout);
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeedAutoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);

    }

    private void setSpeedAuto() {
        setSpeedLayout(mSpeedAutoLayout);
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }


    /**
     * 设置关闭状态
     */
    private void setCloseUI() {
        // The switch is tagged false so the next tap opens the unit; all mode and speed buttons
        // are disabled and cleared, the arc layout is swapped for the one without it, and the
        // center icon gets the off drawable.
        mTempTv.setVisibility(View.GONE);
        mCheckbox.setTag(false);
        mCheckbox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_off);
        mSpeed2Layout.setEnabled(false);
        mSpeed1Layout.setEnabled(false);

        mSpeed3Layout.setEnabled(false);
        mSpeedAutoLayout.setEnabled(false);
        mSpeedAutoLayout.setVisibility(View.VISIBLE);
        mHumidityLayout.setEnabled(false);
        mHotLayout.setEnabled(false);
        mColdLayout.setEnabled(false);
        mRefreshLayout.setEnabled(false);
        mWithSeekBarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_close);
        withoutSeebar.setProgressColor(getResources().getColor(R.color.colorHint));
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeedAutoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);

        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        // Width and height are set in raw pixels on the layout params, so they do not scale with
        // screen density; each mode method sets its own size for its drawable.
        ViewGroup.LayoutParams layoutParams = mModeCenterIv.getLayoutParams();
        layoutParams.width = 258;
        layoutParams.height = 120;
        mModeCenterIv.setLayoutParams(layoutParams);
    }

    /**
     * 设置制冷时的UI
     */
    private void setColdModeUI() {
        // Of the mode UI methods only this one calls setSpeedChecked itself; for the others the
        // callers of updateMode run it next.
        mModeDesTv.setText(getString(com.jalnedex.smart.helper.R.string.setCold));
        mWithSeekBarLayout.setVisibility(View.VISIBLE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        mSeekBar.setProgressColor(getResources().getColor(R.color.blue));
        mColdLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        setSpeedChecked();
    }

    /**
     * 设置制热时的UI
     */
    private void setHotModeUI() {
        mModeDesTv.setText(getString(com.jalnedex.smart.helper.R.string.conditioner_hot));
        mWithSeekBarLayout.setVisibility(View.VISIBLE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        mSeekBar.setProgressColor(getResources().getColor(R.color.red));
        mHotLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 设置新风时的UI,不显示温度设置
     */
    private void setFreshAirModeUI() {
        // Fresh air has no set temperature: the arc layout is hidden and the arc without
        // temperature is tinted green.
        mWithSeekBarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        withoutSeebar.setProgressColor(getResources().getColor(R.color.green));
        mRefreshLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_refesh);
        ViewGroup.LayoutParams layoutParams = mModeCenterIv.getLayoutParams();
        layoutParams.width = 198;
        layoutParams.height = 198;
        mModeCenterIv.setLayoutParams(layoutParams);

    }

    /**
     * 设置除湿时的UI
     */
    private void setHumidityModeUI() {
        // Humidity mode also hides the temperature arc; updateMode hides the speed buttons for it
        // as well.
        mWithSeekBarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        withoutSeebar.setProgressColor(getResources().getColor(R.color.blue));
        mHumidityLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_air_humidity);
        ViewGroup.LayoutParams layoutParams = mModeCenterIv.getLayoutParams();
        layoutParams.width = 130;
        layoutParams.height = 196;
        mModeCenterIv.setLayoutParams(layoutParams);

    }

    /**
     * 设置自动时的UI
     */
    private void setAutoModeUI() {
        // Fallback for any mode outside 0, 1, 3 and 5: both layouts are hidden, so no arc is
        // shown, and the center icon keeps its previous drawable while only its size changes.
        mWithSeekBarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        withoutSeebar.setProgressColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        ViewGroup.LayoutParams layoutParams = mModeCenterIv.getLayoutParams();
        layoutParams.width = 130;
        layoutParams.height = 196;
        mModeCenterIv.setLayoutParams(layoutParams);
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {
        // Offline is drawn as the off state; online leaves the screen as it is until the next
        // status.
        setCloseUI();
    }

    @Override
    public void updateStatus(DeviceStatus mDeviceStatus) {
        // The status is stored before the null check, so a null status replaces the previous one,
        // and control() passes that to getValue2ByState.
        this.mDeviceStatus = mDeviceStatus;
        if (this.mDeviceStatus == null) return;

        onOff = mDeviceStatus.getValue1();
        // value1 of 0 means the unit is switched on
        if(onOff==0){
            // Mode and fan speed are both decoded from value2.
            mModeValue = ModBusAcInternalMachineUtil.getModelSetting(mDeviceStatus.getValue2());
            mSpeedValue = ModBusAcInternalMachineUtil.getWindLevel(mDeviceStatus.getValue2());
            int modBusAcMinTemp = ModBusAcUtil.getModBusAcMinTemp(mDevice, mModeValue);
            int modBusAcMaxTemp = ModBusAcUtil.getModBusAcMaxTemp(mDevice, mModeValue);
            // Example: a minimum of 16 and a maximum of 30 give an arc max of 14, and a set
            // temperature of 24 becomes progress 8 below.
            mSeekBar.setMax(modBusAcMaxTemp - modBusAcMinTemp);

            settingTemp = ModBusAcUtil.getModBusAcSettingTempByValue2(mDevice, mDeviceStatus.getValue2());
            currentTemp = ModBusAcInternalMachineUtil.getRoomTem(mDeviceStatus.getValue4());

            int i = settingTemp - modBusAcMinTemp;
            mSeekBar.setProgress(i);
            mTempValueTv.setText(String.valueOf(settingTemp));
            String string = getString(com.jalnedex.smart.helper.R.string.indoorTemp);
            // indoorTemp is used as a format string that takes the integer room temperature.
            mTempTv.setText(String.format(string, currentTemp));

            // setOpenUI runs only after the fields are set, because updateMode and setSpeedChecked
            // read mModeValue and mSpeedValue.
            setOpenUI();
        }else{
            // Any nonzero value1 counts as off; mode, speed and temperatures keep their previous
            // values.
            setCloseUI();
        }
    }

    private void updateMode() {
        // Modes 0, 1 and 5 show the speed buttons; mode 3 and the default branch hide them with
        // INVISIBLE, which keeps their space in the layout.
        switch (mModeValue) {
            case 0:
                hideOrShowSpeedLayout(true);
                setColdModeUI();
                break;
            case 1:
                hideOrShowSpeedLayout(true);
                setHotModeUI();
                break;
            case 3:
                hideOrShowSpeedLayout(false);
                setHumidityModeUI();
                break;
            case 5:
                hideOrShowSpeedLayout(true);
                setFreshAirModeUI();
                break;
            default:
                setAutoModeUI();
                hideOrShowSpeedLayout(false);
        }
    }

    private void hideOrShowSpeedLayout(boolean visible) {
        if (visible) {
            mSpeed1Layout.setVisibility(View.VISIBLE);
            mSpeed2Layout.setVisibility(View.VISIBLE);

            mSpeed3Layout.setVisibility(View.VISIBLE);
            mSpeedAutoLayout.setVisibility(View.VISIBLE);
        } else {
            mSpeed1Layout.setVisibility(View.INVISIBLE);
            mSpeed2Layout.setVisibility(View.INVISIBLE);

            mSpeed3Layout.setVisibility(View.INVISIBLE);
            mSpeedAutoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors setCloseUI for the switch tag, its drawable and the enabled states; the arc layouts
     * and center icon are left to updateMode, and setSpeedChecked runs last so the highlight uses
     * the mode color.
     */
    private void setOpenUI() {
        mTempTv.setVisibility(View.VISIBLE);
        mCheckbox.setTag(true);
        mSpeed2Layout.setEnabled(true);
        mSpeed1Layout.setEnabled(true);

        mSpeed3Layout.setEnabled(true);
        mSpeedAutoLayout.setEnabled(true);
        mHumidityLayout.setEnabled(true);
        mHotLayout.setEnabled(true);
        mColdLayout.setEnabled(true);
        mRefreshLayout.setEnabled(true);
        mCheckbox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_on);
        updateMode();
        setSpeedChecked();

    }
}
