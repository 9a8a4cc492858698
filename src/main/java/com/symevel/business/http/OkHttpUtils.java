/*
 * Wraps one shared OkHttpClient for all requests to the backend and to full addresses. Each public
 * method builds a Request and hands it to one of two enqueue overloads, picked by the callback's
 * static type. OnResponseCallBack gets onSuccess or onFailed, while OnHttpResponseCallBack gets a
 * result code and text. OkHttp runs each call on its own threads, and every outcome is posted
 * through mainHandler, so callbacks run on the main thread. The token-bearing requests read the
 * token from SPUtils, so SPUtils.init must have run first.
 */
package com.symevel.business.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.symevel.business.http.bean.BaseResponse;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.SPUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP to the app's backend. Paths (HttpUrlConstants) are appended to BASE_URL; asynGet and
 * asynPostForm take full addresses. Every call is asynchronous and every callback runs on the
 * main thread.
 */
public class OkHttpUtils {

    /**
     * 后台服务地址，唯一设置处。系统属性 symevel.baseUrl 可将其指向别处（如 http://127.0.0.1:端口）
     */
    public static String BASE_URL = System.getProperty("symevel.baseUrl", "https://api.community.example");

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String HEADER_TOKEN = "token";
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final int TIMEOUT = 10;
    // 请求失败时回给 OnHttpResponseCallBack 的结果码
    private static final int CODE_FAIL = -1;

    /**
     * Created lazily by getInstance and then reused for every call.
     */
    private static OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper; every callback is posted here rather than run on OkHttp's threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two clients.
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * GET 完整地址
     */
    public void asynGet(String url, OnResponseCallBack callBack) {
        Request request = new Request.Builder().url(url).get().build();
        enqueue(request, callBack);
    }

    /**
     * POST JSON 到后台路径，身份信息在 JSON 请求体里
     */
    public void asynPostJson(String path, String json, OnResponseCallBack callBack) {
        // The path is concatenated with no separator added, so it must carry its own leading
        // slash.
        Request request = new Request.Builder().url(BASE_URL + path)
                .post(RequestBody.create(JSON, json)).build();
        enqueue(request, callBack);
    }

    /**
     * 同 asynPostJson，另在请求头里带登录 token
     */
    public void asynPostJsonWithToken(String path, String json, OnResponseCallBack callBack) {
        enqueue(buildJsonRequestWithToken(path, json), callBack);
    }

    /**
     * 同 asynPostJsonWithToken，结果以结果码和响应内容回调：后台以 HTTP 200 回 {code, msg, data}，结果码取响应体里的 code；
     * HTTP 出错或网络错误(-1)时是该状态码
     */
    public void postJsonWithToken(String path, String json, final OnHttpResponseCallBack callBack) {
        enqueue(buildJsonRequestWithToken(path, json), new OnHttpResponseCallBack() {
            @Override
            public void onResult(int resultCode, String response) {
                // Only an HTTP 200 body is parsed. A body Gson maps to null, such as an empty one,
                // leaves the HTTP code, and a JSON body without code yields 0.
                BaseResponse baseResponse = resultCode == 200 ? GsonUtils.parseJson(response, BaseResponse.class) : null;
                if (callBack != null) {
                    // The raw response text is passed through unchanged whichever code is
                    // reported.
                    callBack.onResult(baseResponse == null ? resultCode : baseResponse.getCode(), response);
                }
            }
        });
    }

    /**
     * POST 表单到完整地址，值按 String.valueOf 写入
     */
    public void asynPostForm(String url, Map<String, Object> params, OnHttpResponseCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        // Values go through String.valueOf, so a null value is sent as the text null; a null
        // params map throws on the calling thread before anything is queued.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        enqueue(request, callBack);
    }

    private Request buildJsonRequestWithToken(String path, String json) {
        Request.Builder builder = new Request.Builder().url(BASE_URL + path)
                .post(RequestBody.create(JSON, json));
        // queryValue returns an empty string when no token is stored, which TextUtils.isEmpty
        // treats as absent, so the header is then left off.
        String token = SPUtils.queryValue("token");
        if (!TextUtils.isEmpty(token)) {
            builder.header(HEADER_TOKEN, token);
        }
        return builder.build();
    }

    /**
     * 2xx 回 onSuccess(响应内容)，其他状态码和网络错误回 onFailed
     */
    private void enqueue(Request request, final OnResponseCallBack callBack) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailed(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Status is read before readBody, which closes the response.
                final int code = response.code();
                final String body;
                try {
                    body = readBody(response);
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailed(e);
                            }
                        }
                    });
                    // Stops here so a failed body read produces only onFailed, never a second
                    // callback.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        // Only 2xx succeeds; e.g. a 404 reaches onFailed with an IOException whose
                        // message is HTTP 404 followed by the body.
                        if (code >= 200 && code < 300) {
                            callBack.onSuccess(body);
                        } else {
                            callBack.onFailed(new IOException("HTTP " + code + ": " + body));
                        }
                    }
                });
            }
        });
    }

    /**
     * 结果码为 HTTP 状态码，网络错误时为 -1，内容为异常信息
     */
    private void enqueue(Request request, final OnHttpResponseCallBack callBack) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            // The message comes from the exception and may be null.
                            callBack.onResult(CODE_FAIL, e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String content;
                // Starts as the HTTP status; a body read failure replaces it with -1, so it then
                // looks like a network failure.
                int resultCode = code;
                try {
                    content = readBody(response);
                } catch (IOException e) {
                    resultCode = CODE_FAIL;
                    content = e.getMessage();
                }
                // Final copies are needed because resultCode and content are reassigned and the
                // anonymous Runnable can only capture effectively final values.
                final int finalCode = resultCode;
                final String finalContent = content;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onResult(finalCode, finalContent);
                        }
                    }
                });
            }
        });
    }

    private static String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        try {
            // A missing body reads as an empty string; the whole body is buffered into one String.
            return body == null ? "" : body.string();
        } finally {
            // Closing in finally frees the connection even when reading throws.
            response.close();
        }
    }
}
