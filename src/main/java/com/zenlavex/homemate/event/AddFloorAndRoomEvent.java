/*
 * Reply to adding floors and rooms in one request; it declares no field of its own.
 */
package com.zenlavex.homemate.event;

import org.json.JSONObject;

/**
 * 添加楼层和房间返回事件，应答数据放在payloadJson
 */
public class AddFloorAndRoomEvent extends BaseEvent {
    public AddFloorAndRoomEvent(int cmd, long serial, int result, JSONObject payloadJson) {
        super(cmd, serial, result);
        // The raw reply is kept unparsed in the inherited payloadJson field, for readers to take
        // apart.
        this.payloadJson = payloadJson;
    }
}
