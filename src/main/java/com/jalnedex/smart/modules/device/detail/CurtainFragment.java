/*
 * Shows a curtain's controls: the open, close and stop buttons send commands through the
 * presenter, and the seek bar sends a target position when the finger lifts. Status reports arrive
 * in updateStatus, which copies the position onto the seek bar and the curtain drawing and selects
 * the open or close button at either end. The widgets show 100 minus the device value, so every
 * position is flipped on the way in and on the way out.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.curtain.CurtainView;
import com.jalnedex.smart.widgets.seekbar.KBubbleSeekBar;

public class CurtainFragment extends BaseDeviceFragment {

    /**
     * Stores the device under the "device" argument key and hands the fragment back as a plain
     * Fragment.
     */
    public static Fragment getInstance(Device device) {
        CurtainFragment light = new CurtainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        light.setArguments(bundle);
        return light;
    }

    @BindView(R.id.curtainView)
    CurtainView curtainView;
    @BindView(R.id.seekbar)
    KBubbleSeekBar seekBar;
    @BindView(R.id.tv_curtain_stop)
    TextView stopTv;
    @BindView(R.id.tv_curtain_close)
    TextView closeTv;
    @BindView(R.id.tv_curtain_open)
    TextView openTv;

    @OnClick({R.id.tv_curtain_stop, R.id.tv_curtain_close, R.id.tv_curtain_open})
    public void onclick(View view) {
        // Only sends the command; the buttons' selected state changes later, in the matching
        // success callback.
        switch (view.getId()) {
            case R.id.tv_curtain_stop:
                mPresenter.curtainStop(mDevice);
                break;
            case R.id.tv_curtain_close:
                mPresenter.curtainClose(mDevice);
                break;
            case R.id.tv_curtain_open:
                mPresenter.curtainOpen(mDevice);
                break;
        }
    }

    @Override
    public void openSuccess() {
        super.openSuccess();
        closeTv.setSelected(false);
        openTv.setSelected(true);
        stopTv.setSelected(false);
    }

    @Override
    public void closeSuccess() {
        super.closeSuccess();
        closeTv.setSelected(true);
        openTv.setSelected(false);
        stopTv.setSelected(false);
    }

    @Override
    public void stopSuccess() {
        super.stopSuccess();
        closeTv.setSelected(false);
        openTv.setSelected(false);
        stopTv.setSelected(true);
    }

    @Override
    public void offline() {
        closeTv.setEnabled(false);
        openTv.setEnabled(false);
        stopTv.setEnabled(false);
        seekBar.setEnabled(false);
    }

    @Override
    public void online() {
        closeTv.setEnabled(true);
        openTv.setEnabled(true);
        stopTv.setEnabled(true);
        seekBar.setEnabled(true);
    }

    @OnClick(R.id.btn_timing)
    public void setTime(View view) {
        ((DeviceActivity) getActivity()).showHideFragment(DeviceTimingListFragment.getInstance(mDevice));
    }

    @Override
    protected void onViewCreated() {
        seekBar.setThumbColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        seekBar.setOnProgressChangedListener(new KBubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnFinally(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Flips the position back to the device's scale, so releasing the thumb at 70 asks
                // for position 30.
                mPresenter.curtainPercent(mDevice,100 - progress);
            }
        });

        // Asks for the current status so that updateStatus can set the starting position.
        getDeviceStatus();
    }

    @Override
    public void updateStatus(DeviceStatus status) {
        // Values 0 and 100 also update which button is selected; values in between leave the
        // selection as it is.
        int value1 = status.getValue1();
        if (value1 == 0) {
            closeSuccess();
        } else if (value1 == 100) {
            openSuccess();
        }

        // Example: value1 30 gives progress 70 on both widgets. Any value above 100 shows 0.
        if (value1 <= 100) {
            int p = 100 - value1;
            seekBar.setProgress(p);
            curtainView.setProgress(p);
        } else {
            seekBar.setProgress(0);
            curtainView.setProgress(0);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_curtain;
    }
}
