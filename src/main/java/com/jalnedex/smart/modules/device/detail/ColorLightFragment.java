/*
 * Detail screen for a dimmable light: a checkbox switches it on and off through the presenter, and
 * a vertical seek bar sets its brightness in value2. The status read by the base class is shown by
 * updateStatus, which sets the checkbox, the bar and a percentage label. The mSettingStatus flag
 * stops these programmatic changes from sending commands back to the device.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.presenter.DeviceDetailPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.VerticalSeekBar;

public class ColorLightFragment extends BaseDeviceFragment {

    /**
     * Shadows the base toolbar field; this class's binding fills it from the same toolbar id.
     */
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(com.symevel.business.R.id.cb_check)
    CheckBox mCheckBox;
    @BindView(R.id.seekbar_color_temp)
    VerticalSeekBar mSeekBar;

    @BindView(R.id.tv_color_temp)
    TextView colorBgTv;

    /**
     * Seek progress from 0 to 250 maps to value2 from 5 to 255. For example, progress 125 sends
     * 130, and a value2 of 130 shows (130 - 5) * 100 / 250 = 50%.
     */
    private static final int brightnessStart = 5;
    private static final int brightnessInternal = 250;
    /**
     * True only while the code itself changes the checkbox, so the change listener sends no open
     * or close command.
     */
    private boolean mSettingStatus;

    /**
     * The device is stored under the base DEVICE key for initTitle to read.
     */
    public static Fragment getInstance(Device camera) {
        ColorLightFragment colorLightFragment = new ColorLightFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, camera);
        colorLightFragment.setArguments(bundle);
        return colorLightFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_color_light;
    }

    @Override
    protected void onViewCreated() {
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText)
        );
        mToolbar.setRightItemImage(R.drawable.icon_setting_black);
        mSeekBar.setMax(brightnessInternal);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSettingStatus) {
                    return;
                }
                if (isChecked) {
                    mPresenter.deviceOpen(mDevice.getUid(), mDevice.getDeviceId());
                } else {
                    mPresenter.deviceClose(mDevice.getUid(), mDevice.getDeviceId());
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is sent, not each step of the drag; the cached status
                // is changed and passed whole to dimmingLight.
                int progress = seekBar.getProgress();
                mDeviceStatus.setValue2(progress + brightnessStart);
                mPresenter.dimmingLight(mDevice, mDeviceStatus);
            }
        });
        // Runs last, after both listeners exist, and needs mDevice already loaded by initTitle.
        getDeviceStatus();
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {
        // updateStatus also uses this for the off state; it unchecks the box without sending a
        // close command.
        mSettingStatus = true;
        mCheckBox.setChecked(false);
        mSettingStatus = false;
    }

    @Override
    public void updateStatus(DeviceStatus deviceStatus) {
        // value1 == 1 means the light is off
        if(deviceStatus.getValue1() == 1){
            offline();
        }else {
            mSettingStatus = true;
            mCheckBox.setChecked(true);
            mSettingStatus = false;
            // Integer division truncates the label: a value2 of 6 gives 1 * 100 / 250 = 0%.
            int value2 = mDeviceStatus.getValue2();
            mSeekBar.setProgress(value2 - brightnessStart);
            int result = (value2 - brightnessStart) * 100 / brightnessInternal;
            colorBgTv.setText(result + "%");
        }
    }
}
