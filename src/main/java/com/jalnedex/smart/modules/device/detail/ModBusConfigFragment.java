/*
 * Drives the configuration of a ModBus device and shows its progress. startConfig asks the
 * presenter to begin and starts a sliding animation on the oval. The presenter reports back
 * through configSuccess, configFail or configTimeOut. Both failure paths stop the animation, tell
 * the presenter to stop, and open a retry dialog: confirm reruns startConfig, and cancel pops this
 * fragment. startConfig passes mDevice, which is assigned only in initTitle from the "param"
 * argument.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenlavex.homemate.bo.Device;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.presenter.ModBusConfigPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.TipDialog;

public class ModBusConfigFragment extends BaseSingleFragment<ModBusConfigPresenterImpl> implements DeviceContract.ModBusConfigDeviceView {
    public static Fragment getInstance(Device device) {
        ModBusConfigFragment fragment = new ModBusConfigFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.dotted_line)
    View dottedLine;
    @BindView(R.id.iv_yellow_oval)
    ImageView ivYellowOval;
    /**
     * Read from the arguments in initTitle, so it stays null until that method has run.
     */
    private Device mDevice;

    @Override
    protected ModBusConfigPresenterImpl createPresenter() {
        return new ModBusConfigPresenterImpl();
    }

    @Override
    protected void onViewCreated() {
        startConfig();
    }

    private void startConfigAnim() {
        // Moves the oval horizontally from its start to one full parent width; both Y values are
        // 0, so there is no vertical motion.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(3000);
        animation.setInterpolator(new LinearInterpolator());
        // REVERSE together with INFINITE makes the oval slide right for 3000 ms and back for 3000
        // ms, repeating until stopConfigAnim cancels it.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        ivYellowOval.startAnimation(animation);
    }

    private void stopConfigAnim() {
        // getAnimation is null if no animation was started, so the cancel is guarded; the oval is
        // hidden in both cases.
        Animation animation = ivYellowOval.getAnimation();
        if (animation != null)
            animation.cancel();
        ivYellowOval.setVisibility(View.GONE);
    }

    @Override
    protected void initTitle() {
        mDevice = (Device) getArguments().getSerializable("param");
        // The device name fills the placeholder in the formatted title string.
        toolBar.setCenterText(String.format(getString(R.string.ModBusConfigAirCondition), mDevice.getDeviceName()));
        dottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_modbus_config;
    }

    @Override
    public void configTimeOut() {
        stopConfigAnim();
        // Stopping the presenter before the dialog lets a retry through startConfig begin a new
        // run instead of overlapping the old one.
        mPresenter.stopConfigModBus(mDevice);
        showDialog(getString(R.string.ModBusConfigTimeOut));
    }

    @Override
    public void configFail(int errorCode) {
        stopConfigAnim();
        mPresenter.stopConfigModBus(mDevice);
        // An empty description from getErrorCodeStr falls back to the generic failure message.
        String errorCodeStr = getErrorCodeStr(errorCode);
        showDialog(TextUtils.isEmpty(errorCodeStr) ? getString(R.string.ModBusConfigFail) : errorCodeStr);
    }

    @Override
    public void startConfig() {
        // The request is sent first, then the oval is made visible again, since stopConfigAnim hid
        // it with GONE.
        mPresenter.startConfigModBus(mDevice);
        ivYellowOval.setVisibility(View.VISIBLE);
        startConfigAnim();
    }


    @Override
    public void showDialog(String msg) {
        // Timeout and failure both use this dialog, so the title is always the add-failed text and
        // only the message differs.
        new ConfirmDialog.Builder(getContext())
                .setTitle(getString(com.symevel.business.R.string.addFail))
                .setMessage(msg)
                .setButtonName(getString(com.symevel.business.R.string.retry))
                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        startConfig();
                    }
                })
                .setOnDialogCancelListener(new ConfirmDialog.OnDialogCancelListener() {
                    @Override
                    public void onCancel() {
                        popBackCurrent();
                    }
                })
                .create().show();
    }

    @Override
    public void configSuccess() {
        stopConfigAnim();
        // On success the animation is stopped and a tip dialog is shown; tapping it pops this
        // fragment off the stack.
        new TipDialog.Builder(getContext())
                .setMessage(getString(R.string.addSuccess))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popBackCurrent();
                    }
                })
                .create().show();
    }

}
