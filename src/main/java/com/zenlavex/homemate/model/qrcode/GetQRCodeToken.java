/*
 * Requests a QR-code token for a user and delivers it through one overridable callback.
 * getQRCodeToken sets the command code and sends the request asynchronously. The base class then
 * calls the success or fail handler on the main thread. Each handler stops result processing and
 * passes the result, token and expiry to onGetQRCodeTokenResult.
 */
package com.zenlavex.homemate.model.qrcode;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONObject;

/**
 * @desc 获取二维码token备注
 */
public class GetQRCodeToken extends BaseRequest {
    public static final String JSON_KEY_TOKEN = "token";
    public static final String JSON_KEY_EXPIRESIN = "expiresIn";

    /**
     * 获取二维码的token
     *
     * @param uid
     */
    public void getQRCodeToken(String uid){
        cmd = 264;
        CommandRequest cmdRequest = RequestFactory.getQrCodeToken(uid);
        doRequestAsync(mContext, this, cmdRequest);
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        // A failure carries no token, so null and -1 fill the token and expiry slots.
        onGetQRCodeTokenResult(event.getResult(), null,-1);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        JSONObject jsonObject = event.getPayloadJson().optJSONObject("data");
        if (jsonObject!= null){
            // Missing keys give an empty token and an expiry of 0, not null and -1.
            String token = jsonObject.optString(JSON_KEY_TOKEN);
            int expiresIn = jsonObject.optInt(JSON_KEY_EXPIRESIN);
            onGetQRCodeTokenResult(event.getResult(), token,expiresIn);
        }else {
            // A success event whose payload has no "data" object is reported as result 1 with null
            // and -1, the same shape as a failure.
            onGetQRCodeTokenResult(1, null,-1);
        }
    }
    /**
     * 获取二维码token结果
     * @param token
     * @param expiresIn
     */
    public void onGetQRCodeTokenResult(int result,String token,int expiresIn) {
    }
}
