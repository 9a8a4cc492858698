/*
 * Asks the server asynchronously whether a device is online and returns the parsed answer through
 * a result callback. The request goes through the shared OkHttp helper, and the JSON reply is
 * turned into the nested response class with Gson.
 */
package com.jalnedex.smart.modules.device.model;

import com.zenlavex.homemate.core.UrlManager;
import com.symevel.business.http.OkHttpUtils;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.utils.GsonUtils;

import java.io.IOException;

public class DeviceHttpModel {
    public void checkDeviceOnline(final String uid, OnResultCallBack<DeviceOnlineResponse> callBack){
        OkHttpUtils instance = OkHttpUtils.getInstance();
        String path = UrlManager.getApiUrlWithoutIp();
        // The device uid is the only query parameter, appended to the API base path.
        String url = path + "getDeviceOnlineStatus?uid=" + uid;
        instance.asynGet(url, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                // The parsed object is passed on as Gson returns it, without checking the error
                // code or online flag first. A null callback means the reply is simply dropped.
                DeviceOnlineResponse parseJson = GsonUtils.parseJson(result, DeviceOnlineResponse.class);
                if (callBack != null) {
                    callBack.onResult(parseJson);
                }
            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    // The transport failure reaches the caller only as its message string.
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Gson fills the fields by name from the reply's JSON keys: errorMessage, errorCode and
     * online.
     */
    public class DeviceOnlineResponse {

        /**
         * errorMessage
         */
        private String errorMessage;
        /**
         * errorCode
         */
        private String errorCode;
        private int online;

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }
}
