/*
 * Fetches device descriptions, device-language rows and QR codes from a REST endpoint, stores each
 * non-null list through its DAO and reports a code and message to an abstract callback that
 * subclasses implement. startGetDeviceDescs sets the two request params and calls request. A
 * status-0 reply is parsed on a thread-pool task where dealResult checks the body's own errorCode
 * before writing. Results from the body, from a parse failure or from a non-zero reply status
 * reach onGetDeviceDescsResult through a main-looper Handler. A network failure or a null result
 * calls it directly from the HTTP callback.
 */
package com.zenlavex.homemate.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.bo.QRCode;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.DataParser;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.DeviceLanguageDao;
import com.zenlavex.homemate.dao.QRCodeDao;
import com.zenlavex.homemate.model.base.HMHttpRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * @describe 获取设备描述
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("getDeviceDesc")
@RestMethodUrl("https://api.example/")
public abstract class GetDeviceDesc extends HMHttpRequest<String> implements Handler.Callback{

    private static final int WHAT_CALLBACK_RESULT = 1;

    @OptionalParam("source")
    private String source;
    @OptionalParam("lastUpdateTime")
    private String lastUpdateTime;

    /**
     * Main-looper handler: every result posted through it reaches the callback on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * 解析设备描述并保存到数据库
     *
     * @param result
     */
    private void dealResult(JSONObject result) {

        // Starts at 1 so that a body without a readable errorCode is reported as a failure.
        int errorCode = 1;
        String errorMessage = null;
        try {
            errorCode = result.getInt("errorCode");
            // errorMessage stays null when the body has no such key, and null is passed on to the
            // callback.
            errorMessage = result.optString("errorMessage", null);
            // The tables are written only when the body reports 0. Otherwise the server's code and
            // message are passed on with no database change.
            if (errorCode == 0) {
                if (!result.isNull("deviceDescList")) {
                    List<DeviceDesc> deviceDescs = DataParser.parseDeviceDescList(result.getJSONArray("deviceDescList"));
                    new DeviceDescDao().updateListData(deviceDescs);
                }
                if (!result.isNull("deviceLanguageList")) {
                    List<DeviceLanguage> deviceLanguages = DataParser.parseDeviceLanguageList(result.getJSONArray("deviceLanguageList"));
                    new DeviceLanguageDao().updateListData(deviceLanguages);
                }
                if (!result.isNull("qrCodeList")) {
                    List<QRCode> qrCodes = DataParser.parseQRCodeList(result.getJSONArray("qrCodeList"));
                    new QRCodeDao().updateListData(qrCodes);
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            // A failure while saving after a 0 code becomes 1, while a non-zero code already read
            // is kept. The message is the server's, possibly null.
            if (errorCode == 0) {
                errorCode = 1;
            }
        }
        Message msg = mHandler.obtainMessage(WHAT_CALLBACK_RESULT);
        msg.arg1 = errorCode;
        msg.obj = errorMessage;
        mHandler.sendMessage(msg);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK_RESULT:
                // arg1 holds the code and obj the message string or null.
                onGetDeviceDescsResult(msg.arg1, (String) msg.obj);
                break;
        }
        return false;
    }

    /**
     * Implemented by subclasses. It runs on the main thread except for the onFail and null-result
     * paths, which call it from the HTTP callback.
     */
    public abstract void onGetDeviceDescsResult(int status, String error);

    /**
     * 开始获取设备描述
     * @param source 数据来源
     * @param lastUpdateTime 数据最后更新时间
     */
    public void startGetDeviceDescs(String source, long lastUpdateTime) {
        this.source = source;
        // The timestamp is sent as decimal text.
        this.lastUpdateTime = lastUpdateTime + "";
        request(new HttpCallBack<String>() {
            @Override
            public void onFail(int i, String msg) {
                MyLogger.sLog().e("errorCode:" + i + " msg:" + msg);
                onGetDeviceDescsResult(i, msg);
            }

            @Override
            public void onSuccess(final HttpResult<String> result) {

                if (result == null) {
                    // A null result is reported as code 1 with a fixed message.
                    onGetDeviceDescsResult(1, "Get device desc http result is null.");
                } else if (result.getStatus() == 0) {
                    ZenlavexThreadPool.getInstance().submitJsonTask(new Runnable() {
                        @Override
                        public void run() {
                            //请求成功
                            JSONObject jsonObject = null;
                            try {
                                String rawData = result.getRawData();
                                jsonObject = new JSONObject(rawData);
                                dealResult(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = mHandler.obtainMessage(WHAT_CALLBACK_RESULT);
                                msg.arg1 = 1;
                                msg.obj = "response data fail to cast to json.";
                                mHandler.sendMessage(msg);
                            }
                        }
                    });

                } else {
                    // A non-zero reply status goes through the handler with the reply's own status
                    // and message.
                    Message msg = mHandler.obtainMessage(WHAT_CALLBACK_RESULT);
                    msg.arg1 = result.getStatus();
                    msg.obj = result.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }
}
