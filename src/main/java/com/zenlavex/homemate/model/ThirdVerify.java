/*
 * Queries the server's third-party registration for an id and register type, and hands back the
 * result code together with any user id and password returned. startVerify stores its arguments so
 * that doVerify can resend them after a server key is obtained. Replies arrive as
 * ThirdVerifyEvent. Failures either trigger a key request or are posted as a failure event with
 * null credentials.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ThirdVerifyEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;

import de.greenrobot.event.EventBus;

/**
 * 第三方帐号验证
 */
public abstract class ThirdVerify extends BaseRequestServerKeyRequest {

    private static final String TAG = ThirdVerify.class.getSimpleName();
    /**
     * thirdId
     */
    private volatile String thirdId;

    /**
     * Stored with thirdId because doVerify may run again from onRequestKeyResult after the first
     * send.
     */
    private volatile int registerType;

    public ThirdVerify(Context context) {
        super(context);
    }

    /**
     * 请求API验证
     */
    public void startVerify(String thirdId, int registerType) {
        this.thirdId = thirdId;
        this.registerType = registerType;
        doVerify();
    }

    private void doVerify() {
        CommandRequest request = RequestFactory.queryThirdRegister(mContext, thirdId, registerType);
        request.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, request);
    }

    public final void onEventMainThread(ThirdVerifyEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_THIRD_VERIFY) {
            stopRequest(reSerial);
            unregisterEvent(this);
            // The user id and password come from the reply event; on a failure event created
            // locally they are null.
            onVerifyResult(event.getResult(), event.getUserId(), event.getPassword());
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            String log = "onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials;
            MyLogger.commLog().e(log);
        }
    }

    @Override
    protected final void onAsyncException(String jsonData, long serial, int errorCode) {
        if (isNeedRequestKey()) {
            requestKey();
        } else {
            ThirdVerifyEvent event = new ThirdVerifyEvent(123, serial, errorCode, null, null);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onRequestKeyResult(int result) {
        // A zero key result resends the same query; otherwise onVerifyResult gets the key error
        // with a null user id and password.
        if (result == 0) {
            doVerify();
        } else {
            onVerifyResult(result, null, null);
        }
    }

    /**
     * 验证结果回调
     *
     * @param errorCode
     * @param userId
     * @param password
     */
    public abstract void onVerifyResult(int errorCode, String userId, String password);

    /**
     * 取消任务
     */
    public final void cancel() {
        // Cancelling stops listening and stops the pending request; cancel itself makes no result
        // callback.
        unregisterEvent(this);
        stopRequest();
    }
}
