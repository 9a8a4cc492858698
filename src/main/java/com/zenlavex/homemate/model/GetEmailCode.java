/*
 * Requests an email verification code through the command channel, optionally getting a server key
 * first, and reports the result to the abstract onGetEmailCodeResult. getEmailCode sends at once
 * with reconnectType 0 and no key step. startGetEmailCode sets reconnectType 1, resets the request
 * count and asks for a key; onRequestKeyResult then sends the command or reports the key failure.
 * Replies arrive as GetEmailCodeEvent on the main thread and are accepted only for a serial this
 * request still tracks.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.GetEmailCodeEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import de.greenrobot.event.EventBus;

/**
 * @Description:获取邮箱验证码
 */
public abstract class GetEmailCode extends BaseRequestServerKeyRequest {
    /**
     * 邮箱地址
     */
    private volatile String email;
    /**
     * The type value sent with the command; each entry point sets it before sending.
     */
    private int mGetEmailType;
    private RequestConfig mRequestConfig;

    public GetEmailCode(Context context) {
        super(context);
    }

    /**
     * Builds the send-email-code command from the current email, type and config, then sends it
     * asynchronously.
     */
    private void doGetEmailCode(String email) {
        CommandRequest commandRequest = RequestFactory.sendEmailCode(
                mContext/* context */, email/* 邮箱地址 */,
                mGetEmailType,
                mRequestConfig);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 获取邮箱验证码
     *
     * @param email       邮箱地址
     * @param getEmailType 获取类型
     */
    public void getEmailCode(String email, int getEmailType) {
        this.email = email;
        this.mGetEmailType = getEmailType;
        mRequestConfig = RequestConfig.getOnlyRemoteConfig();
        mRequestConfig.reconnectType = 0;
        this.setNoNeedRequestKey();
        doGetEmailCode(email);
    }

    @Override
    protected final void onAsyncException(final String threadName, long serial, int delay) {
        if (isNeedRequestKey()) {
            requestKey(email);
        } else {
            EventBus.getDefault().post(new GetEmailCodeEvent(68, serial, delay));
        }
    }

    /**
     * 获取邮箱验证码回调
     */
    public abstract void onGetEmailCodeResult(int result);

    public final void onEventMainThread(GetEmailCodeEvent event) {
        long receiveSerial = event.getSerial();
        // Events for other serials or other commands are only logged.
        if (needProcess(receiveSerial)
                && event.getCmd() == Cmd.VIHOME_CMD_GEC) {
            // The request is stopped and the event unregistered before the callback, so no later
            // event for this serial is handled.
            stopRequest(receiveSerial);
            unregisterEvent(this);
            onGetEmailCodeResult(event.getResult());
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + receiveSerial + ",serial:" + mSerials);
        }
    }

    @Override
    protected void onRequestKeyResult(int result) {
        // 0 means the key was obtained and the code request can be sent; any other value goes to
        // the caller unchanged.
        if (result == 0) {
            doGetEmailCode(email);
        } else {
            onGetEmailCodeResult(result);
        }
    }

    /**
     * 开始获取邮箱验证码
     *
     * @param email
     * @param getEmailType 获取类型
     */
    public void startGetEmailCode(String email, int getEmailType) {
        this.email = email;
        this.mGetEmailType = getEmailType;
        mRequestConfig = RequestConfig.getOnlyRemoteConfig();
        mRequestConfig.reconnectType = 1;
        resetReqeustCount();
        requestKey(email);
    }
}
