/*
 * Asks a device, addressed by uid, for its available capacity through the ForwardMixPadApp command
 * path, with command type 12 in the data object. On success it reads availableCapacitySize from
 * the reply's data object and passes it, with the result code, to onGetResult. On failure it
 * passes a fixed fallback value instead.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取mixpad容量
 */

public class GetMixpadCapacity extends ForwardMixPadApp {

    public void getCapacity(String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            JSONObject json1 = new JSONObject();
            json1.put("type", 12);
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
            // If the payload has no data object, getJSONObject throws, the stack trace is printed,
            // and onGetResult is never called.
            JSONObject json1 = json.getJSONObject("data");
            // optInt yields 0 when the field is missing or is not a number.
            int availableCapacitySize = json1.optInt("availableCapacitySize");//剩余容量
            onGetResult(result, availableCapacitySize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        int result = baseEvent.getResult();
        // 出错时默认300
        onGetResult(result, 300);
    }

    /**
     * Empty hook; override it to receive the result code and the capacity.
     */
    public void onGetResult(int result, int availableCapacitySize) {

    }
}
