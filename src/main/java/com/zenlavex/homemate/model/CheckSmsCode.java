/*
 * Verifies an SMS code after first fetching a key from the server. startCheckSmsCode stores the
 * phone, code and area code, resets the request count and asks for a key; a zero key result sends
 * the verify request, any other result goes straight to onCheckSmsCodeResult. The reply arrives as
 * a CheckSmsCodeEvent, matched by serial and command, which stops the request, unregisters and
 * reports to the subclass and to any EventDataListener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.CheckSmsCodeEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;

import de.greenrobot.event.EventBus;

/**
 * 校验短信验证码（cmd 50），先向服务器获取key再发送
 */
public abstract class CheckSmsCode extends BaseRequestServerKeyRequest {
    // 手机号
    private volatile String mPhone;
    private String mSmsCode;
    private String mAreaCode;

    public CheckSmsCode(Context context) {
        super(context);
    }

    private void doCheckSmsCode() {
        CommandRequest commandRequest = RequestFactory.sendCodeToPhone(mContext, mPhone, mSmsCode, mAreaCode);
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // While a key is still needed, a failure starts a new key request instead of reporting an
        // error.
        if (isNeedRequestKey()) {
            requestKey(mPhone);
        } else {
            // The failure is reposted as a command 50 event so it reaches onEventMainThread the
            // same way a server reply does.
            EventBus.getDefault().post(new CheckSmsCodeEvent(50, serial, result));
        }
    }

    public final void onEventMainThread(CheckSmsCodeEvent event) {
        long serial = event.getSerial();
        // Events with a serial this request did not send, or with another command, are only
        // logged.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_CSC) {
            stopRequest(serial);
            unregisterEvent(this);
            onCheckSmsCodeResult(event.getResult(), mPhone);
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
            doCheckSmsCode();
        } else {
            // A key failure skips the verify request entirely and reports the key result code with
            // the phone number.
            onCheckSmsCodeResult(result, mPhone);
        }
    }

    /**
     * 校验短信验证码回调
     *
     * @param result 结果，0为成功
     * @param msg    校验的手机号
     */
    public abstract void onCheckSmsCodeResult(int result, String msg);

    /**
     * 开始校验短信验证码
     *
     * @param phone    手机号
     * @param smsCode  短信验证码
     * @param areaCode 地区码
     */
    public void startCheckSmsCode(String phone, String smsCode, String areaCode) {
        // The fields are set before requestKey because the key callback reads them to build the
        // verify request.
        mPhone = phone;
        mSmsCode = smsCode;
        mAreaCode = areaCode;
        resetReqeustCount();
        requestKey(phone);
    }
}
