/*
 * Carries the fields of one pushed message or response record (type, door lock record id, device
 * id, authorized id, time) on top of BaseBo. It also holds helper values attached after parsing
 * (raw JSON, timestamp string, door user). These helpers are transient and are dropped on Java
 * serialization.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

import org.json.JSONObject;

public class PayloadData extends BaseBo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the value
     * stays the same.
     */
    private static final long serialVersionUID = 2664497987475704801L;
    private String name;
    /** 应答类型 */
    protected int type;
    protected String doorLockRecordId;
    protected String deviceId;
    protected int authorizedId;
    /**
     * The transient fields (payloadJSON, timestamp, doorUser) are skipped by Java serialization
     * and come back null after deserialization.
     */
    private transient JSONObject payloadJSON;
    protected int time;
    private transient String timestamp;
    private transient DoorUserData doorUser;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDoorLockRecordId() {
        return doorLockRecordId;
    }

    public void setDoorLockRecordId(String doorLockRecordId) {
        this.doorLockRecordId = doorLockRecordId;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public JSONObject getPayloadJSON() {
        return payloadJSON;
    }

    public void setPayloadJSON(JSONObject payloadJSON) {
        this.payloadJSON = payloadJSON;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public DoorUserData getDoorUser() {
        return doorUser;
    }

    public void setDoorUser(DoorUserData doorUser) {
        this.doorUser = doorUser;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Only delegates to BaseBo, so the inherited behaviour is unchanged.
     */
    @Override
    public long getCreateTime() {
        return super.getCreateTime();
    }

    @Override
    public String toString() {
        // Prints only name, doorLockRecordId and deviceId, then appends BaseBo's toString. type,
        // time, authorizedId and the transient fields are left out.
        return "PayloadData{" +
                "name=" + name +
                ", doorLockRecordId=" + doorLockRecordId +
                ", deviceId=" + deviceId +
                "} " + super.toString();
    }
}
