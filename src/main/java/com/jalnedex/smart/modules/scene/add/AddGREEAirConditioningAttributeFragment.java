/*
 * Edits one air-conditioner action of a scene task. The SceneTaskProperty passed in the arguments
 * is decoded into an on/off flag, a mode code, a fan speed and a temperature, which are then shown
 * on an arc seekbar, mode buttons and speed buttons. Taps change the mode and speed fields and
 * redraw the UI. Confirming re-encodes the state into the property's value and value1 and posts it
 * on the EventBus before leaving. The checkbox tag, mModeValue and mSpeedValue are the shared
 * state that every UI method reads. mDevice and mSceneTaskProperty are set only in initTitle, and
 * the seekbar listener, save and updateStatus all depend on them.
 */
package com.jalnedex.smart.modules.scene.add;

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
import com.symevel.business.R;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.modules.device.model.ModBusAcInternalMachineUtil;
import com.jalnedex.smart.modules.device.model.ModBusAcUtil;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;

public class AddGREEAirConditioningAttributeFragment extends BaseSingleFragment {
    @BindView(com.jalnedex.smart.helper.R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(com.jalnedex.smart.helper.R.id.tv_temp)
    TextView tempTv;
    @BindView(com.jalnedex.smart.helper.R.id.seekbar)
    ArcSeekBar mSeekBar;
    /**
     * Arc shown in the layout without a temperature seekbar; only its progress colour changes
     * here: grey when off, green for fresh air, accent colour for humidity.
     */
    @BindView(com.jalnedex.smart.helper.R.id.seekbar_without)
    ArcSeekBar withoutSeebar;
    // 模式的中间UI， 有seekbar 和tv_temp， 只有图标
    @BindView(com.jalnedex.smart.helper.R.id.with_progress_layout)
    ConstraintLayout mWithSeekBarLayout;
    @BindView(com.jalnedex.smart.helper.R.id.without_progress_layout)
    ConstraintLayout mWithoutSeekbarLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed1)
    RelativeLayout mSpeed1Layout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed2)
    RelativeLayout mSpeed2Layout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed3)
    RelativeLayout mSpeed3Layout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed_auto)
    RelativeLayout mSpeedAutoLayout;
    @BindView(com.jalnedex.smart.helper.R.id.tv_mode_description)
    TextView mModeDesTv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_temp_value)
    TextView mTempValueTv;
    @BindView(com.jalnedex.smart.helper.R.id.iv_mode_center)
    ImageView mModeCenterIv;
    /**
     * The tag carries a Boolean on/off state that the click handler and save read back; a missing
     * tag counts as off.
     */
    @BindView(R.id.cb_check)
    ImageView mCheckbox; // 开关
    @BindView(com.jalnedex.smart.helper.R.id.rl_cold)
    RelativeLayout mColdLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_hot)
    RelativeLayout mHotLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_humidity)
    RelativeLayout mHumidityLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_refresh)
    RelativeLayout mRefreshLayout;
    private SceneTaskProperty mSceneTaskProperty;
    private Device mDevice;
    /**
     * Absolute temperature, computed as the mode's minimum temperature plus the seekbar progress.
     */
    private int settingTemp;
    /**
     * Raw on/off value from the task: 0 means on and any other value means off, matching what save
     * writes.
     */
    private int onOff;
    /**
     * Mode codes are those set by setMode: 0 cold, 1 hot, 3 humidity, 5 fresh air; -1 means none,
     * which draws grey speed highlights and hides the speed buttons.
     */
    private int mModeValue = -1; // 模式
    /**
     * 1 to 3 are the fixed speeds and 4 is auto; -1 leaves every speed button unhighlighted.
     */
    private int mSpeedValue = -1;// 风速

    /**
     * The property is stored as a Serializable under "param", which is the key initTitle reads it
     * back from.
     */
    public static Fragment getInstance(SceneTaskProperty taskProperty) {
        Fragment fragment = new AddGREEAirConditioningAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", taskProperty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_aircondition;
    }

    @Override
    protected void onViewCreated() {
        // The temperature is displayed through mTempValueTv instead, so this view is kept hidden.
        tempTv.setVisibility(View.GONE);
        mSeekBar.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            @Override
            public void onProgressChanged(float currentValue, float progressPercent, boolean isFromUser) {

            }

            // The temperature is recomputed only when the drag ends, not on every change. For
            // example, with a mode minimum of 16 and progress 10, settingTemp becomes 26.
            @Override
            public void onStopTrackingTouch(boolean isFromUser) {
                int startMerc = ModBusAcUtil.getModBusAcMinTemp(mDevice, mModeValue);
                int targetMerc = mSeekBar.getProgress();
                settingTemp = targetMerc + startMerc;
                mTempValueTv.setText(String.valueOf(settingTemp));
            }

            @Override
            public void onStartTrackingTouch(boolean isFromUser) {

            }
        });
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untagged checkbox counts as off, so the first tap always takes the open
                // branch.
                boolean checked = false;
                if (mCheckbox.getTag() != null) {
                    checked = (boolean) mCheckbox.getTag();
                }
                if (!checked) {
                    // 开
                    setOpenUI();
                } else {
                    setCloseUI();
                }
            }
        });

    }

    /**
     * Besides styling the toolbar, this is where the task and its device are loaded and the
     * initial UI state is drawn through updateStatus.
     */
    @Override
    protected void initTitle() {
        mToolbar.setCenterTextColor(getResources().getColor(R.color.colorWhite));
        mToolbar.setRightItemText(getString(com.symevel.business.R.string.sure));
        mToolbar.setRightItemTextColor(getResources().getColor(R.color.colorWhite));
        mToolbar.setRightItemImage(0);
        mToolbar.setCenterText(getString(com.jalnedex.smart.helper.R.string.action_not_set));
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mSceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        // The task's data is expected to be the Device, which the ModBusAcUtil temperature and
        // encoding helpers need.
        mDevice = (Device) mSceneTaskProperty.getData();
        updateStatus(mSceneTaskProperty);
    }

    /**
     * Writes the current UI state back into the task, hands it to listeners through the EventBus
     * and closes the fragment.
     */
    private void save() {
        boolean checked = false;
        if (mCheckbox.getTag() != null) {
            checked = (boolean) mCheckbox.getTag();
        }
        // On is stored as 0 and off as 1, the same convention updateStatus tests with onOff == 0.
        if (checked) {
            mSceneTaskProperty.setValue(0);
        } else {
            mSceneTaskProperty.setValue(1);
        }
        mSceneTaskProperty.setOrder("status control");

        // Recomputed from the seekbar against the current mode's minimum rather than reusing
        // settingTemp, which may have been calculated with a different mode's minimum before the
        // mode changed.
        int targetMerc = mSeekBar.getProgress();
        int startMerc = ModBusAcUtil.getModBusAcMinTemp(mDevice, mModeValue);
        int temp = targetMerc + startMerc;

        // Mode, speed and temperature are combined into the single value1 field that updateStatus
        // later decodes with ModBusAcInternalMachineUtil.
        int value2 = ModBusAcUtil.getValue2ByState(mDevice, mSceneTaskProperty, mModeValue, mSpeedValue, temp);
        mSceneTaskProperty.setValue1(value2);
        TaskEvent taskEvent = new TaskEvent<>();
        taskEvent.setType(TaskEvent.TaskEventType.AirConditionAttribute);
        taskEvent.setData(mSceneTaskProperty);
        // Posting happens before popBackCurrent, so a subscriber handling AirConditionAttribute
        // sees the updated property while this fragment is still being removed.
        EventBus.getDefault().post(taskEvent);
        popBackCurrent();
    }

    /**
     * Maps the tapped mode button to its code; an unmatched id keeps the previous mode. updateMode
     * then redraws the mode UI and recolours the selected speed.
     */
    @OnClick({com.jalnedex.smart.helper.R.id.rl_cold, com.jalnedex.smart.helper.R.id.rl_hot,
            com.jalnedex.smart.helper.R.id.rl_humidity, com.jalnedex.smart.helper.R.id.rl_refresh})
    public void setMode(View v) {
        switch (v.getId()) {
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
            default:
                break;
        }
        updateMode();
    }

    /**
     * Maps the tapped speed button to 1–4 and highlights it; an unmatched id leaves the speed as
     * it was.
     */
    @OnClick({com.jalnedex.smart.helper.R.id.rl_speed1, com.jalnedex.smart.helper.R.id.rl_speed2,
            com.jalnedex.smart.helper.R.id.rl_speed3, com.jalnedex.smart.helper.R.id.rl_speed_auto})
    public void setSpeed(View v) {
        switch (v.getId()) {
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
            default:
                break;
        }
        setSpeedChecked();
    }

    /**
     * Only values 1 to 4 change any backgrounds. With -1 the buttons keep whatever they showed
     * before.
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

            default:
                break;
        }
    }

    /**
     * The highlight colour follows the current mode; any code other than 0, 1, 3 or 5 falls back
     * to grey.
     */
    private void setSpeedLayout(View view) {
        switch (mModeValue) {
            case 0:
                // 深蓝 0
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_blue);
                break;
            case 1:
                // 红色
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_oval_red);
                break;
            case 3:
                // 青色
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_think_blue);
                break;
            case 5:
                // 绿色
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_green);
                break;

            default:
                view.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
                break;
        }
    }

    /**
     * Each speed setter highlights its own button in the mode colour and resets the other three to
     * grey, so only one speed appears selected.
     */
    private void setSpeedLow() {
        // 修改layout 背景
        setSpeedLayout(mSpeed1Layout);
        // 其他三个还原
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeedAutoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }

    private void setSpeedMiddle() {
        // 修改layout 背景
        setSpeedLayout(mSpeed2Layout);
        // 其他三个还原
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeedAutoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }

    private void setSpeedHigh() {
        // 修改layout 背景
        setSpeedLayout(mSpeed3Layout);
        // 其他三个还原
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeedAutoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }

    private void setSpeedAuto() {
        // 修改layout 背景
        setSpeedLayout(mSpeedAutoLayout);
        // 其他三个还原
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
    }

    /**
     * Off state: the mode buttons and all speed buttons are disabled, the gray layout without
     * the seekbar is shown and all highlights are cleared. The tag becomes false.
     */
    private void setCloseUI() {
        mCheckbox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_off);
        // Setting the tag to false sends the next checkbox tap to setOpenUI.
        mCheckbox.setTag(false);
        mSpeed2Layout.setEnabled(false);
        mSpeed1Layout.setEnabled(false);
        mSpeed3Layout.setEnabled(false);
        mSpeedAutoLayout.setEnabled(false);
        mHumidityLayout.setEnabled(false);
        mHotLayout.setEnabled(false);
        mColdLayout.setEnabled(false);
        mRefreshLayout.setEnabled(false);
        // 只显示没有seekbar的布局
        mWithSeekBarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_close);

        // 关闭显示
        // seekbar 显示灰色
        withoutSeebar.setProgressColor(getResources().getColor(com.symevel.business.R.color.colorHint));
        // 风速灰
        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeedAutoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        // 模式去掉白色背景
        mHumidityLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mHotLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        // Layout params are in pixels; each mode UI that swaps the centre icon also sets its own
        // size, here 258 by 120 for the off icon.
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 258;
        params.height = 120;
        mModeCenterIv.setLayoutParams(params);
    }

    /**
     * Cold and hot are the only modes that show the temperature seekbar; each colours it and gives
     * only its own mode button the white circle.
     */
    private void setColdModeUI() {
        mModeDesTv.setText(getString(com.jalnedex.smart.helper.R.string.setCold));
        mWithSeekBarLayout.setVisibility(View.VISIBLE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        mSeekBar.setProgressColor(getResources().getColor(R.color.blue));
        mColdLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        //去掉白色背景
        mHotLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
    }

    private void setHotModeUI() {
        mModeDesTv.setText(getString(com.jalnedex.smart.helper.R.string.conditioner_hot));
        mWithSeekBarLayout.setVisibility(View.VISIBLE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        mSeekBar.setProgressColor(getResources().getColor(R.color.red));
        mHotLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        //去掉白色背景
        mColdLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
    }

    //    通风模式
    private void setFreshAirModeUI() {
        // 只显示没有seekbar的布局
        mWithSeekBarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        // seekbar转绿色
        withoutSeebar.setProgressColor(getResources().getColor(R.color.green));
        mRefreshLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        //去掉白色背景
        mHotLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
//        替换图标
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_refesh);
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 198;
        params.height = 198;
        mModeCenterIv.setLayoutParams(params);

    }

    //    干燥模式
    private void setHumidityModeUI() {
        // 只显示没有seekbar的布局
        mWithSeekBarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        withoutSeebar.setProgressColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mHumidityLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        //去掉白色背景
        mHotLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(com.symevel.business.R.color.transparent));
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_air_humidity);
        // 修改尺寸
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 130;
        params.height = 196;
        mModeCenterIv.setLayoutParams(params);

    }

    /**
     * Decodes value1 into mode, speed and temperature, then draws the on or off UI last because
     * both read mModeValue. For example, with a mode range of 16 to 30 the seekbar max is 14, and
     * a stored 24 gives progress 8.
     */
    public void updateStatus(SceneTaskProperty taskProperty) {
        onOff = taskProperty.getValue();
        mModeValue = ModBusAcInternalMachineUtil.getModelSetting(taskProperty.getValue1());
        mSpeedValue = ModBusAcInternalMachineUtil.getWindLevel(taskProperty.getValue1());
        int minTemp = ModBusAcUtil.getModBusAcMinTemp(mDevice, mModeValue);
        int maxTemp = ModBusAcUtil.getModBusAcMaxTemp(mDevice, mModeValue);
        // The seekbar range depends on the decoded mode, so it is set from that mode's limits
        // before the progress is applied.
        mSeekBar.setMax(maxTemp - minTemp);
        settingTemp = ModBusAcUtil.getModBusAcSettingTempByValue2(mDevice, taskProperty.getValue1());
        int progress = settingTemp - minTemp;
        mSeekBar.setProgress(progress);
        mTempValueTv.setText(String.valueOf(settingTemp));
        if (onOff == 0) {
            setOpenUI();
        } else {
            // The off UI does not call updateMode, so the decoded mode and speed are kept but not
            // drawn until the unit is switched on.
            setCloseUI();
        }
    }


    /**
     * Speed buttons are shown for cold, hot and fresh air, and hidden for humidity or an unknown
     * mode.
     */
    private void updateMode() {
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
                hideOrShowSpeedLayout(false);
                break;
        }
        // Reapplies the selected speed so its highlight takes the new mode's colour.
        setSpeedChecked();
    }

    /**
     * 隐藏或显示 设置风速的布局
     */
    private void hideOrShowSpeedLayout(boolean show) {
        if (show) {
            mSpeed1Layout.setVisibility(View.VISIBLE);
            mSpeed2Layout.setVisibility(View.VISIBLE);
            mSpeed3Layout.setVisibility(View.VISIBLE);
            mSpeedAutoLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift
            // when they are hidden.
            mSpeed1Layout.setVisibility(View.INVISIBLE);
            mSpeed2Layout.setVisibility(View.INVISIBLE);
            mSpeed3Layout.setVisibility(View.INVISIBLE);
            mSpeedAutoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Re-enables every control and then redraws the stored mode and speed through updateMode.
     */
    private void setOpenUI() {
        mCheckbox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_on);
        mCheckbox.setTag(true);
        mSpeed2Layout.setEnabled(true);
        mSpeed1Layout.setEnabled(true);
        mSpeed3Layout.setEnabled(true);
        mSpeedAutoLayout.setEnabled(true);
        mHumidityLayout.setEnabled(true);
        mHotLayout.setEnabled(true);
        mColdLayout.setEnabled(true);
        mRefreshLayout.setEnabled(true);
        updateMode();
    }


    /**
     * This fragment has no presenter, so null is returned.
     */
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }
}
