/*
 * Edits one air-conditioner scene task: it reads a SceneTaskProperty from its arguments, shows its
 * on/off state, mode, fan speed and set temperature, and writes each user change back into that
 * property. Mode and speed live in mModeValue and mSpeedValue and on/off in the checkbox tag;
 * updateMode and setSpeedChecked repaint the controls from those fields, so the handlers that
 * change them call these afterwards. The temperature comes from the arc seek bar at five progress
 * units per degree above 15. Tapping the toolbar's right item posts the property on EventBus as an
 * AirConditionAttribute TaskEvent and leaves the screen.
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
import com.zenlavex.homemate.util.MathUtil;
import com.symevel.business.R;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.modules.device.model.VrvAcUtil;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;

public class AirConditioningAttributeFragment extends BaseSingleFragment {
    @BindView(com.jalnedex.smart.helper.R.id.toolbar)
    CustomerToolBar mToolbar;

    @BindView(com.jalnedex.smart.helper.R.id.tv_temp)
    TextView tempTv;
    @BindView(R.id.cb_check)
    ImageView mCheckbox;

    @BindView(com.jalnedex.smart.helper.R.id.seekbar)
    ArcSeekBar mSeekBar;

    @BindView(com.jalnedex.smart.helper.R.id.seekbar_without)
    ArcSeekBar withoutSeebar;
    @BindView(com.jalnedex.smart.helper.R.id.tv_temp_value)
    TextView mTempValueTv;

    @BindView(com.jalnedex.smart.helper.R.id.rl_speed3)
    RelativeLayout mSpeed3Layout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed2)
    RelativeLayout mSpeed2Layout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_speed1)
    RelativeLayout mSpeed1Layout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_cold)
    RelativeLayout mColdLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_hot)
    RelativeLayout mHotLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_humidity)
    RelativeLayout mHumidityLayout;
    @BindView(com.jalnedex.smart.helper.R.id.rl_refresh)
    RelativeLayout mRefreshLayout;
    @BindView(com.jalnedex.smart.helper.R.id.with_progress_layout)
    ConstraintLayout mWithSeekbarLayout;
    @BindView(com.jalnedex.smart.helper.R.id.tv_mode_description)
    TextView mModeDesTv;
    @BindView(com.jalnedex.smart.helper.R.id.iv_mode_center)
    ImageView mModeCenterIv;
    @BindView(com.jalnedex.smart.helper.R.id.without_progress_layout)
    ConstraintLayout mWithoutSeekbarLayout;

    /**
     * Mode code as listed in setMode; it is -1 until initSceneTask runs, and updateMode treats -1
     * like any unknown code with the auto display.
     */
    private int mModeValue = -1;
    /**
     * Fan speed compared against the bands in setSpeedChecked; the speed buttons write 6, 7 or 10.
     */
    private int mSpeedValue = -1;

    private SceneTaskProperty sceneTaskProperty;

    /**
     * Stores the property under the key "param", which onViewCreated reads back, so the fragment
     * must be built here and the property must be Serializable.
     */
    public static Fragment getInstance(SceneTaskProperty sceneTaskProperty) {
        AirConditioningAttributeFragment fragment = new AirConditioningAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sceneTaskProperty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_aircondition;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter: changes stay in this fragment and leave it only through the EventBus event
        // posted in save.
        return null;
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden speed buttons' space, so the layout does not
     * shift between modes.
     */
    private void hideOrShowSpeedLayout(boolean show) {
        if (show) {
            mSpeed1Layout.setVisibility(View.VISIBLE);
            mSpeed2Layout.setVisibility(View.VISIBLE);
            mSpeed3Layout.setVisibility(View.VISIBLE);
        } else {
            mSpeed1Layout.setVisibility(View.INVISIBLE);
            mSpeed2Layout.setVisibility(View.INVISIBLE);
            mSpeed3Layout.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({com.jalnedex.smart.helper.R.id.rl_hot, com.jalnedex.smart.helper.R.id.rl_humidity,
            com.jalnedex.smart.helper.R.id.rl_refresh, com.jalnedex.smart.helper.R.id.rl_cold})
    public void setMode(View view) {
        // Mode codes: 1 cold, 2 dehumidify, 3 fresh air, 4 heat
        switch (view.getId()) {
            case com.jalnedex.smart.helper.R.id.rl_cold:
                mModeValue = 1;
                break;
            case com.jalnedex.smart.helper.R.id.rl_hot:
                mModeValue = 4;
                break;
            case com.jalnedex.smart.helper.R.id.rl_humidity:
                mModeValue = 2;
                break;
            case com.jalnedex.smart.helper.R.id.rl_refresh:
                mModeValue = 3;
                break;
        }
        // updateMode runs first because the auto and off displays gray every speed button;
        // setSpeedChecked then repaints the selected speed in the new mode's color.
        updateMode();
        setSpeedChecked();
        // The property holds mode in value1, speed in value2 and temperature in value3.
        sceneTaskProperty.setValue1(mModeValue);
    }

    @OnClick({com.jalnedex.smart.helper.R.id.rl_speed1, com.jalnedex.smart.helper.R.id.rl_speed2,
            com.jalnedex.smart.helper.R.id.rl_speed3})
    public void setSpeed(View view) {
        // Each button writes a value inside one band of setSpeedChecked: 6 low, 7 middle, 10 high.
        switch (view.getId()) {
            case com.jalnedex.smart.helper.R.id.rl_speed3:
                mSpeedValue = 10;
                break;
            case com.jalnedex.smart.helper.R.id.rl_speed2:
                mSpeedValue = 7;
                break;
            case com.jalnedex.smart.helper.R.id.rl_speed1:
                mSpeedValue = 6;
                break;
        }
        setSpeedChecked();
        sceneTaskProperty.setValue2(mSpeedValue);
    }

    private void initSceneTask() {
        // Decoding of value1, value2 and value3 is left to VrvAcUtil; the decoded temperature sets
        // both the seek bar position and the label.
        mModeValue = VrvAcUtil.getMode(sceneTaskProperty.getValue1());
        mSpeedValue = VrvAcUtil.getWindLevel(sceneTaskProperty.getValue2());
        int tempSetting = VrvAcUtil.getTempSetting(sceneTaskProperty.getValue3());
        VrvAcUtil.getCurrentTemp(sceneTaskProperty.getValue3());
        // Worked example: a setting of 26 gives progress 11 and seek bar position 55;
        // onStopTrackingTouch reverses this, 55 / 5 + 15 = 26.
        int progress = tempSetting - 15;
        int internal = (int) (progress * getInternal());
        mSeekBar.setProgress(internal);
        mTempValueTv.setText(String.valueOf(tempSetting));

        // The orders "off" and "close", or a "status control" order with value 1, show the
        // switched-off UI. Any other order, including null, shows the on UI.
        if ("off".equals(sceneTaskProperty.getOrder()) || "close".equals(sceneTaskProperty.getOrder())
                || ("status control".equals(sceneTaskProperty.getOrder())
                && Integer.valueOf(1).equals(sceneTaskProperty.getValue()))) {
            setCloseUI();
        } else {
            setOpenUI();
        }
    }

    /**
     * Bands: any value up to 6, including the initial -1, selects low; 7 to 9 middle; exactly 10
     * high; anything above 10 grays all three.
     */
    private void setSpeedChecked() {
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
     * Fills the chosen speed button with the current mode's color; a mode outside 1 to 4 gives
     * gray, so then no speed button looks selected.
     */
    private void setSpeedLayout(View mSpeedLayout) {
        switch (mModeValue) {
            case 1:
                mSpeedLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_blue);
                break;
            case 2:
                mSpeedLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_think_blue);
                break;
            case 3:
                mSpeedLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_green);
                break;
            case 4:
                mSpeedLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_oval_red);
                break;
            default:
                mSpeedLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
                break;
        }
    }

    private int getTemp(int value) {
        // Requires the label to hold a plain integer, which onStopTrackingTouch ensures by setting
        // it just before the call; other text makes Integer.valueOf throw NumberFormatException.
        int curTemp = Integer.valueOf(mTempValueTv.getText().toString().trim());
        // Both temperatures are scaled by 100; called from onStopTrackingTouch they are equal, so
        // a 26-degree setting passes 2600 twice, each with 16 as the following argument.
        return MathUtil.getIntByBinaryString(value * 100, 16, curTemp * 100, 16);
    }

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
     * Off state: disables every mode and speed button so they stop taking clicks, switches to the
     * layout without the temperature bar and clears all highlights. The false tag set here is what
     * the checkbox listener reads to toggle back on.
     */
    private void setCloseUI() {
        mCheckbox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_off);
        mCheckbox.setTag(false);
        mSpeed2Layout.setEnabled(false);
        mSpeed1Layout.setEnabled(false);
        mSpeed3Layout.setEnabled(false);
        mHumidityLayout.setEnabled(false);
        mHotLayout.setEnabled(false);
        mColdLayout.setEnabled(false);
        mRefreshLayout.setEnabled(false);

        mWithSeekbarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_close);
        withoutSeebar.setProgressColor(getResources().getColor(R.color.colorHint));

        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);

        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Sizes are raw pixels, not dp; the fresh-air and dehumidify displays set their own sizes
        // for the same center icon.
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 258;
        params.height = 120;
        mModeCenterIv.setLayoutParams(params);
    }

    /**
     * Cold and heat are the only displays that show the temperature seek bar; every other display
     * here hides it.
     */
    private void setColdModeUI() {
        mModeDesTv.setText(getString(com.jalnedex.smart.helper.R.string.setCold));
        mWithSeekbarLayout.setVisibility(View.VISIBLE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        mSeekBar.setProgressColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));

        mColdLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void setHotModeUI() {
        mModeDesTv.setText(getString(com.jalnedex.smart.helper.R.string.setHot));
        mWithSeekbarLayout.setVisibility(View.VISIBLE);
        mWithoutSeekbarLayout.setVisibility(View.GONE);
        mSeekBar.setProgressColor(getResources().getColor(R.color.red));

        mHotLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void setFreshAirModeUI() {
        mWithSeekbarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        withoutSeebar.setProgressColor(getResources().getColor(R.color.green));

        mRefreshLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_refesh);
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 198;
        params.height = 198;
        mModeCenterIv.setLayoutParams(params);
    }

    private void setHumidityModeUI() {
        mWithSeekbarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        withoutSeebar.setProgressColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mHumidityLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_white);
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_air_humidity);

        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 130;
        params.height = 196;
        mModeCenterIv.setLayoutParams(params);
    }

    /**
     * Display for any mode code other than 1 to 4, including -1; with such a mode setSpeedLayout
     * also gives gray, so every speed button stays gray.
     */
    private void setAutoModeUI() {
        mWithSeekbarLayout.setVisibility(View.GONE);
        mWithoutSeekbarLayout.setVisibility(View.VISIBLE);
        mModeCenterIv.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_air_close);
        withoutSeebar.setProgressColor(getResources().getColor(R.color.colorHint));

        mSpeed2Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed1Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);
        mSpeed3Layout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_circle_gray);

        mHumidityLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mHotLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mColdLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        ViewGroup.LayoutParams params = mModeCenterIv.getLayoutParams();
        params.width = 258;
        params.height = 120;
        mModeCenterIv.setLayoutParams(params);
    }

    private void updateMode() {
        // Cold and heat show the speed buttons, dehumidify and fresh air hide them, and any other
        // code shows them with the auto display.
        switch (mModeValue) {
            case 1: {
                hideOrShowSpeedLayout(true);
                setColdModeUI();
                break;
            }
            case 4: {
                hideOrShowSpeedLayout(true);
                setHotModeUI();
                break;
            }
            case 2: {
                hideOrShowSpeedLayout(false);
                setHumidityModeUI();
                break;
            }

            case 3: {
                hideOrShowSpeedLayout(false);
                setFreshAirModeUI();
                break;
            }
            default: {
                hideOrShowSpeedLayout(true);
                setAutoModeUI();
                break;
            }
        }
    }

    /**
     * Re-enables all buttons, then rebuilds the mode and speed display from the stored fields, so
     * switching back on restores the choices made before switching off.
     */
    private void setOpenUI() {
        mCheckbox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_on);
        mCheckbox.setTag(true);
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


    @Override
    protected void onViewCreated() {
        tempTv.setVisibility(View.GONE);
        // Must come before initSceneTask, which reads every value from this property.
        sceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        initSceneTask();
        // With max 100 at 5 units per degree the bar spans 15 to 35 degrees.
        mSeekBar.setMax(100);
        mSeekBar.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            @Override
            public void onStartTrackingTouch(boolean fromUser) {

            }

            @Override
            public void onProgressChanged(float progress, float max, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(boolean fromUser) {
                // The temperature is computed only when the touch ends, so the label and value3
                // change once per drag; truncation maps positions 55 to 59 all to 26.
                int pos = (int) (mSeekBar.getProgress() / getInternal()) + 15;
                mTempValueTv.setText(String.valueOf(pos));
                int value = getTemp(pos);
                sceneTaskProperty.setValue3(value);
            }
        });

        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current on/off state; a missing tag counts as off
                boolean tag = mCheckbox.getTag() != null ? (boolean) mCheckbox.getTag() : false;
                // Value 1 marks off and 0 on, the same encoding initSceneTask checks under the
                // status control order.
                if (tag) {
                    setCloseUI();
                    sceneTaskProperty.setValue(1);
                } else {
                    setOpenUI();
                    sceneTaskProperty.setValue(0);
                }

            }
        });
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterTextColor(getResources().getColor(R.color.colorWhite));
        mToolbar.setRightItemText(getString(R.string.sure));
        mToolbar.setRightItemTextColor(getResources().getColor(R.color.colorWhite));
        mToolbar.setRightItemImage(0);
        mToolbar.setCenterText(getString(com.jalnedex.smart.helper.R.string.action_not_set));
        // Leaving through the back item posts no TaskEvent.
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
    }

    private void save() {
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setType(TaskEvent.TaskEventType.AirConditionAttribute);
        taskEvent.setData(sceneTaskProperty);
        // With the order set to status control, initSceneTask reads on/off from value when this
        // property is shown again, instead of from an off or close order.
        sceneTaskProperty.setOrder("status control");
        taskEvent.setDisplayName(sceneTaskProperty.getDisplayName());
        // The event carries the edited property and its display name; the screen closes right
        // after posting.
        EventBus.getDefault().post(taskEvent);
        popBackCurrent();
    }

    // Seek bar progress units per degree
    private float getInternal() {
        return 5.0F;
    }
}
