/*
 * Sends a signed POST that creates an order for an item. The constructor stores the order fields,
 * stamps the current time and a random nonce, and then computes an HMAC-SHA256 signature over them
 * with a key cached for the session. All of this runs once at construction, so the timestamp and
 * signature reflect when the object was built, not when it is sent. request() forwards results to
 * the callback set by setHttpCallBack and turns a non-zero status into a failure.
 */
package com.zenlavex.homemate.model.music;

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

/**
 * 创建订单的接口，请求参数带签名。
 */
@HttpMethod(value = "POST")
@RestMethodUrl(value = "https://api.example/")
@RestMethodExtUrlParam(value = "order/createTraceOrderWithWXWithSign")
public class CreateTraceOrderWithWX extends HMHttpRequest<HttpResult> {

    @OptionalParam("itemId")
    private String itemId;

    @OptionalParam("uid")
    private String uid;

    @OptionalParam("userId")
    private String userId;


    @OptionalParam("token")
    private String token;

    @OptionalParam("traceType")
    private int traceType;

    @OptionalParam("discountId")
    private String discountId;

    @OptionalParam("sessionId")
    private String sessionId;

    @OptionalParam("timestamp")
    private long timestamp;

    @OptionalParam("random")
    private String random;

    @OptionalParam("sign")
    private String sign;


    private HttpCallBack<HttpResult> httpCallBack;

    public CreateTraceOrderWithWX(String itemId, String uid, String userId, String token, int traceType, String discountId, String sessionId) {
        this.itemId = itemId;
        this.uid = uid;
        this.userId = userId;
        this.token = token;
        this.traceType = traceType;
        this.discountId = discountId;
        this.sessionId = sessionId;
        // timestamp and random must be set before createSign runs, because the signed string reads
        // both; signing first would embed 0 and null.
        this.timestamp = System.currentTimeMillis();
        this.random = getCode();
        this.sign = createSign();

    }

    /**
     * Joins field=value pairs with & in alphabetical order of field name and appends key=<session
     * key> last; the HMAC uses that same key. discountId is sent but is not part of the signed
     * string. If no key is cached for sessionId, the result is an empty string and no HMAC is
     * computed.
     */
    private String createSign(){
        StringBuilder stringBuilder = new StringBuilder();
        String key = ServerKeyCache.getSessionKey(ViHomeApplication.getAppContext(),sessionId);
        String sign = "";
        if(!StringUtil.isEmpty(key)){
            stringBuilder.append("itemId=").append(itemId).append("&random=").append(random).
                    append("&sessionId=").append(sessionId).append("&timestamp=").
                    append(timestamp).append("&token=").append(token).append("&traceType=").
                    append(traceType).append("&uid=").append(uid).append("&userId=").append(userId).append("&key=").append(key);
            // Any change to the pair order, the separators or the included fields changes the
            // resulting signature.
            sign = HmacSha256Util.hmacSha256(key,stringBuilder.toString());
        }
        return sign;
    }


    /**
     * Returns a random UUID with its dashes removed, which leaves 32 hexadecimal characters.
     */
    public String getCode() {
        return UUID.randomUUID().toString().replace("-", "") ;
    }


    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    @Override
    protected void onCallbackResponse(HttpResult<HttpResult> response) {
        super.onCallbackResponse(response);

        // Logs the whole result after the base class has handled it.
        MyLogger.hlog().v("the token response is:" + response);

    }

    public void request() {
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onSuccess(HttpResult<HttpResult> response) {
                // A null response counts as a failure with status 1. On any non-zero status, the
                // server message is passed on.
                int status = 1;
                String message = "";
                if (response != null) {
                    status = response.getStatus();
                    message = response.getMessage();
                }
                if (httpCallBack != null) {
                    if (status == 0) {
                        httpCallBack.onSuccess(response);
                    } else {
                        httpCallBack.onFail(status, message);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The field is read only when a result arrives, so a callback set after request() still
     * receives the result if it is set before that point.
     */
    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }
}
