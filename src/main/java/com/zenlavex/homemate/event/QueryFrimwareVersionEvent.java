/*
 * Reply to a firmware version query; it declares no field and puts the raw reply in the inherited
 * payloadJson.
 */
package com.zenlavex.homemate.event;

import org.json.JSONObject;

/**
 * 查询固件版本返回事件，应答数据放在payloadJson
 */
public class QueryFrimwareVersionEvent extends BaseEvent {
    public QueryFrimwareVersionEvent(int cmd, long serial, int result, JSONObject payloadJson) {
        super(cmd, serial, result);
        this.payloadJson = payloadJson;
    }
}
