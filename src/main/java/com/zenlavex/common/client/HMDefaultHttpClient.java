/*
 * Implements IHttpClient on OkHttp. Parameters come from a Bundle, requests use 8-second timeouts,
 * and success is read from status fields in the JSON body rather than from the HTTP status line.
 * Asynchronous get and post enqueue the call, then post the body text or a failure code to
 * responseHandler, so handleMessage and every HttpCallBack method run on the main thread. The
 * blocking get and uploadImage run on the caller's thread and return an HttpResult. The one
 * httpCall field holds the most recent call and is what cancel() acts on. get, the blocking get
 * and uploadImage cancel the previous call before starting; post only replaces the reference.
 */
package com.zenlavex.common.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.IHttpClient;
import com.zenlavex.common.http.NetWorkException;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>File descripition:默认的网络实现</p>
 */

public final class HMDefaultHttpClient implements IHttpClient, Handler.Callback {
    /**
     * Message codes that tell handleMessage whether msg.obj holds a body/callback/type array or a
     * bare callback.
     */
    private static final int WHAT_HTTP_RESPONSE = 1;
    private static final int WHAT_HTTP_FAIL = 2;
    /**
     * Bundle key under which callbackFail stores the error text for handleMessage to read back.
     */
    private static final String KEY_ERR_MSG = "errMsg";
    /**
     * In seconds; used alike for the connect, read and whole-call timeouts.
     */
    private static final int TIMEOUT = 8;
    /**
     * Bound to the main looper. Whichever OkHttp thread finishes a call, the result is delivered
     * on the main thread.
     */
    private Handler responseHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * Most recent call started by any request method; overwritten by each new request.
     */
    private Call httpCall;

    /**
     * One client per instance. The event listener only logs connection and call lifecycle events
     * when logging is on; it does not alter the request flow.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .callTimeout(TIMEOUT, TimeUnit.SECONDS)
            .eventListener(new EventListener() {
                @Override
                public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
                    super.connectStart(call, inetSocketAddress, proxy);
                    if (MyLogger.isLogEnable()) {
                        MyLogger.kLog().d("Start connect" + ".call:" + call + ",inetSocketAddress:" + inetSocketAddress);
                    }
                }

                @Override
                public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                                       Protocol protocol) {
                    super.connectEnd(call, inetSocketAddress, proxy, protocol);
                    if (MyLogger.isLogEnable()) {
                        MyLogger.kLog().d("End connect" + ".call:" + call + ",inetSocketAddress:" + inetSocketAddress);
                    }
                }

                @Override
                public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                                          Protocol protocol, IOException ioe) {
                    // Connection failures are logged at warning level; the other events are logged
                    // at debug level.
                    super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
                    if (MyLogger.isLogEnable()) {
                        if (ioe != null) {
                            ioe.printStackTrace();
                        }
                        MyLogger.kLog().w("Fail connect" + ".call:" + call + ",inetSocketAddress:" + inetSocketAddress);
                    }
                }

                @Override
                public void callStart(Call call) {
                    super.callStart(call);
                    if (MyLogger.isLogEnable()) {
                        MyLogger.kLog().d("Call start" + ".call:" + call);
                    }
                }

                @Override
                public void callEnd(Call call) {
                    super.callEnd(call);
                    if (MyLogger.isLogEnable()) {
                        MyLogger.kLog().d("Call end" + ".call:" + call);
                    }
                }

                @Override
                public void callFailed(Call call, IOException ioe) {
                    super.callFailed(call, ioe);
                    if (MyLogger.isLogEnable()) {
                        if (ioe != null) {
                            ioe.printStackTrace();
                        }
                        MyLogger.kLog().d("Call fail" + ".call:" + call);
                    }
                }
            })
            .build();

    /**
     * Keys rejected by isHMParam, such as Content-Type and Encoding, are left out of the query
     * string. Each value is URL-encoded as UTF-8.
     */
    private String getCompleteUrl(String url, Bundle params) {
        StringBuilder stringBuilder = new StringBuilder(url);
        stringBuilder.append(Url.PARAMS.CONCACT);
        Set<String> keys = params.keySet();

        for (String key : keys) {
            String temp = null;

            try {
                if (isHMParam(key)) {
                    temp = URLEncoder.encode(params.getString(key), "utf-8");
                    stringBuilder.append(key)
                            .append(Url.PARAMS.EQUATE)
                            .append(temp)
                            .append(Url.PARAMS.AND);
                }
            } catch (UnsupportedEncodingException e) {
                MyLogger.hlog().e(e);
            }
        }

        url = stringBuilder.substring(0, stringBuilder.length() - 1);
        if (!TextUtils.isEmpty(url)) {
            // URLEncoder already turns spaces in values into "+". This replacement therefore only
            // changes spaces in the base url or keys, turning them into %20.
            url = url.replaceAll(" ", "%20");
        }
        return url;

    }

