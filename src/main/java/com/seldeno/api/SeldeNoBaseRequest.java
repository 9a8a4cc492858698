/*
 * Base of every request here: it fixes the service address and adds the identity and signature
 * params each call carries. Its request override first fills source and the app id from the SDK.
 * It then draws a fresh sn and signs it with the app key. Only after that does it hand the
 * callback to BaseHttpRequest. Subclasses declare their own annotated params and call this request
 * with a typed callback.
 */
package com.seldeno.api;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.util.EncryptUtil;
import com.zenlavex.common.http.BaseHttpRequest;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

@RestMethodUrl("https://ir.service.example/")
@RestMethodExtUrlParam("service")
abstract class SeldeNoBaseRequest<T> extends BaseHttpRequest<T> {
    /**
     * Starts as "android", but request overwrites it with the SDK app id on every call.
     */
    @OptionalParam(value = "appId")
    private String appId = "android";

    @OptionalParam(value = "sn")
    private String sn;
    @OptionalParam(value = "sign")
    private String sign;
    @OptionalParam(value = "source")
    private String source;

    @Override
    public void request(HttpCallBack<T> httpCallBack) {
        setSource(KookongSDK.getSource());
        setAppId(KookongSDK.getAPPID());
        // A random UUID with its hyphens removed gives a 32-character hex string, new for each
        // call, so each call is signed over a different value.
        setSn(UUID.randomUUID().toString().replace("-", ""));
        try {
            // The sign is the EncryptUtil.getHmacSHA1Hex value of sn keyed with the app key, so sn
            // must already be set when this line runs.
            String hmacSHA1Hex = EncryptUtil.getHmacSHA1Hex(sn, KookongSDK.getAppKey());
            setSign(hmacSHA1Hex);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            MyLogger.hlog().e(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLogger.hlog().e(e);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            MyLogger.hlog().e(e);
        }
        // Runs after every identity field is set, so the parent request sees their final values.
        super.request(httpCallBack);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
