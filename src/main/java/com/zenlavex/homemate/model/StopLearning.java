/*
 * Ends a learning session. stopStartLearning builds the stop command for a device and sends it
 * asynchronously, and the reply is handled on the main thread as a StopLearningEvent. A reply with
 * an accepted serial and the stop-learning command stops the request and unregisters this object.
 * It then reports the uid, serial and result to the subclass hook, then to the optional listener.
 * Any other event is only logged.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.StopLearningEvent;

import de.greenrobot.event.EventBus;

/**
 * 设备学习类<br>
 * 1.开始学习<br>
 * 2.结束学习<br>
 */
public abstract class StopLearning extends BaseRequest {

    private static final String TAG = "StopLearning";
    private Context mContext;

    public StopLearning(Context context) {
        // The passed context is not used. The application context is taken instead.
        mContext = ViHomeApplication.getAppContext();
    }

    @Override
    protected final void onAsyncException(String uid, long reqSerial, int exceptionType) {
        // A failure is posted on the default EventBus with the uid, request serial and exception
        // type.
        EventBus.getDefault().post(new StopLearningEvent(uid, 26, reqSerial, exceptionType));
    }

    public final void onEventMainThread(StopLearningEvent event) {
        long reSerial = event.getSerial();
        // There is no isUpdateData check here, so every matching reply reaches both callbacks.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_SO) {
            stopRequest(reSerial);
            unregisterEvent(this);
            int result = event.getResult();
            // The subclass hook gets the event's uid and result along with the matched serial,
            // before the listener is called.
            onStopLearningResult(event.getUid(), reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 停止学习
     *
     * @param uid
     * @param familyId
     * @param deviceId
     */
    public void stopStartLearning(String uid, String familyId, String deviceId) {
        CommandRequest request = RequestFactory.stopLearning(mContext, uid, familyId, deviceId);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 停止学习结果
     *
     * @param uid     用户uid
     * @param serial  序列号
     * @param result
     */
    public abstract void onStopLearningResult(String uid, long serial, int result);
}
