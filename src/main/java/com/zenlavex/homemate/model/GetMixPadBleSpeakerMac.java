/*
 * Asks a MixPad, through the forwarding command, for the MAC address and state of its paired
 * Bluetooth speaker. queryMixPadBleSpeakerMac sends a payload of type 1 for the given uid, and the
 * success and fail handlers turn the reply into one onQueryResult call that subclasses override.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取mixpad蓝牙mac
 */
public class GetMixPadBleSpeakerMac extends ForwardMixPadApp {

    /**
     * 查询蓝牙mac地址结果回调
     *
     * @param result 错误码
     */

    public void onQueryResult(int result, int type, int state, String blueExtAddr) {

    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // On failure only the event's result code is meaningful; type, state and MAC are zeros and
        // empty.
        onQueryResult(event.getResult(), 0, 0, "");
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);

        int result = event.getResult();
        JSONObject payload = event.getPayloadJson();
        try {
            JSONObject data = payload.getJSONObject("data");
            int type = data.optInt("type");//查询类型
            int state = data.optInt("state");//状态
            String blueExtAddr = "";
            // The MAC is read only for a type-1 reply; any other type reports an empty string.
            if (type == 1) {
                blueExtAddr = data.optString("blueExtAddr");//mac地址
            }
            onQueryResult(result, type, state, blueExtAddr);
        } catch (JSONException e) {
            e.printStackTrace();
            // A payload without data is reported as result 1 with type 0, state 0 and an empty MAC.
            onQueryResult(1, 0, 0, "");
        }
    }

    /**
     * 查询MixPad配对的蓝牙mac地址和连接状态
     *
     * @param mixPadUid mixpadUid
     */
    public void queryMixPadBleSpeakerMac(String mixPadUid) {
        try {
            // Sends {"uid": mixPadUid, "data": {"type": 1}}; type 1 is the query that the success
            // handler reads a MAC for.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", mixPadUid);
            JSONObject data = new JSONObject();
            data.put("type", 1);
            jsonObject.put("data", data);
            request(getCommand(jsonObject));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A JSON build error is reported as failure code 1 instead of sending.
            callbackFail(1);
        }
    }
}
