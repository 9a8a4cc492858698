/*
 * Runs a timed scan for new devices behind the single device passed in the intent. The device's
 * uid goes to the presenter's searchDevice(true, ...), a radar image spins, and a 250-second
 * counter counts up. Each device the presenter reports through searchDevice(Device) is added to a
 * three-column grid and reveals the complete button. Completing, by the button or by the timer
 * ending with at least one device found, stops the scan, opens DeviceSettingActivity with the
 * found devices as JSON, and posts a CloseEvent that finishes ProductActivity. The isFinish flag
 * records whether the scan has stopped, which decides whether leaving needs a confirmation.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Device;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.ScanDeviceAdapter;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.presenter.AddDevicePresenterImpl;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanDeviceActivity extends BaseActivity<AddDevicePresenterImpl> implements DeviceContract.AddDeviceView {
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.rv_scan_devices)
    RecyclerView mScanDevicesRv;
    @BindView(R.id.iv_radar)
    ImageView mAddRadarIv;
    @BindView(R.id.tv_pair_des)
    TextView pairDescTv;
    @BindView(R.id.tv_countdown)
    TextView countdownTv;
    @BindView(R.id.btn_complete)
    Button completeBtn;


    private Animation mRotateAnimation;
    private CountDownTimer mCountDownTimer;
    /**
     * 250 seconds in milliseconds; the literal 250 in onTick must match it for the counter to show
     * elapsed seconds.
     */
    private static final int TIME = 250 * 1000;

    private ScanDeviceAdapter mAdapter;

    /**
     * Devices found so far. The adapter is handed this same list, and searchDevice appends to it
     * without checking for repeats.
     */
    private List<Device> mDeviceList;
    private List<String> mUidList;
    /**
     * Set by stop and cleared on retry; when true, the toolbar back item finishes at once.
     */
    private boolean isFinish = false;

    public static Intent buildIntent(Context context, Device device) {
        Intent intent = new Intent(context, ScanDeviceActivity.class);
        // The device goes in as a Serializable extra under "param" and is read back in initView.
        intent.putExtra("param", device);
        return intent;
    }

    @Override
    public void initView() {
        // Without an intent, every field stays unset and no scan starts.
        if (getIntent() == null) return;
        // mDeviceList must exist before initDeviceList gives it to the adapter.
        mDeviceList = new ArrayList<>();
        initTitle();
        initDeviceList();
        initRadarView();
        initCountDownTimer();
        Device param = (Device) getIntent().getSerializableExtra("param");
        mUidList = new ArrayList<>();
        // The search is scoped to this one uid, and every later stop request reuses the same list.
        mUidList.add(param.getUid());
        presenter.searchDevice(true, mUidList);
    }

    @Override
    protected AddDevicePresenterImpl createPresenter() {
        return new AddDevicePresenterImpl(this);
    }

    private void initTitle() {
        mToolbar.setCenterText(getString(R.string.add_device));
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        mToolbar.setLeftItemImage(R.drawable.icon_back_white);
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the scan has stopped there is nothing to cancel, so the screen closes
                // without asking.
                if(isFinish){
                    finish();
                    return;
                }
                // While scanning, a confirmation is shown first; confirming stops the search, the
                // timer and the radar, then finishes.
                showConfirmDialog(getString(com.symevel.business.R.string.tip),
                        "查找设备中,是否确认退出?", getString(com.symevel.business.R.string.sure), new ConfirmDialog.OnDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                presenter.searchDevice(false, mUidList);
                                stop();
                                finish();
                            }
                        });

            }
        });
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbar.setEnabled(false);
            }
        });
        pairDescTv.setText(getResources().getString(R.string.scanSubDevice));
    }

    private void initDeviceList() {
        mAdapter = new ScanDeviceAdapter(mDeviceList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mScanDevicesRv.addItemDecoration(new SpaceItemDecoration(20,0));
        mScanDevicesRv.setLayoutManager(gridLayoutManager);
        mScanDevicesRv.setAdapter(mAdapter);
    }

    private void initRadarView() {
        mRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        mRotateAnimation.setInterpolator(linearInterpolator);
        mAddRadarIv.startAnimation(mRotateAnimation);
    }

    private void initCountDownTimer() {
        mCountDownTimer = new CountDownTimer(TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows elapsed rather than remaining seconds: with 247600 ms left, 247600 / 1000
                // is 247, and the text reads 3S.
                countdownTv.setText(250 - millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
               // At time-out, any found device completes pairing; with none found, the scan stops
               // and a retry dialog appears.
               if (mDeviceList !=null && mDeviceList.size() > 0){
                   complete();
               }else {
                   stop();
                   showConfirmDialog("查找失败,是否重试?", getString(com.symevel.business.R.string.sure), new ConfirmDialog.OnDialogConfirmListener() {
                       @Override
                       public void onConfirm() {
                           // Retry restarts the same timer from the full 250 seconds, restarts the
                           // radar and the search, and clears isFinish so that back asks again.
                           mCountDownTimer.start();
                           mRotateAnimation.start();
                           mAddRadarIv.startAnimation(mRotateAnimation);
                           countdownTv.setText("0S");
                           presenter.searchDevice(true, mUidList);
                           isFinish =false;
                       }
                   });
               }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void searchDevice(Device device) {
        // Called by the presenter for each reported device; setNewData gets the same list that was
        // just appended to.
        completeBtn.setVisibility(View.VISIBLE);
        mDeviceList.add(device);
        mAdapter.setNewData(mDeviceList);
    }

    @OnClick(R.id.btn_complete)
    public void complete(View view) {
        complete();
    }

    private void complete() {
        // stop runs first so the timer cannot reach onFinish after leaving; the CloseEvent carries
        // ProductActivity's simple name, which its closeEvent matches before finishing.
        stop();
        startActivity(DeviceSettingActivity.buildIntent(this, GsonUtils.toJsonString(mDeviceList), DeviceSettingActivity.DeviceSettingType.AddZieBeeSetting));
        finish();
        EventBus.getDefault().post(new CloseEvent(ProductActivity.class.getSimpleName()));
    }

    @Override
    public void onBackPressed() {
    }

    private void stop(){
        // Marks the scan as over before tearing it down, so later back taps skip the confirmation.
        isFinish =true;
        mRotateAnimation.cancel();
        mCountDownTimer.cancel();
        mAddRadarIv.clearAnimation();
        presenter.searchDevice(false, mUidList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_device;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends a stop request again on destroy, whichever path led here. The timer is
        // null-checked because initView can return before creating it.
        presenter.searchDevice(false, mUidList);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
