/*
 * Wraps a received lock event and copies three integers out of its payload JSON when the object is
 * built. The getters then return those copies, or 0 when the payload or a key is missing.
 */
package com.zenlavex.homemate.model.lock.c1.event;

import com.zenlavex.homemate.event.BaseEvent;

import org.json.JSONObject;

/**
 * 门锁上报事件：在 LockDataReceiveEvent 的基础上，取出上报中的门锁用户ID（userId）、验证信息唯一ID（uniqueId）
 * 和修改记录号（modifiedRecord），缺少时为0。
 */
public class BaseLockEvent extends BaseEvent {
    private int userId;
    private int uniqueId;
    private int modifiedRecord;

    public BaseLockEvent(BaseEvent event) {
        super(event);
        // The fields are read only here, so later changes to the source event's payload do not
        // reach them.
        JSONObject payload = event.getPayloadJson();
        if (payload != null) {
            // optInt returns 0 for a missing key or a value that cannot be read as a number, so 0
            // is also the "absent" value.
            userId = payload.optInt("userId");
            uniqueId = payload.optInt("uniqueId");
            modifiedRecord = payload.optInt("modifiedRecord");
        }
    }

    /**
     * @return 上报的整帧JSON，可能为null
     */
    public JSONObject getPayload() {
        // This is the inherited payload field, not a copy, so changes made through it are visible
        // to every holder of this event.
        return payloadJson;
    }

    public int getUserId() {
        return userId;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public int getModifiedRecord() {
        return modifiedRecord;
    }

    @Override
    public String toString() {
        return "BaseLockEvent{" +
                "userId=" + userId +
                ", uniqueId=" + uniqueId +
                ", modifiedRecord=" + modifiedRecord +
                "} " + super.toString();
    }
}
