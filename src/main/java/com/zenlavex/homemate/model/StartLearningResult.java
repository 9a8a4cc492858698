/*
 * Waits for the pushed result of a learning session. After acceptEvent registers this object, the
 * next StartLearningResultEvent is handled on the main thread. A result of 0 stores the learned IR
 * data. Every event is then answered through returnResult, passed to the listener and the subclass
 * hook, and the subscription is removed, so acceptEvent must be called again for each result.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.event.StartLearningResultEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

/**
 * 开始学习返回状态类<br>
 *
 * @see com/zenlavex/homemate/model/StartLearning.class
 */
public abstract class StartLearningResult extends BaseAppToGatewayOrServer {

    private static final String TAG = "StartLearningResult";
    private DeviceIrDao mDeviceIrDao;

    public StartLearningResult(Context context) {
        // The passed context is only checked for null. The application context is stored instead.
        if (context == null) {
            throw new NullPointerException("Context is null.Please call getInstance(Context context) first.");
        }
        mContext = ViHomeApplication.getAppContext();
        mDeviceIrDao = DeviceIrDao.getInstance();
    }

    public void acceptEvent() {
        registerEvent(this);

    }

    public final void onEventMainThread(StartLearningResultEvent event) {
        MyLogger.commLog().d("onStartLearningResult() - event = " + event);

        String familyUid = event.getUid();
        long serial = event.getSerial();
        int result = event.getResult();
        // Only a successful result writes the event's IR data. Other results go straight to the
        // callbacks.
        if (result == 0) {
            DeviceIr deviceIr = event.getDeviceIr();
            mDeviceIrDao.updateData(deviceIr);
        }
        // returnResult is called with status 0 whatever result the event reported, and before any
        // callback runs.
        returnResult(familyUid, event.getCmd(), serial, 0);

        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
        onStartLearningResult(result);
        unregisterEvent(this);
    }


    /**
     * stop lets a caller drop the subscription before any result arrives.
     */
    public void stop() {
        unregisterEvent(this);
    }

    /**
     * 开始学习的结果
     *
     * @param result 0成功
     */
    public abstract void onStartLearningResult(int result);
}
