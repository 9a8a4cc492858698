/*
 * Runs Wi-Fi pairing for a device and then binds it, with a spinning radar and a 100-second
 * countdown on screen. onViewCreated starts the animation, the timer and the presenter's pairing
 * with the SSID and password from the arguments. The presenter then calls pairSuccess, which stops
 * pairing and asks for the RLDevice to be bound. bindSuccess closes the screen and posts a
 * CloseEvent so that AddDeviceActivity finishes as well. If the timer expires, isFinish is set and
 * a retry dialog restarts everything; stop() is the shared teardown, also run when the view is
 * destroyed.
 */
package com.jalnedex.smart.modules.device.add;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.AddAnJelDevicePresenterImpl;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 安杰尔设备添加
 */
public class AddAnJelDeviceFragment extends BaseSingleFragment<AddAnJelDevicePresenterImpl> implements DeviceContract.AddAnJelDeviceView {

    /**
     * Bundle keys written in getInstance and read back in startPair and pairSuccess.
     */
    private static final String ARG_LOCATION_DESCRIBED = "param";
    private static final String SSID = "ssid";
    private static final String Password = "Password";
    /**
     * Pairing window in milliseconds: 100 * 1000 = 100000 ms, so the first tick shows about
     * "100S".
     */
    private static final int TIME = 100 * 1000;


    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.iv_radar)
    ImageView mAddRadarIv;
    @BindView(R.id.tv_countdown)
    TextView countdownTv;
    @BindView(R.id.tv_add_tip)
    TextView addTipTv;


    private Animation mRotateAnimation;
    private CountDownTimer mCountDownTimer;
    /**
     * True only after the countdown has expired, which lets the back arrow leave without a
     * confirmation dialog; a confirmed retry clears it again.
     */
    private boolean isFinish = false;


    /**
     * The device and Wi-Fi credentials go into the fragment arguments, so they survive when the
     * fragment is recreated.
     */
    public static AddAnJelDeviceFragment getInstance(RLDevice device, String ssid, String password) {
        AddAnJelDeviceFragment fragment = new AddAnJelDeviceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOCATION_DESCRIBED, device);
        args.putString(SSID, ssid);
        args.putString(Password, password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AddAnJelDevicePresenterImpl createPresenter() {
        return new AddAnJelDevicePresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        // The animation and timer are created here before pairing starts; stop() dereferences
        // both, so it must not run before this point.
        initRadarView();
        initCountDownTimer();
        startPair();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_add_wifi_device;
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterText(getString(R.string.add_device));
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        mToolbar.setLeftItemImage(R.drawable.icon_back_white);
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the timer has expired nothing is running, so the screen is left directly.
                // Otherwise the user must confirm first, and stop() halts the animation, the timer
                // and the presenter before leaving.
                if (isFinish) {
                    popBackCurrent();
                } else {
                    new ConfirmDialog.Builder(getContext())
                            .setTitle(getString(com.symevel.business.R.string.tip))
                            .setMessage("查找设备中,是否退出,退出停止查找设备？")
                            .setButtonName(getString(com.symevel.business.R.string.sure))
                            .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    stop();
                                    popBackCurrent();
                                }
                            }).create().show();
                }

            }
        });
    }

    private void initRadarView() {
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        mRotateAnimation.setInterpolator(linearInterpolator);
        mAddRadarIv.startAnimation(mRotateAnimation);
    }

    private void initCountDownTimer() {
        // Ticks once a second across TIME and shows whole seconds left, e.g. 57400 ms / 1000 = 57,
        // shown as "57S", because integer division drops the remainder.
        mCountDownTimer = new CountDownTimer(TIME, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countdownTv.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // Marked finished before stopping, so the back arrow no longer asks for
                // confirmation while the retry dialog is open.
                isFinish = true;
                stop();
                new ConfirmDialog.Builder(getContext())
                        .setTitle(getString(com.symevel.business.R.string.tip))
                        .setMessage("配网失败,是否重试？")
                        .setButtonName(getString(com.symevel.business.R.string.sure))
                        .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // A retry restarts the same CountDownTimer from the full 100 s,
                                // restarts the radar and pairing, and then clears isFinish.
                                mCountDownTimer.start();
                                mRotateAnimation.start();
                                mAddRadarIv.startAnimation(mRotateAnimation);
                                // This text stays until the first tick of the restarted timer
                                // overwrites it.
                                countdownTv.setText("0S");
                                startPair();
                                isFinish = false;
                            }
                        }).create().show();

            }
        };
        mCountDownTimer.start();
    }


    /**
     * Does nothing; the hosting activity also ignores back while this fragment is showing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroyView() {
        // Cancels the timer and animation before the view goes away, so no tick writes to a
        // destroyed TextView, and stops the presenter's pairing.
        stop();
        super.onDestroyView();
    }

    @Override
    public void stop() {
        mRotateAnimation.cancel();
        mCountDownTimer.cancel();
        mPresenter.stop();
    }

    @Override
    public void startPair() {
        String ssid = getArguments().getString(SSID);
        String pwd = getArguments().getString(Password);
        // The password is passed first, then the SSID.
        mPresenter.start(pwd, ssid);
    }

    @Override
    public void pairSuccess() {
        // Pairing is stopped first, then the presenter binds the RLDevice taken from the
        // arguments; bindSuccess follows.
        mPresenter.stop();
        RLDevice productInfo = (RLDevice) getArguments().getSerializable(ARG_LOCATION_DESCRIBED);
        mPresenter.bindDevice(productInfo);
    }

    @Override
    public void bindSuccess() {
        // All follow-up work depends on isFragmentWork(); when it returns false, the success is
        // dropped without any UI.
        if (isFragmentWork()) {
            mRotateAnimation.cancel();
            mCountDownTimer.cancel();
            showEmptyToast(getString(R.string.bindSuccess), CustomerToast.ToastType.Success);
            finishActivity();
            // Posted after finishing this activity. AddDeviceActivity matches its own simple class
            // name in closeEvent and finishes too, which ends the whole add flow.
            EventBus.getDefault().post(new CloseEvent(AddDeviceActivity.class.getSimpleName()));
        }
    }
}
