/*
 * Carries a reply payload in its own JSONObject field. The inherited payloadJson is never filled
 * here, so getPayloadJson returns null for these events.
 */
package com.zenlavex.homemate.event;

import org.json.JSONObject;

/**
 * @Description: 区别于BaseEvent的payload data的另一种定义方式，用于存放控制设备返回的payload data
 */
public class CommonEvent extends BaseEvent {
    //设备返回的payload data的另一种定义方式，payload可由客户端或者服务器端定义，只要双方约定一致即可
    private JSONObject payloadJsonObject;

    public CommonEvent(int cmd, long serial, int result, JSONObject payloadJsonObject) {
        super(cmd, serial, result);
        this.payloadJsonObject = payloadJsonObject;
    }

    public JSONObject getPayloadJsonObject() {
        return payloadJsonObject;
    }
}
