/*
 * Sends a device, addressed by uid, command type 14 carrying an isOn switch value, and reports the
 * device status through onGetResult. The switch value is kept in mIsOn, so both result handlers
 * can echo it back along with the result code and the reported status.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mixpad 语音状态
 */

public class GetMixpadVoiceStatus extends ForwardMixPadApp {

    // 0正常模式 1异常状态
    private int statusNormal = 0;
    private int statusException = 1;
    private int mIsOn;

    public void getStatus(String uid, int isOn) {
        // Saved before sending so the handlers can return it; a second call made before the first
        // reply arrives overwrites it.
        mIsOn = isOn;
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            JSONObject json1 = new JSONObject();
            json1.put("type", 14);
            json1.put("isOn", isOn);// 设置开关
            json.put("data", json1);

            request(getCommand(json));

        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        int result = baseEvent.getResult();
        JSONObject json = baseEvent.getPayloadJson();
        try {
            JSONObject json1 = json.getJSONObject("data");
            // optInt gives 0 if status is absent; a payload without a data object throws instead
            // and skips onGetResult.
            int statue = json1.optInt("status");//获取状态
            int isOn = mIsOn;//设置开关
            onGetResult(result, statue, isOn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        int result = baseEvent.getResult();
        // On failure, the status is always reported as statusException, which is 1.
        onGetResult(result, statusException, mIsOn);
    }

    public void onGetResult(int result, int statue, int isOn) {

    }
}
