/*
 * Controls a light that can be dimmed and tuned in colour temperature: a checkbox switches it on
 * or off, and two vertical seek bars set brightness and colour temperature. User actions go out
 * through mPresenter. Status reports come back through updateStatus, which moves the checkbox, the
 * seek bars and the labels to match. The mUpdatingStatus flag is shared between updateStatus and
 * the checkbox listener, so showing a report does not send an open or close command back to the
 * device. online and offline only enable or disable the seek bars.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.VerticalSeekBar;

public class DimmingAndColorFragment extends BaseDeviceFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(com.al.open.R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.tv_brightness)
    TextView brightnessTv;
    @BindView(R.id.tv_color_temp)
    TextView colorTempTv;
    @BindView(R.id.seekbar_brightness)
    VerticalSeekBar brightnessSeekBar;
    @BindView(R.id.seekbar_color_temp)
    VerticalSeekBar colorSeekBar;
    @BindView(R.id.btn_timing)
    Button timingBtn;


    /**
     * Brightness is sent as the bar's progress plus this offset, so the bar's range of 0 to 250
     * maps to device values 5 to 255.
     */
    private static final int brightnessStart = 5;
    private static final int brightnessInternal = 250;
    /**
     * Maximum of the colour bar; unlike brightness, its progress is turned into a device value and
     * back by DeviceTool rather than by a fixed offset.
     */
    private static final int colorInternal = 216;

    /**
     * True only while updateStatus runs; the checkbox listener reads it to tell a status report
     * apart from a user tap.
     */
    private boolean mUpdatingStatus;

    /**
     * Passes the device in the arguments bundle under the key "device".
     */
    public static Fragment getInstance(Device device) {
        DimmingAndColorFragment fragment = new DimmingAndColorFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("device", device);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dimming_and_color;
    }

    @Override
    protected void onViewCreated() {
        timingBtn.setVisibility(View.VISIBLE);
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setRightItemImage(R.drawable.icon_setting_black);

        // The maximums are set before getDeviceStatus, so a later setProgress from a status report
        // is not clamped to the default maximum of 100.
        brightnessSeekBar.setMax(brightnessInternal);
        colorSeekBar.setMax(colorInternal);

        // CompoundButton also calls this when updateStatus changes the checked state with
        // setChecked; no open or close command is sent then.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mUpdatingStatus) {
                    // The state came from a status report; there is nothing to send.
                } else if (isChecked) {
                    mPresenter.deviceOpen(mDevice.getUid(), mDevice.getDeviceId());
                } else {
                    mPresenter.deviceClose(mDevice.getUid(), mDevice.getDeviceId());
                }
                // Runs on user taps and on status changes alike, so the seek bars follow the
                // switch state either way.
                setSeekbarEnable(isChecked);
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A command is sent only when the drag ends, so one command carries the final
                // position instead of one per progress step.
                int progress = seekBar.getProgress();
                // Example: progress 125 stores value2 = 130; the whole mDeviceStatus, including
                // its current value3, goes out in one colorTempLight call.
                mDeviceStatus.setValue2(progress + brightnessStart);
                mPresenter.colorTempLight(mDevice, mDeviceStatus);
            }
        });

        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // DeviceTool turns the bar position into the device's colour value; updateStatus
                // uses getProgressByValue to map it back.
                int value = DeviceTool.getValueByProgress(progress);
                mDeviceStatus.setValue3(value);
                mPresenter.colorTempLight(mDevice, mDeviceStatus);
            }
        });

        getDeviceStatus();
    }

    /**
     * Assumes the host activity is a DeviceActivity; with any other host this cast throws.
     */
    @OnClick(R.id.btn_timing)
    public void setTime(View view) {
        ((DeviceActivity) getActivity()).showHideFragment(DeviceTimingListFragment.getInstance(mDevice));
    }

    private void setSeekbarEnable(boolean enable) {
        brightnessSeekBar.setEnabled(enable);
        brightnessSeekBar.setClickable(enable);
        brightnessSeekBar.setFocusable(enable);
        colorSeekBar.setEnabled(enable);
        colorSeekBar.setClickable(enable);
        colorSeekBar.setFocusable(enable);
    }

    @Override
    public void online() {
        setSeekbarEnable(true);
    }

    @Override
    public void offline() {
        setSeekbarEnable(false);
    }

    @Override
    public void updateStatus(DeviceStatus value) {
        // Any exception while updating the views is printed and swallowed, and the finally block
        // always clears the flag, so later user taps send commands again.
        try {
            mUpdatingStatus = true;
            // A value1 of 1 means off here; any other value counts as on and refreshes the bars
            // and labels.
            if (value.getValue1() == 1) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
                // Brightness and colour are read from the fragment's mDeviceStatus field.
                int lightValue = mDeviceStatus.getValue2();
                int tempValue = mDeviceStatus.getValue3();
                // The inverse of the brightness listener: device value 130 gives progress 125.
                brightnessSeekBar.setProgress(lightValue - brightnessStart);
                int percent = DeviceTool.getBrightnessPercent(lightValue, mDevice);
                String br = percent + "%";
                brightnessTv.setText(br);//显示亮度

                int progressByValue = DeviceTool.getProgressByValue(tempValue);
                colorSeekBar.setProgress(progressByValue);
                int colorTempValue = DeviceTool.getColorTemp(tempValue);
                String colorTemp = colorTempValue + "K";
                colorTempTv.setText(colorTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mUpdatingStatus = false;
        }
    }
}
