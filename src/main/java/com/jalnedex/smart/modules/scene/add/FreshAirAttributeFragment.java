/*
 * Lets the user set a fresh-air device's scene action (on or off, one of three fan speeds, and a
 * humidity mode), then sends the result back over EventBus. getInstance stores the
 * SceneTaskProperty in the arguments, and onViewCreated reads it back and draws the matching
 * state. Taps on the switch, the speed rows and the humidity row then change mSpeedValue, the view
 * tags and the property. The on/off state and the humidity state live as Boolean tags on mCheckbox
 * and mHumidityLayout. save reads those tags to build the final value1 and order. onViewCreated
 * uses the bound view fields directly, so they must already be set when it runs.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 新风 新
 */
public class FreshAirAttributeFragment extends BaseSingleFragment {


    //新风机风速对应的16进制值(0x2b04 0x2b08 0x2b0c是普通风，0x12b04 0x12b08 0x12b0c是湿度风)
    private static final int[] valueArray = {0x2b04, 0x2b08, 0x2b0c, 0x12b04, 0x12b08, 0x12b0c};
    @BindView(R.id.rl_speed1)
    RelativeLayout mSpeed1Layout;
    @BindView(R.id.rl_speed2)
    RelativeLayout mSpeed2Layout;
    @BindView(R.id.rl_speed3)
    RelativeLayout mSpeed3Layout;
    @BindView(R.id.rl_humidity_mode)
    RelativeLayout mHumidityLayout;
    /**
     * Bound from the business module's R rather than the helper R. Its tag holds the switch state
     * as a Boolean and stays null until open or close runs.
     */
    @BindView(com.symevel.business.R.id.cb_check)
    ImageView mCheckbox;
    @BindView(R.id.iv_freshair)
    ImageView freshAirIv;

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    /**
     * Holds the speed as the low byte of a code in valueArray: 0x4, 0x8 or 0xc. A value of 0 means
     * no speed has been picked, for example when value1 held no known code.
     */
    private int mSpeedValue = 0;
    private SceneTaskProperty sceneTaskProperty;


    /**
     * Puts the property under the "param" key, which onViewCreated reads back. The property read
     * there is then edited in place and posted by save.
     */
    public static Fragment getInstance(SceneTaskProperty sceneTaskProperty) {
        FreshAirAttributeFragment freshAirAttributeFragment = new FreshAirAttributeFragment();
        Bundle arg = new Bundle();

        arg.putSerializable("param", sceneTaskProperty);
        freshAirAttributeFragment.setArguments(arg);
        return freshAirAttributeFragment;
    }

    @Override
    protected void onViewCreated() {
        sceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        // A value of 1 means the device is off. Any other value is treated as on, and value1 then
        // picks the speed.
        if (sceneTaskProperty.getValue() == 1) {
            mHumidityLayout.setTag(false);
            close();
        } else {
            open();
            // Normal and humidity codes with the same low byte give the same speed, e.g. 0x12b08
            // and 0x2b08 both select middle with mSpeedValue 0x8. An unknown code leaves
            // mSpeedValue at 0, while open() has already drawn slow.
            switch (sceneTaskProperty.getValue1()) {
                case 0x2b04:
                    setSlowLayoutparams();
                    mSpeedValue = 0x4;
                    break;
                case 0x2b08:
                    setMidLayoutparams();
                    mSpeedValue = 0x8;
                    break;
                case 0x2b0c:
                    setFastLayoutparams();
                    mSpeedValue = 0xc;
                    break;
                case 0x12b04:
                    setSlowLayoutparams();
                    mSpeedValue = 0x4;
                    break;
                case 0x12b08:
                    setMidLayoutparams();
                    mSpeedValue = 0x8;
                    break;
                case 0x12b0c:
                    setFastLayoutparams();
                    mSpeedValue = 0xc;
                    break;
            }
            // Only the three humidity codes set the humidity tag to true. The tag is set on every
            // path because setSpeed casts it without a null check.
            if (sceneTaskProperty.getValue1() == 0x12b04 || sceneTaskProperty.getValue1() == 0x12b08 || sceneTaskProperty.getValue1() == 0x12b0c) {
                mHumidityLayout.setSelected(true);
                mHumidityLayout.setTag(true);
            } else {
                mHumidityLayout.setSelected(false);
                mHumidityLayout.setTag(false);
            }
        }
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag counts as off, so the first tap turns the device on. Turning on
                // resets the speed to slow (0x4). Turning off also resets value1 to the normal
                // slow code.
                if (mCheckbox.getTag() != null ? !(Boolean) mCheckbox.getTag() : true) {
                    open();
                    mSpeedValue = 0x4;
                    sceneTaskProperty.setValue(0);
                } else {
                    close();
                    sceneTaskProperty.setValue(1);
                    sceneTaskProperty.setValue1(valueArray[0]);
                }
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fresh_air;
    }

