/*
 * Fetches a device's alarm records for a time window from EZOpenSDK on a child thread. It then
 * hands the list to the activity on the main thread, where views can be touched.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.rldevice.CameraControlActivity;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 摄像头告警记录：按时间段在子线程查询，结果回到主线程
 */
public class CameraControlPresenterImpl extends BaseActivityPresenter<CameraControlActivity>
        implements RLDeviceContract.CameraControlPresenter {

    /**
     * 每次查询的条数
     */
    private static final int PAGE_SIZE = 20;

    public CameraControlPresenterImpl(CameraControlActivity view) {
        super(view);
    }

    @Override
    public void getAlarmList(String deviceSerial, Calendar startTime, Calendar endTime) {
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This asks for page 0 with PAGE_SIZE rows, so at most the first 20 alarms in
                    // the window come back.
                    final List<EZAlarmInfo> alarmInfoList = EZOpenSDK.getInstance().getAlarmList(deviceSerial, 0, PAGE_SIZE, startTime, endTime);
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed before the result arrives.
                            if (getView() != null) {
                                getView().getAlarmList(alarmInfoList);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On failure the error is only printed, and the activity gets no call.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
