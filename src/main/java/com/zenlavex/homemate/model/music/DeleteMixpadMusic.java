/*
 * Sends a device, addressed by uid, a request to delete music by id through the ForwardMixPadApp
 * command path. The outcome is reported through an overridable hook. Both the success handler and
 * the failure handler pass the event's result code to onDeleteResult, so a subclass overrides that
 * one method.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除mixpad音乐
 */

public class DeleteMixpadMusic extends ForwardMixPadApp {
    /**
     * 删除
     *
     * @param uid   mixpad uid
     * @param array 音乐id数组
     */
    public void deleteMusic(String uid, JSONArray array) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            JSONObject json1 = new JSONObject();
            // Type 6 is the command code this class sends; musicIds sits beside it inside data.
            json1.put("type", 6);
            json1.put("musicIds", array);
            json.put("data", json1);
            request(getCommand(json));

        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A JSON build error reports failure code 1 without sending anything.
            callbackFail(1);
        }
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        int result = baseEvent.getResult();
        onDeleteResult(result);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        int result = baseEvent.getResult();
        onDeleteResult(result);
    }

    /**
     * Empty by default; override it to receive the result code.
     */
    public void onDeleteResult(int result) {

    }
}
