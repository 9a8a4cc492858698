/*
 * Requests an SMS verification code for a phone number, first fetching a key from the server
 * through the base class when one is needed. startGetSmsCode saves the phone number, type and area
 * code, resets the request count and picks a path. If a key is needed, requestKey runs and
 * onRequestKeyResult sends the code request once a key arrives. Otherwise the code request is sent
 * directly. The reply comes back as GetSmsCodeEvent, and its result is mapped to the code passed
 * to onGetSmsCodeResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.GetSmsCodeEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;

/**
 * 获取短信验证码
 */
public abstract class GetSmsCode extends BaseRequestServerKeyRequest {
    private static final String TAG = GetSmsCode.class.getSimpleName();
    // 请求类型，0时需要先获取key
    private int mGetSmsType;
    // 手机号
    private volatile String mPhoneNum;

    /**
     * This config is built anew on each start, and both the key path and the direct path reuse it
     * when sending.
     */
    private RequestConfig mRequestConfig;
    private String areaCode;

    public GetSmsCode(Context context) {
        super(context);
    }

    /**
     * 获取短信验证码
     *
     * @param phoneNum 接收验证码的手机号
     */
    private void doGetSmsCode(String phoneNum) {
        CommandRequest commandRequest = RequestFactory.sendPhoneVerifyCode(mContext,
                phoneNum, mGetSmsType, areaCode, mRequestConfig);
        doRequestAsync(mContext, this, commandRequest);

    }

    @Override
    protected final void onAsyncException(String theOtherId, long serial, int result) {
        MyLogger.commLog().w("onAsyncException()-" + "uid:" + theOtherId +
                ",serial:" + serial + ",errorCode:" + result);
        // While a key is still needed, a failed send asks for a new key instead of reporting the
        // error. The failure event is posted only after setNoNeedRequestKey has been called, or
        // when the base class otherwise needs no key.
        if (isNeedRequestKey()) {// 需要key时直接获取一个key
            requestKey(mPhoneNum);
        } else {
            EventBus.getDefault().post(new GetSmsCodeEvent(49, serial, result));
        }
    }

    public final void onEventMainThread(GetSmsCodeEvent event) {
        long serial = event.getSerial();
        boolean needProcess = needProcess(serial);
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_GSC) {
            // The handler leaves the event bus before stopping the request, so a matched reply
            // ends this exchange.
            unregisterEvent(this);
            stopRequest(serial);
            int result = event.getResult();
            int theResult;
            // Server code 28 counts as success: a reply of 28 reaches the caller as 0.
            if (result == 28) {// 28按成功返回
                theResult = 0;
            }else if (result == 523) {// 存在多个区域
                theResult = 523;
                JSONArray jsonArray = event.getPayloadJson().optJSONArray("areaCodes");
                // The JSON array is turned back into text and parsed as String[] to get a
                // List<String>.
                List<String> areaCodes = Json.get().toList(jsonArray.toString(),String[].class);
                onMultiAreaCodes(areaCodes);
            }else{
                theResult = result;
            }
            // The area code reported comes from the reply event, not from the value that was sent.
            onGetSmsCodeResult(event.getAreaCode(),theResult);
            if(null !=eventDataListener){
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-" + "Serial not equal.reSerial:" + serial
                    + ",serial:" + mSerials);
        }
    }

    /**
     * requestKey()的结果回调
     *
     * @param errorCode requestKey()返回的errorCode
     */
    @Override
    protected void onRequestKeyResult(int errorCode) {
        if (errorCode == 0) {
            doGetSmsCode(mPhoneNum);
        } else {// 读取key失败，直接返回key失败
            // When getting a key fails, the key's error code is reported with no area code, and no
            // code request is sent.
            onGetSmsCodeResult(null,errorCode);
        }
    }

    /**
     * 获取短信验证码
     *
     * @param phoneNum       接收验证码的手机号
     * @param getSmsType     请求类型，0时需要先获取key
     * @param areaCode       发送验证码到哪个区域
     * @param isNeedRequestKey 需要先去服务器获取key
     */
    public void startGetSmsCode(String phoneNum, int getSmsType, String areaCode, boolean isNeedRequestKey) {
        MyLogger.commLog().d("startGetSmsCode()-" + "phone:" + phoneNum + ",getSmsType:" + getSmsType + ",areaCode:" + areaCode +",isNeedRequestKey="+ isNeedRequestKey);
        mPhoneNum = phoneNum;
        mGetSmsType = getSmsType;
        this.areaCode = areaCode;
        // Resetting the count starts each new attempt from zero in the base class's request
        // counter.
        resetReqeustCount();
        mRequestConfig = RequestConfig.getOnlyRemoteConfig();
        // Either condition takes the key path. For example, getSmsType 0 with isNeedRequestKey
        // false still asks for a key first.
        if (mGetSmsType == 0 || isNeedRequestKey) {// 需要key
            // The key path sets reconnectType to 1 and the direct path sets it to 0. The config is
            // then passed to RequestFactory inside doGetSmsCode.
            mRequestConfig.reconnectType = 1;
            requestKey(mPhoneNum); // 结果在onRequestKeyResult()中处理
        } else {// 不需要key
            mRequestConfig.reconnectType = 0;
            // Marks the base class as needing no key, so a later send failure is posted as a
            // result instead of starting a key request.
            setNoNeedRequestKey();
            doGetSmsCode(mPhoneNum);
        }
    }

    /**
     * 多区域设置，回调
     * @param areaCodes 多区域列表
     */
    public void onMultiAreaCodes(List<String> areaCodes) {

    }

    /**
     * 获取短信验证码结果回调
     *
     * @param areaCode 验证码区域
     * @param result   结果，0为成功
     */
    public abstract void onGetSmsCodeResult(String areaCode, int result);

}
