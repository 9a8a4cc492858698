/*
 * Shows a camera's SD card name, its state and the recording mode, and lets the user format the
 * card or choose a recording mode. On view creation it asks the presenter for the storage status
 * and the record mode, and the replies come back through getStorageStatus, getRecordMode and
 * setRecordModeSuccess. After a successful format, a timer keeps polling the storage status until
 * a reply has a state other than 3 or the timer runs out. The device is read from the arguments in
 * initTitle, and the calls in onViewCreated use it.
 */
package com.jalnedex.smart.modules.device.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.detail.CameraDeviceInfo;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.RLCameraSDSettingPresenterImpl;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.BottomListItemDialog;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.ArrayList;
import java.util.List;

public class RLCameraSDSettingFragment extends BaseSingleFragment<RLCameraSDSettingPresenterImpl> implements RLDeviceContract.CameraSDSettingView {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.tv_camera_sd)
    TextView cameraSDTv;
    @BindView(R.id.tv_camera_sd_format)
    TextView cameraSDFormatTv;
    @BindView(R.id.layout_record)
    ConstraintLayout recordLayout;
    @BindView(R.id.tv_record_name)
    TextView recordTv;

    private RLDevice mDevice;
    /**
     * Total polling time after a format: 120000 ms.
     */
    private static int count = 1000 * 120;
    /**
     * A tick every 5000 ms gives about 24 storage queries within the 120000 ms window.
     */
    private static int countDownInterval = 1000 * 5;
    private CountDownTimer countDownTimer;
    private EZStorageStatus mStorageStatus;

    public static RLCameraSDSettingFragment getInstance(RLDevice device) {
        RLCameraSDSettingFragment fragment = new RLCameraSDSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_camera_sd_setting;
    }

    @Override
    protected RLCameraSDSettingPresenterImpl createPresenter() {
        return new RLCameraSDSettingPresenterImpl();
    }

    @Override
    protected void onViewCreated() {
        // mDevice is set in initTitle, so that must have run first.
        mPresenter.queryStorage(mDevice.getDeviceSerial());
        mPresenter.getRecordMode(JalnedexManager.getInstance().getAccessToken(), mDevice.getDeviceSerial());

    }

    @Override
    protected void initTitle() {
        mDevice = (RLDevice) getArguments().getSerializable("param");
        toolBar.setCenterText(getString(R.string.deviceInfo));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });

    }

    @OnClick(R.id.btn_format)
    public void format(View view) {
        // The outcome comes back through formatResult, which starts polling only on success.
        mPresenter.format(mDevice.getDeviceSerial(), 0);
    }

    @OnClick(R.id.tv_record_name)
    public void recordMode(View view) {
        // The tapped position is sent as the mode value, so the array order decides what each
        // entry sends; setRecordModeSuccess shows 0 as alarm mode and any other value as full-day.
        String modes[] = getResources().getStringArray(R.array.recordMode);
        List<ListItem> mItems = new ArrayList<>();
        for (String s : modes) {
            mItems.add(new ListItem(s));
        }
        new BottomListItemDialog.Builder(getActivity())
                .setItemList(mItems)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        mPresenter.setRecord(JalnedexManager.getInstance().getAccessToken(), mDevice.getDeviceSerial(), position);

                    }
                })
                .create()
                .show();
    }


    private void startCountDown() {
        // Cancels an earlier timer so that repeated formats do not leave two pollers running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(count, countDownInterval) {
            @Override
            public void onTick(long l) {
                // Each tick's result comes back through getStorageStatus, which can stop this
                // timer.
                mPresenter.queryStorage(mDevice.getDeviceSerial());
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks so they do not query the presenter after the views are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public void getStorageStatus(EZStorageStatus storageStatus) {
        // Stored in a field because the runnable runs later on the main thread.
        mStorageStatus = storageStatus;
        // The reply may arrive off the main thread, so the view updates are posted to it.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (mStorageStatus == null) {
                    cameraSDFormatTv.setText(getString(R.string.SDError));
                    return;
                }
                cameraSDTv.setText(storageStatus.getName());
                // Status values outside 0 to 3 leave the state text unchanged.
                switch (storageStatus.getStatus()) {
                    case 0:
                        cameraSDFormatTv.setText(getString(R.string.SDUsedNormal));
                        break;
                    case 1:
                        cameraSDFormatTv.setText(getString(R.string.SDError));
                        break;
                    case 2:
                        cameraSDFormatTv.setText(getString(R.string.SDUnFormat));
                        break;
                    case 3:
                        cameraSDFormatTv.setText(getString(R.string.SDFormat));
                        break;
                }
                // The record-mode row is shown only while the card reports the normal state 0.
                if (storageStatus.getStatus() == 0) {
                    recordLayout.setVisibility(View.VISIBLE);
                } else {
                    recordLayout.setVisibility(View.GONE);
                }
                // Any state other than 3 stops polling; after a format, ticks that return 3 keep
                // going, and the first reply of 0 cancels the timer.
                if (storageStatus.getStatus() != 3) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            }
        });

    }

    @Override
    public void getRecordMode(CameraDeviceInfo deviceInfo) {
        // Shows the fetched value through the same mapping that is used after the mode is set.
        int mode = deviceInfo.getEnable();
        setRecordModeSuccess(mode);
    }

    @Override
    public void setRecordModeSuccess(int mode) {
        if (mode == 0) {
            recordTv.setText(getString(R.string.recordAlarmMode));
        } else {
            recordTv.setText(getString(R.string.recordFullDayMode));
        }
    }

    @Override
    public void formatResult(boolean result) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A failed format only hides the loading indicator and starts no polling.
                if (result) {
                    startCountDown();
                }
            }
        });
    }
}
