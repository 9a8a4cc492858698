/*
 * Asks the server for an account's safety level, sending the user id and the device's phone token.
 * Results go to the abstract onAccountVerifyResult. Each query stores its user id so the failure
 * path can report that id with level -1. The success path instead reads userId and safetyLevel
 * from the response payload.
 */
package com.zenlavex.homemate.model.account;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户名的安全等级。
 */
public abstract class QueryAccountSecurity extends BaseRequest {
    public static final String SAFETY_LEVEL_JSON_KEY = "safetyLevel";
    public static final String PHONE_TOKEN_JSON_KEY = "phoneToken";

    private String userId;

    public QueryAccountSecurity() {
        cmd = 296;
    }

    /**
     * 主线程返回失败。
     */
    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // Reports the id stored by the most recent query call, with -1 as the failure level.
        onAccountVerifyResult(event, userId, -1);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        JSONObject jsResponse = event.getPayloadJson();
        // This local shadows the field, so success reports the id the server returned, not the
        // stored one.
        String userId = jsResponse.optString("userId");
        // A missing safetyLevel reads as 0, which looks the same as a real level 0.
        int safetyLevel = jsResponse.optInt(SAFETY_LEVEL_JSON_KEY, 0);
        onAccountVerifyResult(event, userId, safetyLevel);
    }

    /**
     * @param userId 用户ID
     */
    public void queryAccountSecurity(String userId) {
        // Reads the phone token from the device, then delegates to the two-argument overload.
        String phoneToken = PhoneUtil.getToken(mContext);
        queryAccountSecurity(userId, phoneToken);
    }

    /**
     * @param userId     用户Id
     * @param phoneToken 手机Token
     */
    public void queryAccountSecurity(String userId, String phoneToken) {
        this.userId = userId;
        try {
            JSONObject payload = new JSONObject();
            payload.put("userId", userId);
            payload.put(PHONE_TOKEN_JSON_KEY, phoneToken);
            // If building the payload throws, the request is never sent and no callback fires.
            request(getCommand(payload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param userId      账号。
     * @param safetyLevel 账号安全级别。失败时为 -1
     */
    public abstract void onAccountVerifyResult(BaseEvent event, String userId, int safetyLevel);

}