    /**
     * Builds the final property from the switch tag, the humidity tag and mSpeedValue, posts it
     * and leaves the screen. When the switch is on, value1 is rebuilt: humidity on with
     * mSpeedValue 8 gives valueArray[4], which is 0x12b08. Humidity off with a speed of 0 falls to
     * the default, 0x2b04. The humidity branch has no default, so a speed of 0 there keeps
     * whatever value1 already held.
     */
    private void save() {
        if (mCheckbox.getTag() != null ? (Boolean) mCheckbox.getTag() : false) {
            sceneTaskProperty.setOrder("status control");
            if (mHumidityLayout.getTag() != null ? (Boolean) mHumidityLayout.getTag() : false) {
                switch (mSpeedValue) {
                    case 4:
                        sceneTaskProperty.setValue1(valueArray[3]);
                        break;
                    case 8:
                        sceneTaskProperty.setValue1(valueArray[4]);
                        break;
                    case 12:
                        sceneTaskProperty.setValue1(valueArray[5]);
                        break;
                }
            } else {
                switch (mSpeedValue) {
                    case 4:
                        sceneTaskProperty.setValue1(valueArray[0]);
                        break;
                    case 8:
                        sceneTaskProperty.setValue1(valueArray[1]);
                        break;
                    case 12:
                        sceneTaskProperty.setValue1(valueArray[2]);
                        break;
                    default:
                        sceneTaskProperty.setValue1(valueArray[0]);
                }
            }
        }
        else
        {
            //开关：1，风速：0x2b04
            sceneTaskProperty.setValue(1);
            sceneTaskProperty.setValue1(valueArray[0]);
            sceneTaskProperty.setOrder("off");
        }
        // Posted on the default bus with type FreshAirAttribute so subscribers can tell this
        // action apart. popBackCurrent then closes this screen.
        TaskEvent<SceneTaskProperty> event = new TaskEvent<>();
        event.setType(TaskEvent.TaskEventType.FreshAirAttribute);
        event.setData(sceneTaskProperty);
        event.setDisplayName(sceneTaskProperty.getDisplayName());
        EventBus.getDefault().post(event);
        popBackCurrent();
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        mToolbar.setRightItemText(getString(com.symevel.business.R.string.sure));
        mToolbar.setRightItemTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        mToolbar.setRightItemImage(0);
        mToolbar.setCenterText(getString(R.string.action_not_set));
        // Back leaves without posting, so edits stay on the property object and are never sent.
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });
        // Confirm is the only path that calls save.
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Sets the off look: tag false, and all speed rows unselected and disabled so they ignore
     * taps. mSpeedValue keeps its old value.
     */
    private void close() {
        mCheckbox.setTag(false);
        mCheckbox.setBackgroundResource(R.drawable.ic_switch_off);
        freshAirIv.clearAnimation();
        setCloseLayoutparams();
        mSpeed1Layout.setEnabled(false);
        mSpeed2Layout.setEnabled(false);
        mSpeed3Layout.setEnabled(false);
    }

    /**
     * The on look always starts at slow. Callers that know the real speed redraw afterwards, as
     * onViewCreated does.
     */
    private void open() {
        mCheckbox.setTag(true);
        mCheckbox.setBackgroundResource(R.drawable.ic_switch_on);
        setSlowLayoutparams();
        mSpeed1Layout.setEnabled(true);
        mSpeed2Layout.setEnabled(true);
        mSpeed3Layout.setEnabled(true);
    }

    /**
     * Speed rows set both mSpeedValue and a normal code in value1. The humidity row only flips its
     * tag and selection. In both cases setSpeedChecked redraws from mSpeedValue: tapping
     * rl_speed3, for example, gives 0xc and the high-speed picture.
     */
    @OnClick({R.id.rl_speed1, R.id.rl_speed2, R.id.rl_speed3, R.id.rl_humidity_mode})
    public void setSpeed(View view) {
        switch (view.getId()) {
            case R.id.rl_speed1:
                mSpeedValue = 0x4;
                sceneTaskProperty.setValue1(valueArray[0]);
                break;
            case R.id.rl_speed2:
                mSpeedValue = 0x8;
                sceneTaskProperty.setValue1(valueArray[1]);
                break;
            case R.id.rl_speed3:
                mSpeedValue = 0xc;
                sceneTaskProperty.setValue1(valueArray[2]);
                break;
            case R.id.rl_humidity_mode:
                if ((Boolean) mHumidityLayout.getTag()) {
                    mHumidityLayout.setSelected(false);
                    mHumidityLayout.setTag(false);
                } else {
                    mHumidityLayout.setSelected(true);
                    mHumidityLayout.setTag(true);
                }
                break;
        }
        setSpeedChecked();
    }

    /**
     * An mSpeedValue of 0 matches no case, so the current picture stays as it is.
     */
    private void setSpeedChecked() {
        freshAirIv.clearAnimation();
        switch (mSpeedValue) {
            case 0x4:
                setSlowLayoutparams();
                break;
            case 0x8:
                setMidLayoutparams();

                break;
            case 0xc:
                setFastLayoutparams();
                break;
            default:
                break;
        }
    }

    /**
     * Each of these layout setters selects at most one speed row, gives freshAirIv a fixed size in
     * pixels and swaps its background, so the image changes size with each state.
     */
    private void setSlowLayoutparams() {
        mSpeed1Layout.setSelected(true);
        mSpeed2Layout.setSelected(false);
        mSpeed3Layout.setSelected(false);
        ViewGroup.LayoutParams params = freshAirIv.getLayoutParams();
        params.width = 576;
        params.height = 500;
        freshAirIv.setLayoutParams(params);
        freshAirIv.setBackgroundResource(R.drawable.ic_freshair_speed_low);
    }

    private void setMidLayoutparams() {
        mSpeed1Layout.setSelected(false);
        mSpeed2Layout.setSelected(true);
        mSpeed3Layout.setSelected(false);
        ViewGroup.LayoutParams params = freshAirIv.getLayoutParams();
        params.width = 442;
        params.height = 442;
        freshAirIv.setLayoutParams(params);
        freshAirIv.setBackgroundResource(R.drawable.ic_freshair_speed_middle);
    }

    private void setFastLayoutparams() {
        mSpeed1Layout.setSelected(false);
        mSpeed2Layout.setSelected(false);
        mSpeed3Layout.setSelected(true);
        ViewGroup.LayoutParams params = freshAirIv.getLayoutParams();
        params.width = 422;
        params.height = 448;
        freshAirIv.setLayoutParams(params);
        freshAirIv.setBackgroundResource(R.drawable.ic_freshair_speed_high);
    }

    /**
     * Used by close(): no row is selected and the offline picture is shown.
     */
    private void setCloseLayoutparams() {
        mSpeed1Layout.setSelected(false);
        mSpeed2Layout.setSelected(false);
        mSpeed3Layout.setSelected(false);
        ViewGroup.LayoutParams params = freshAirIv.getLayoutParams();
        params.width = 472;
        params.height = 456;
        freshAirIv.setLayoutParams(params);
        freshAirIv.setBackgroundResource(R.drawable.ic_freshair_offline);
    }

}
