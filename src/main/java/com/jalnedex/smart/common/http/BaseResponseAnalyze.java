/*
 * Turns JSON response bodies into data objects and sends failures to callers as text messages. The
 * listener-based overloads check the body's code field, treat 200 as success and map other codes
 * to a message through JalnedexManager's error-code table. The other overloads just return the
 * data or null with no error channel. parseStringResult passes the HTTP status, the parsed data
 * and the raw body to a callback.
 */
package com.jalnedex.smart.common.http;

import com.google.gson.reflect.TypeToken;
import com.symevel.business.http.BaseYS7Response;
import com.symevel.business.http.OnHttpResultCallBack;
import com.symevel.business.http.bean.BaseResponse;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.manager.JalnedexManager;

import java.lang.reflect.Type;

public class BaseResponseAnalyze {
    /**
     * type must describe the whole BaseResponse wrapper, not just T, since the parsed result is
     * used as BaseResponse<T>.
     */
    public static <T> T parseJson(String response, Type type, ErrorListener errorListener) {
        BaseResponse<T> baseResponse = GsonUtils.parseJson(response, type);
        if (baseResponse == null) {
            errorListener.onError(ERROR);
            return null;
        }
        int code = baseResponse.getCode();
        if (code == 200) {//成功
            T t = baseResponse.getData();
            // The listener is told the data was empty, but null is still returned, so callers get
            // both the message and a null.
            if (t == null) {
                errorListener.onError(SUCCESS_NULL);
            }
            return t;
        }
        ErrorCodeBean errorCodeBean = JalnedexManager.getInstance().getErrorCodeBeanMap().get(code);
        // Example: code 401 with no table entry passes the server's own msg. A table entry whose
        // code is 500 gives SERVER_ERROR. Any other entry gives that entry's value.
        errorListener.onError(errorCodeBean == null ? baseResponse.getMsg() : errorCodeBean.getCode() == 500 ? SERVER_ERROR : errorCodeBean.getValue());
        return null;
    }

    public static String parseJson(String response, ErrorListener errorListener) {
        BaseResponse<String> baseResponse = GsonUtils.parseJson(response, new TypeToken<BaseResponse<String>>() {
        }.getType());
        if (baseResponse == null) {
            errorListener.onError(ERROR);
            return null;
        }
        int code = baseResponse.getCode();
        if (code == 200) {//成功
            String t = baseResponse.getData();
            // Unlike the generic overload, empty data here comes back as the SUCCESS_NULL text
            // itself and the listener is not called.
            if (t == null) {
                return SUCCESS_NULL;
            }
            return t;
        }
        ErrorCodeBean errorCodeBean = JalnedexManager.getInstance().getErrorCodeBeanMap().get(code);
        errorListener.onError(errorCodeBean == null ? baseResponse.getMsg() : errorCodeBean.getCode() == 500 ? SERVER_ERROR : errorCodeBean.getValue());
        return null;
    }

    /**
     * 萤石接口的返回
     */
    public static <T> T parseYS7Json(String response, Type type) {
        BaseYS7Response<T> baseResponse = GsonUtils.parseJson(response, type);
        if (baseResponse != null && baseResponse.getData() != null) {
            return baseResponse.getData();
        }
        return null;
    }

    public static <T> T parseJson(String response, Type type) {
        BaseResponse<T> baseResponse = GsonUtils.parseJson(response, type);
        if (baseResponse != null && baseResponse.getData() != null) {
            return baseResponse.getData();
        }
        return null;
    }

    public static void parseStringResult(int resultCode, String content, OnHttpResultCallBack<String> callBack) {
        String data = null;
        // The body is parsed only when the HTTP status is 200. For any other status, data stays
        // null and the callback still gets the raw content.
        if (200 == resultCode) {
            BaseResponse<String> baseResponse = GsonUtils.parseJson(content, new TypeToken<BaseResponse<String>>() {}.getType());
            data = baseResponse == null ? null : baseResponse.getData();
        }
        callBack.onResult(resultCode, data, content);
    }

    public interface ErrorListener {
        void onError(String message);
    }

    private static final String ERROR_UNKNOW = "请检查网络";
    private static final String ERROR = "发生错误";
    public static final String SERVER_ERROR = "服务端错误";
    public static final String SUCCESS_NULL = "成功,数据空";
    public static final String SUCCESS = "成功";
}
