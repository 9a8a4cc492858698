/*
 * Sends a POST with traceNo, userId, token and sessionId, plus a timestamp, a random code and a
 * signature. The timestamp, random code and signature are all fixed when the object is
 * constructed. The signature is an HMAC-SHA256 over the other six fields, keyed by the session key
 * that ServerKeyCache holds for sessionId; without such a key the signature is empty. Because
 * these values are set once, every send from the same instance carries the same timestamp, random
 * code and signature. A reply with HttpResult status 0 reaches the caller's callback as a success;
 * any other status becomes onFail(1, "").
 */
package com.zenlavex.homemate.model.music;

import android.content.Context;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.sharedPreferences.ServerKeyCache;
import com.zenlavex.homemate.util.HmacSha256Util;
import com.zenlavex.homemate.util.StringUtil;

import java.util.UUID;

@RestMethodExtUrlParam("order/queryOrderStatusWithSign")
@HttpMethod("POST")
@RestMethodUrl("https://api.example/")
public class QueryTraceOrderRequest extends HMHttpRequest<HttpResult> {

    @OptionalParam("sessionId")
    private String sessionId;
    @OptionalParam("timestamp")
    private long timestamp;
    @OptionalParam("random")
    private String random;
    @OptionalParam("traceNo")
    private String traceNo;
    @OptionalParam("userId")
    private String userId;
    @OptionalParam("token")
    private String token;
    @OptionalParam("sign")
    private String sign;

    private HttpCallBack<HttpResult> httpCallBack;

    public QueryTraceOrderRequest(String traceNo, String userId, String token, String sessionId) {
        this.traceNo = traceNo;
        this.userId = userId;
        this.token = token;
        this.sessionId = sessionId;
        // Milliseconds since the epoch, taken once at construction.
        this.timestamp = System.currentTimeMillis();
        // random and timestamp must be assigned before createSign runs, since it reads them; in
        // the reverse order the signature would cover null and 0 instead.
        this.random = getCode();
        this.sign = createSign();
    }

    /**
     * Joins the fields as name=value pairs in alphabetical order with "&", then appends the key.
     * The HMAC-SHA256 uses the same key. Example:
     * "random=r&sessionId=s&timestamp=t&token=k&traceNo=n&userId=u&key=K". With no stored session
     * key for sessionId, sign is "".
     */
    private String createSign() {
        StringBuilder stringBuilder = new StringBuilder();
        Context context = ViHomeApplication.getAppContext();
        // The key is looked up per sessionId through the application context, so the signature
        // depends on the session having a stored key.
        String key = ServerKeyCache.getSessionKey(context, sessionId);
        if(StringUtil.isEmpty(key)){
            return "";
        }
        // A null field is appended as the text "null", so it still takes part in the signed
        // string.
        stringBuilder.append("random=").append(random).append("&")
                .append("sessionId=").append(sessionId).append("&")
                .append("timestamp=").append(timestamp).append("&")
                .append("token=").append(token).append("&")
                .append("traceNo=").append(traceNo).append("&")
                .append("userId=").append(userId).append("&")
                .append("key="+key);
        return HmacSha256Util.hmacSha256(key, stringBuilder.toString());
    }

    public String getCode() {
        UUID uuid = UUID.randomUUID();
        String code = uuid.toString();
        // A UUID string is 36 characters with four hyphens; removing them leaves 32 hexadecimal
        // characters.
        return code.replace("-", "");
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    @Override
    protected void onCallbackResponse(HttpResult<HttpResult> data) {
        super.onCallbackResponse(data);
        // Logs the full result at verbose level after the base handling.
        MyLogger.hlog().v("the token response is:" + data);
    }

    public void request() {
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onFail(int errorCode, String msg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpResult> data) {
                // A null result keeps code 1, so the caller gets onFail(1, "").
                int code = 1;
                if (data != null) {
                    code = data.getStatus();
                }
                if (httpCallBack != null) {
                    if (code == 0) {
                        httpCallBack.onSuccess(data);
                    } else {
                        // Any non-zero status, for example 2, reaches the caller as onFail(1, "")
                        // with no message.
                        httpCallBack.onFail(1, "");
                    }
                }
            }
        });
    }
}
