/*
 * Sends a command for one uid, with a data object of type 10 and an isOpen flag, through the
 * inherited request(getCommand(...)) path. The reply arrives on the main thread as a BaseEvent.
 * Both success and failure end in onNotifyResult(result, ip, port). That method has an empty body
 * here, so the outcome is only seen by overriding it. A success passes on the ip and port from the
 * reply's data object; a failure passes "" and 0.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知Mix Pad准备传送歌曲
 */

public class NotifyWiFiTrasferSongs extends ForwardMixPadApp {

    /**
     * Values for the isOpen argument of notify.
     */
    public static final int OPEN = 0;
    public static final int CLOSE = 1;

    public void notify(String uid, int isOpen) {
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("uid", uid);
            JSONObject data = new JSONObject();
            data.put("type", 10);
            data.put("isOpen", isOpen);
            cmd.put("data", data);
            request(getCommand(cmd));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // If building the JSON throws, the command is never sent and a failure with code 1 is
            // reported.
            callbackFail(1);
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // A failure has no address to pass on, so the ip is "" and the port is 0.
        onNotifyResult(event.getResult(), "", 0);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        int result = event.getResult();
        JSONObject jo = event.getPayloadJson();
        try {
            // A reply without a "data" object is reported with ip "" and port 0. A
            // missing ip or port gives "" or 0.
            jo = jo.getJSONObject("data");
            onNotifyResult(result, jo.optString("ip"), jo.optInt("port"));
        } catch (JSONException e) {
            e.printStackTrace();
            onNotifyResult(result, "", 0);
        }
    }

    /**
     * Receives the event's result code plus the ip and port taken from the reply; the empty body
     * means nothing happens unless it is overridden.
     */
    public void onNotifyResult(int result, String ip, int port) {

    }
}
