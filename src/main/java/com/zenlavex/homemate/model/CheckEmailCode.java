/*
 * Verifies an email code after first fetching a key from the server. startCheckEmailCode stores
 * the code and email, resets the request count and asks for a key; a zero key result sends the
 * verify request, any other result goes straight to onCheckEmailCodeResult. The reply arrives as a
 * CheckEmailCodeEvent, matched by serial and command, which stops the request, unregisters and
 * reports to the subclass and to any EventDataListener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.CheckEmailCodeEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;

import de.greenrobot.event.EventBus;

/**
 * 校验邮箱验证码（cmd 69），先向服务器获取key再发送
 */
public abstract class CheckEmailCode extends BaseRequestServerKeyRequest {
    /**
     * 邮箱地址
     */
    private volatile String mEmail;
    private String mCode;

    public CheckEmailCode(Context context) {
        super(context);
    }

    private void doCheckEmailCode() {
        CommandRequest commandRequest = RequestFactory.verifyEmailCode(mContext, mEmail, mCode);
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // While a key is still needed, a failure starts a new key request instead of reporting an
        // error.
        if (isNeedRequestKey()) {
            requestKey(mEmail);
        } else {
            // The failure is reposted as a command 69 event so it reaches onEventMainThread the
            // same way a server reply does.
            EventBus.getDefault().post(new CheckEmailCodeEvent(69, serial, result));
        }
    }

    public final void onEventMainThread(CheckEmailCodeEvent event) {
        long serial = event.getSerial();
        // Events with a serial this request did not send, or with another command, are only
        // logged.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_CEC) {
            stopRequest(serial);
            unregisterEvent(this);
            onCheckEmailCodeResult(event.getResult(), mEmail);
            // Read into a local once so the null check and the call use the same reference.
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    @Override
    protected void onRequestKeyResult(int result) {
        if (result == 0) {
            doCheckEmailCode();
        } else {
            // A key failure skips the verify request entirely and reports the key result code.
            onCheckEmailCodeResult(result, mEmail);
        }
    }

    /**
     * 校验邮箱验证码回调
     *
     * @param result 结果，0为成功
     * @param msg    校验的邮箱地址
     */
    public abstract void onCheckEmailCodeResult(int result, String msg);

    /**
     * 开始校验邮箱验证码
     *
     * @param code  邮箱验证码
     * @param email 邮箱地址
     */
    public void startCheckEmailCode(String code, String email) {
        // The fields are set before requestKey because the key callback reads them to build the
        // verify request.
        mCode = code;
        mEmail = email;
        resetReqeustCount();
        requestKey(email);
    }
}