    @Override
    public <T> void get(String url, Bundle params, final Type responseType, final HttpCallBack<T> callBack) throws NetWorkException {
        // Cancels any call still tracked. OkHttp reports a cancelled, unfinished call through
        // onFailure, so that call's callback receives onFail.
        cancel();
        url = getCompleteUrl(url, params);
        Request httpRequest = new Request.Builder().url(url).build();
        httpCall = okHttpClient.newCall(httpRequest);
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (MyLogger.isLogEnable()) {
                    MyLogger.kLog().w("Request fail" + ".call:" + call);
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
                String errMsg = "";
                int errorCode = HttpStatus.FAIL;
                // A timeout or unknown host is recognised through the exception itself or its
                // cause; anything else reports FAIL.
                if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                    errorCode = HttpStatus.SC_REQUEST_TIMEOUT;
                } else if (e instanceof UnknownHostException || e.getCause() instanceof UnknownHostException) {
                    errorCode = HttpStatus.SC_REQUEST_NETWORK_ERROR;
                }
                if (e != null) {
                    errMsg = e.getMessage();
                }
                // Sent to the main thread as a WHAT_HTTP_FAIL message instead of calling the
                // callback on OkHttp's thread.
                callbackFail(callBack, errorCode, errMsg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();

                try {
                    // The HTTP status code is not checked here; the body of any response goes on
                    // to onCallbackResponse. The array order body, callback, type must match the
                    // casts in handleMessage.
                    Object[] objects = new Object[]{body.string(), callBack, responseType};
                    Message msg = responseHandler.obtainMessage(WHAT_HTTP_RESPONSE);
                    msg.obj = objects;
                    responseHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while reading the body is reported as FAIL with the exception
                    // text.
                    callbackFail(callBack, HttpStatus.FAIL, e.getMessage());
                }
            }
        });
    }

    private void callbackFail(HttpCallBack callBack, int errorCode, String errMsg) {
        // 回调失败信息
        Message msg = responseHandler.obtainMessage(WHAT_HTTP_FAIL);
        // The code travels in arg1, the callback in obj and the text in the data Bundle, matching
        // what handleMessage reads back.
        msg.arg1 = errorCode;
        msg.obj = callBack;
        msg.getData()
                .putString(KEY_ERR_MSG, errMsg);
        responseHandler.sendMessage(msg);
    }

    /**
     * Blocks the calling thread until the call completes or the 8-second call timeout expires. The
     * result starts as FAIL, so any exception returns FAIL with no raw data. Otherwise the status
     * comes from getResult on the body text.
     */
    public HttpResult get(String url, Bundle params) {
        cancel();
        HttpResult httpResult = new HttpResult();
        httpResult.setStatus(HttpStatus.FAIL);
        url = getCompleteUrl(url, params);
        MyLogger.kLog().d("http get request.complete url is " + url);
        Request httpRequest = new Request.Builder().url(url).build();
        httpCall = okHttpClient.newCall(httpRequest);
        Response response;

        try {
            response = httpCall.execute();
            if (response != null) {
                String strResult = response.body()
                        .string();
                int status = getResult(strResult);
                httpResult.setRawData(strResult);
                httpResult.setStatus(status);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    @Override
    public <T> void post(String url, Bundle params, Bundle body, final Type responseType, final HttpCallBack<T> callBack) throws NetWorkException {
        // Content-Type and Encoding are control keys, with defaults text/xml and utf-8. isHMParam
        // keeps them out of both the query string and the JSON body.
        String contentType = params.getString("Content-Type", HttpContentType.TEXT);
        String encoding = params.getString("Encoding", "utf-8");
        // For JSON, the parameters go in the body and the url stays bare. For any other type, they
        // are appended as a query string.
        if (TextUtils.isEmpty(contentType) || !contentType.equals(HttpContentType.JSON)) {
            url = getCompleteUrl(url, params);
        }
        MyLogger.kLog().d("contentType:" + contentType + ",encoding:" + encoding + ",completeUrl:" + url);
        // Example media type: "application/json; charset=utf-8". For non-JSON types the content is
        // "", so the request body is empty.
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType + "; charset=" + encoding), getHttpContentByContentType(contentType, params));
        Request request = new Request.Builder().url(url).post(requestBody).build();
        httpCall = okHttpClient.newCall(request);
        // Handled the same way as in the asynchronous get. Failures map to 408, 400 or FAIL, and
        // any response body is posted to the main thread.
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (MyLogger.isLogEnable()) {
                    MyLogger.kLog().w("Request fail" + ".call:" + call);
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
                String errMsg = "";
                int errorCode = HttpStatus.FAIL;
                if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                    errorCode = HttpStatus.SC_REQUEST_TIMEOUT;
                } else if (e instanceof UnknownHostException || e.getCause() instanceof UnknownHostException) {
                    errorCode = HttpStatus.SC_REQUEST_NETWORK_ERROR;
                }
                if (e != null) {
                    errMsg = e.getMessage();
                }
                callbackFail(callBack, errorCode, errMsg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();

                try {
                    Object[] objects = new Object[]{body.string(), callBack, responseType};
                    Message msg = responseHandler.obtainMessage(WHAT_HTTP_RESPONSE);
                    msg.obj = objects;
                    responseHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackFail(callBack, HttpStatus.FAIL, e.getMessage());
                }
            }
        });
    }

    /**
     * Only application/json produces content: each kept key becomes a member holding the Bundle's
     * string value. Other types log a warning and yield "".
     */
    private String getHttpContentByContentType(String contentType, Bundle params) {
        String httpContent = "";
        if (HttpContentType.JSON.equals(contentType)) {
            JSONObject jsonObject = new JSONObject();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && isHMParam(key)) {
                    try {
                        jsonObject.put(key, params.getString(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            httpContent = jsonObject.toString();
        } else {
            MyLogger.kLog().w("Not support " + contentType + ",fail to get http content.");
        }
        return httpContent;
    }

    /**
     * Rejects empty keys and the two control keys that post reads for the content type and
     * charset.
     */
    private boolean isHMParam(String param) {
        return !TextUtils.isEmpty(param) && !"Content-Type".equals(param) && !"Encoding".equals(param);
    }

    @Override
    public void cancel() {
        if (httpCall != null) {
            httpCall.cancel();
        }
    }

    /**
     * Runs on the main thread. Deserialises the body as an HttpResult with a payload of
     * responseType, then overwrites its status with the one getResult reads from the raw body. If
     * deserialisation yields null, a fresh HttpResult with that class's default status is used.
     * Only status SUCCESS (0) reaches onSuccess; any other status goes to onFail with the result's
     * message.
     */
    private <T> void onCallbackResponse(String response, HttpCallBack<T> callBack, Type responseType) {
        if (response != null) {
            HttpResult result = toObject(response, responseType);
            int status = getResult(response);
            if (result != null) {
                result.setRawData(response);
                result.setStatus(status);
            } else {
                result = new HttpResult();
            }
            if (MyLogger.isLogEnable()) {
                MyLogger.kLog()
                        .json(response, 4);
            }

            if (result.getStatus() == HttpStatus.SUCCESS) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            } else {
                if (callBack != null) {
                    callBack.onFail(result.getStatus(), result.getMessage());
                }
            }
        } else {
            MyLogger.kLog().w("response data is empty.");
            if (callBack != null) {
                callBack.onFail(HttpStatus.FAIL, "response is null");
            }
        }
    }

    /**
     * 从json中获取状态码
     *
     * @param response json数据
     * @return
     */
    private int getResult(String response) {
        // A null body, or text that is not a JSON object, yields FAIL.
        try {
            if (response != null) {
                JSONObject json = new JSONObject(response);
                return getResultByJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HttpStatus.FAIL;
    }

    /**
     * 从json中获取状态码
     *
     * @param json
     * @return
     * @throws JSONException
     */
    private int getResultByJson(JSONObject json) throws JSONException {
        // Fields are tried in the order status, code, errorCode, result, and the first one present
        // decides. Only code is translated: 200 becomes SUCCESS (0), so {"code":200} succeeds
        // while {"status":200} does not. A body with none of these fields yields FAIL.
        if (json != null) {
            if (json.has("status")) {
                return json.getInt("status");
            } else if (json.has("code")) {
                int result = json.getInt("code");
                if (result == HttpStatus.HTTP_SUCCESS) {
                    result = HttpStatus.SUCCESS;
                }
                return result;
            } else if (json.has("errorCode")) {
                return json.getInt("errorCode");
            } else if (json.has("result")) {
                // result may be a number or a nested object. For {"result":{"status":0}}, getInt
                // fails and the nested object is searched the same way, giving 0. If it is
                // neither, optJSONObject returns null and the recursion returns FAIL.
                try {
                    return json.getInt("result");
                } catch (Exception e) {
                    MyLogger.kLog().w("Fail to get result.Try cast to json.errMsg:" + e.getMessage());
                    try {
                        JSONObject resultJson = json.optJSONObject("result");
                        return getResultByJson(resultJson);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return HttpStatus.FAIL;
    }

    private HttpResult toObject(String response, Type resType) {
        ParameterizedType parameterizedType = type(HttpResult.class, resType);
        return (HttpResult) Json.get()
                .toObject(response, parameterizedType);
    }

    /**
     * Wraps raw and args in a ParameterizedType, so the JSON parser sees HttpResult<T> with T =
     * resType instead of a bare HttpResult. The owner type is null.
     */
    private ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets Handler also call its own handleMessage, which for a plain Handler
        // does nothing.
        if (msg.what == WHAT_HTTP_RESPONSE) {
            Object[] objects = (Object[]) msg.obj;
            onCallbackResponse((String) objects[0], (HttpCallBack) objects[1], (Type) objects[2]);
        } else if (msg.what == WHAT_HTTP_FAIL) {
            // On the failure path, a null callback means the error is dropped. On the response
            // path, onCallbackResponse checks for a null callback itself.
            HttpCallBack callBack = (HttpCallBack) msg.obj;
            if (callBack != null) {
                Bundle data = msg.getData();
                String errMsg = "";
                if (data != null) {
                    errMsg = data.getString(KEY_ERR_MSG, "");
                }
                callBack.onFail(msg.arg1, errMsg);
            }
        }
        return false;
    }

    /**
     * Cancels the tracked call, then runs a blocking request to the bare url with no query
     * parameters. The result is filled the same way as in the blocking get.
     */
    public HttpResult uploadImage(String url, File imageFile) {
        cancel();
        HttpResult httpResult = new HttpResult();
        httpResult.setStatus(HttpStatus.FAIL);
        Request httpRequest = new Request.Builder().url(url).build();
        httpCall = okHttpClient.newCall(httpRequest);
        Response response;

        try {
            response = httpCall.execute();
            if (response != null) {
                String strResult = response.body()
                        .string();
                int status = getResult(strResult);
                httpResult.setRawData(strResult);
                httpResult.setStatus(status);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }
}
