/*
 * Starts learning a key on a device. startStartLearning builds the command from the device, key
 * and remote identifiers and sends it asynchronously, and the reply comes back on the main thread
 * as a StartLearningEvent. A reply is handled only when its serial is accepted and its command is
 * the start-learning command. It unregisters this object, stops the request, then calls the
 * subclass hook before the optional listener. cancel drops both the subscription and the pending
 * request.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.StartLearningEvent;

import de.greenrobot.event.EventBus;

/**
 * 设备学习类<br>
 * 1.开始学习<br>
 * 2.结束学习<br>
 */
public abstract class StartLearning extends BaseRequest {

    private static final String TAG = "StartLearning";
    private Context mContext;

    public StartLearning(Context context) {
        // The application context is always used, whatever context is passed in.
        mContext = ViHomeApplication.getAppContext();
    }

    /**
     * 取消请求
     */
    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    protected final void onAsyncException(String uid, long reqSerial, int exceptionType) {
        // A failure is posted on the default EventBus with the user id, request serial and
        // exception type.
        EventBus.getDefault().post(new StartLearningEvent(uid, 25, reqSerial, exceptionType));
    }

    public final void onEventMainThread(StartLearningEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_SL) {
            unregisterEvent(this);
            // If isUpdateData accepts the result, the handler returns here. Neither
            // onStartLearningResult nor the listener sees this reply, and the subscription is
            // already removed.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            // The subclass hook runs before the generic listener, with the uid taken from the
            // event.
            onStartLearningResult(event.getUid(), reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 开始学习
     *
     * @param uid
     * @param familyId
     * @param userName
     * @param deviceId
     * @param keyId
     * @param remoteId
     * @param udid
     */
    public void startStartLearning(String uid, String familyId, String userName, String deviceId,
                                   int keyId, String remoteId, String udid) {
        CommandRequest request = RequestFactory.addGeneralOrder(mContext, uid, familyId, userName, deviceId, keyId, remoteId, udid);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 开始学习回调
     *
     * @param uid     用户uid
     * @param serial  序列号
     * @param result
     */
    public abstract void onStartLearningResult(String uid, long serial, int result);
}
