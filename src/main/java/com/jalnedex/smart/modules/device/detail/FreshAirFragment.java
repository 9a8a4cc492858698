/*
 * Drives the detail screen of a fresh-air device: an on/off switch, three fan speeds, a
 * humidity-mode toggle and a link to the timing list. A tap first updates the screen through open,
 * close, setSpeedChecked and the view tags, and then sends a command through mPresenter. A status
 * report reaches updateStatus and is shown through the same helpers. The speed bits in mSpeedValue
 * and the Boolean tags on mCheckbox and humidityModeLayout are the shared state that getValue
 * packs into one control value. The three fan rotations are built in onViewCreated and cancelled
 * in onDestroy.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.jalnedex.smart.helper.R;

public class FreshAirFragment extends BaseDeviceFragment {
    @BindView(R.id.iv_freshair)
    ImageView freshAirIv;

    @BindView(com.symevel.business.R.id.cb_check)
    ImageView mCheckbox;
    @BindView(R.id.rl_speed1)
    RelativeLayout mSpeed1Layout;
    @BindView(R.id.rl_speed2)
    RelativeLayout mSpeed2Layout;
    @BindView(R.id.rl_speed3)
    RelativeLayout mSpeed3Layout;
    @BindView(R.id.rl_humidity_mode)
    RelativeLayout humidityModeLayout;
    @BindView(R.id.rl_timing)
    RelativeLayout timingLayout;

    /**
     * Speed held in the 0x0c bits: 0x04 is low, 0x08 middle and 0x0c fast. It is written by
     * setSpeed and updateStatus and is not reset by close(), so a humidity tap after reopening
     * sends the old speed.
     */
    private int mSpeedValue = 0x00;
    /**
     * One endless rotation per speed for the fan image. They stay null until onViewCreated builds
     * them.
     */
    private Animation mAnimation, mSlowAnimation, mFastAnimation;

    // Control values for low/middle/fast speed, first without and then with humidity mode
    private static final int[] valueArray = new int[]
            {11012, 11016, 11020, 76548, 76552, 76556};

    /**
     * Puts the device in the arguments under "device" as a Serializable, so it comes back when the
     * system recreates the fragment.
     */
    public static Fragment getInstance(Device device) {
        FreshAirFragment deviceFragment = new FreshAirFragment();
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        deviceFragment.setArguments(args);
        return deviceFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fresh_air;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAnimation.hasStarted()) {
            mAnimation.cancel();
        }
        if (mSlowAnimation.hasStarted()) {
            mSlowAnimation.cancel();
        }
        if (mFastAnimation.hasStarted()) {
            mFastAnimation.cancel();
        }
        mAnimation = null;
        mSlowAnimation = null;
        mFastAnimation = null;
    }

    @Override
    protected void onViewCreated() {
        timingLayout.setVisibility(View.VISIBLE);
        // setSpeedChecked hands these to startAnimation, so they are built before getDeviceStatus
        // and before any speed can be shown.
        iniSlowAnimation();
        iniAnimation();
        iniFastAnimation();
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is unset until open() or close() first runs, so a first tap counts as
                // off and switches the device on.
                boolean isChecked = false;
                if (mCheckbox.getTag() != null) {
                    isChecked = (boolean) mCheckbox.getTag();
                }
                // The screen switches before the command is sent, so it shows the new state
                // without waiting for a reply.
                if (isChecked) {
                    close();
                    mPresenter.deviceClose(mDevice.getUid(), mDevice.getDeviceId());
                } else {
                    open();
                    mPresenter.deviceOpen(mDevice.getUid(), mDevice.getDeviceId());
                }
            }
        });
        getDeviceStatus();
    }

    /**
     * Switches the screen to off: all controls are disabled and unselected, humidity mode is
     * cleared to false, the offline image is shown and the rotation stops.
     */
    private void close() {
        mCheckbox.setTag(false);
        mCheckbox.setBackgroundResource(R.drawable.ic_switch_off);
        mSpeed1Layout.setEnabled(false);
        mSpeed2Layout.setEnabled(false);
        mSpeed3Layout.setEnabled(false);
        humidityModeLayout.setEnabled(false);
        humidityModeLayout.setTag(false);
        humidityModeLayout.setSelected(false);
        mSpeed1Layout.setSelected(false);
        mSpeed2Layout.setSelected(false);
        mSpeed3Layout.setSelected(false);
        setCloseLayoutparams();
        freshAirIv.clearAnimation();
    }

    /**
     * Enables the controls and shows the low-speed image at its size, but starts no rotation,
     * selects no speed and leaves the humidity tag as it was. setSpeedChecked does the rest once a
     * speed is known.
     */
    private void open() {
        mCheckbox.setTag(true);
        mCheckbox.setBackgroundResource(R.drawable.ic_switch_on);
        mSpeed1Layout.setEnabled(true);
        mSpeed2Layout.setEnabled(true);
        mSpeed3Layout.setEnabled(true);
        humidityModeLayout.setEnabled(true);
        setSlowLayoutparams();
    }

    @OnClick({R.id.rl_speed1, R.id.rl_speed2, R.id.rl_speed3})
    public void setSpeed(View view) {
        // A view with any other id leaves mSpeedValue unchanged, because the switch has no
        // default.
        switch (view.getId()) {
            case R.id.rl_speed1:
                mSpeedValue = 0x04;
                break;
            case R.id.rl_speed2:
                mSpeedValue = 0x08;
                break;
            case R.id.rl_speed3:
                mSpeedValue = 0x0c;
                break;
        }
        setSpeedChecked();
        // Sends the new speed joined with the current humidity tag. For example, the middle button
        // with humidity off gives 0x08 and so valueArray[1], 11016.
        mPresenter.deviceControl(mDevice, "status control", 0, getValue(), 0, 0);
    }

    /**
     * The cast holds only while the fragment sits in a DeviceActivity; any other host throws
     * ClassCastException.
     */
    @OnClick(R.id.rl_timing)
    public void setTime(View view) {
        ((DeviceActivity) getActivity()).showHideFragment(DeviceTimingListFragment.getInstance(mDevice));
    }

    /**
     * Each humidity value is 0x10000 above its plain one, for example 76548 - 11012 = 65536, which
     * is the bit updateStatus reads. Low, middle and fast step by 4 within the 0x0c bits. The
     * humidity tag holds a Boolean once close() or updateStatus has run; an unset tag counts as
     * off. Any other speed, including the initial 0, yields valueArray[0] whatever the mode.
     */
    private int getValue() {
        boolean humidityMode = Boolean.TRUE.equals(humidityModeLayout.getTag());
        int value = valueArray[0];
        if (humidityMode) {
            switch (mSpeedValue) {
                case 0x04:
                    value = valueArray[3];
                    break;
                case 0x08:
                    value = valueArray[4];
                    break;
                case 0x0c:
                    value = valueArray[5];
                    break;
            }
        } else {
            switch (mSpeedValue) {
                case 0x04:
                    value = valueArray[0];
                    break;
                case 0x08:
                    value = valueArray[1];
                    break;
                case 0x0c:
                    value = valueArray[2];
                    break;
            }
        }
        return value;
    }

    @OnClick(R.id.rl_humidity_mode)
    public void setHumidityMode(View view) {
        // Reads the tag as getValue() does, an unset tag counting as off. The tag is the source of
        // truth and the selected state only mirrors it.
        boolean humidityMode = Boolean.TRUE.equals(humidityModeLayout.getTag());
        if (humidityMode) {
            humidityModeLayout.setTag(false);
            humidityModeLayout.setSelected(false);
        } else {
            humidityModeLayout.setTag(true);
            humidityModeLayout.setSelected(true);
        }
        // The tag has already been flipped, so getValue sees the new mode. With fast speed and
        // humidity just turned on it returns valueArray[5], 76556.
        mPresenter.deviceControl(mDevice, "status control", 0, getValue(), 0, 0);
    }

    private void setSpeedChecked() {
        // Clearing first means at most one rotation runs on the image. A speed of 0 matches no
        // case, so the fan stays still with its current image and the button selection is left
        // untouched.
        freshAirIv.clearAnimation();
        switch (mSpeedValue) {
            case 0x04:
                setSlowLayoutparams();
                freshAirIv.startAnimation(mSlowAnimation);
                mSpeed1Layout.setSelected(true);
                mSpeed2Layout.setSelected(false);
                mSpeed3Layout.setSelected(false);
                break;
            case 0x08:
                setMidLayoutparams();
                freshAirIv.startAnimation(mAnimation);
                mSpeed1Layout.setSelected(false);
                mSpeed2Layout.setSelected(true);
                mSpeed3Layout.setSelected(false);
                break;
            case 0x0c:
                setFastLayoutparams();
                freshAirIv.startAnimation(mFastAnimation);
                mSpeed1Layout.setSelected(false);
                mSpeed2Layout.setSelected(false);
                mSpeed3Layout.setSelected(true);
                break;
        }
    }

    @Override
    public void offline() {
        // Shows the off state locally; unlike a switch tap, no command is sent.
        close();
    }

    @Override
    public void online() {
        open();
    }

    @Override
    public void updateStatus(DeviceStatus status) {
        // A value1 of 0 is shown as on and any other value as off. Example: value2 76552 is 65536
        // + 11016, and 11016 & 0x0c gives 0x08, so middle speed is shown; bit 16 is set, so
        // humidity mode shows on.
        if (status.getValue1() == 0) {
            // open() runs first so the controls are enabled, and setSpeedChecked then replaces its
            // low image with the reported speed. If the speed bits are 0, the low image stays and
            // does not rotate.
            open();
            // bits 2-3 hold the speed, bit 16 the humidity mode
            mSpeedValue = status.getValue2() & 0x0c;
            setSpeedChecked();
            if ((status.getValue2() & 0x10000) >> 16 == 1) {
                humidityModeLayout.setTag(true);
                humidityModeLayout.setSelected(true);
            } else {
                humidityModeLayout.setTag(false);
                humidityModeLayout.setSelected(false);
            }
        } else {
            close();
        }
    }

    private void iniSlowAnimation() {
        // The three animations differ only in duration. 3,600,000 degrees, or 10,000 turns, over
        // 20,000,000 ms is 180 degrees a second, against 240 for middle and 360 for fast. The end
        // angle is a whole number of turns, so each restart from 0 shows no jump. The linear
        // interpolator keeps the pace even, and the pivot is the image centre.
        mSlowAnimation = new RotateAnimation(0f, 10 * 360000,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        mSlowAnimation.setDuration(20000000);
        LinearInterpolator lin = new LinearInterpolator();
        mSlowAnimation.setInterpolator(lin);
        mSlowAnimation.setRepeatCount(Animation.INFINITE);
        mSlowAnimation.setRepeatMode(Animation.RESTART);
    }

    private void iniAnimation() {
        mAnimation = new RotateAnimation(0f, 10 * 360000,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        mAnimation.setDuration(15000000);
        LinearInterpolator lin = new LinearInterpolator();
        mAnimation.setInterpolator(lin);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
    }

    private void iniFastAnimation() {
        mFastAnimation = new RotateAnimation(0f, 10 * 360000,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        mFastAnimation.setDuration(10000000);
        LinearInterpolator lin = new LinearInterpolator();
        mFastAnimation.setInterpolator(lin);
        mFastAnimation.setRepeatCount(Animation.INFINITE);
        mFastAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Each state gives the image its own size and drawable. LayoutParams width and height are raw
     * pixels, not dp, and setLayoutParams makes the new size take effect.
     */
    private void setSlowLayoutparams() {
        ViewGroup.LayoutParams layoutParams = freshAirIv.getLayoutParams();
        layoutParams.width = 576;
        layoutParams.height = 500;
        freshAirIv.setLayoutParams(layoutParams);
        freshAirIv.setBackgroundResource(R.drawable.ic_freshair_speed_low);
    }

    private void setMidLayoutparams() {
        ViewGroup.LayoutParams layoutParams = freshAirIv.getLayoutParams();
        layoutParams.width = 442;
        layoutParams.height = 442;
        freshAirIv.setLayoutParams(layoutParams);
        freshAirIv.setBackgroundResource(R.drawable.ic_freshair_speed_middle);
    }

    private void setFastLayoutparams() {
        ViewGroup.LayoutParams layoutParams = freshAirIv.getLayoutParams();
        layoutParams.width = 422;
        layoutParams.height = 448;
        freshAirIv.setLayoutParams(layoutParams);
        freshAirIv.setBackgroundResource(R.drawable.ic_freshair_speed_high);
    }

    private void setCloseLayoutparams() {
        ViewGroup.LayoutParams layoutParams = freshAirIv.getLayoutParams();
        layoutParams.width = 472;
        layoutParams.height = 456;
        freshAirIv.setLayoutParams(layoutParams);
        freshAirIv.setBackgroundResource(R.drawable.ic_freshair_offline);
    }
}
