/*
 * Represents one status message for a device in a family: text, read flag, time, device type,
 * message type, two sequence numbers, four generic int values and a push flag. Most members are
 * plain getter and setter pairs. getDoorUser asks DoorUserDao for the door user tied to this
 * record on every call and keeps the answer in a transient field, which toString then prints.
 * messageId, userId and familyId are public, so code can write them without their setters.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.dao.DoorUserDao;

public class StatusRecord extends BaseBo {

    private static final long serialVersionUID = 3767186046873301115L;

    /**
     * Key strings for the fields; STATUS_RECORD_LIST names a list rather than a field of this
     * class.
     */
    public final static transient String STATUS_RECORD_LIST = "statusRecordList";
    public final static transient String MESSAGE_ID = "messageId";
    public final static transient String TEXT = "text";
    public final static transient String READTYPE = "readType";
    public final static transient String TIME = "time";
    public final static transient String DEVICETYPE = "deviceType";
    public final static transient String TYPE = "type";
    public final static transient String CLASSIFIED_SEQUENCE = "classifiedSequence";
    public final static transient String SEQUENCE = "sequence";
    public final static transient String ISPUSH = "isPush";

    /**
     * Public, so code may read or set these directly; the getters return the same fields.
     */
    public String messageId;
    public String userId;
    public String familyId;
    private String deviceId;
    private String text; // 消息内容描述
    private int readType;// 是否已读
    private int time;// 时间戳
    private int deviceType; //消息所属设备的设备类型
    private int type;
    private int classifiedSequence;// 组内顺序
    /**
     * Four untyped int slots; this class gives them no fixed meaning, and they default to 0.
     */
    private int value1;
    private int value2;
    private int value3;
    private int value4;
    private int sequence;
    private int isPush;

    /**
     * Cache filled only by getDoorUser; as a transient field it is skipped by Java serialization,
     * and it stays null until getDoorUser has run.
     */
    private transient DoorUserData doorUser;

    public StatusRecord() {
    }

    public int getClassifiedSequence() {
        return classifiedSequence;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public DoorUserData getDoorUser() {
        // Runs a DAO lookup on every call, even when doorUser is already set, and overwrites the
        // cached field with whatever comes back, null included. Calling this in a loop over many
        // records costs one lookup per call.
        doorUser = DoorUserDao.getInstance().getDoorUserByRecord(this);
        return doorUser;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getIsPush() {
        return isPush;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getReadType() {
        return readType;
    }

    public int getSequence() {
        return sequence;
    }

    public String getText() {
        return text;
    }

    /**
     * Returned as stored, with no unit conversion.
     */
    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setClassifiedSequence(int classifiedSequence) {
        this.classifiedSequence = classifiedSequence;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    @Override
    public String toString() {
        // Prints every field plus BaseBo's toString. doorUser shows as null unless getDoorUser was
        // called first, because toString does not start the lookup.
        return "StatusRecord{" +
                "messageId='" + messageId + '\'' +
                ", userId='" + userId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", text='" + text + '\'' +
                ", readType=" + readType +
                ", time=" + time +
                ", deviceType=" + deviceType +
                ", type=" + type +
                ", classifiedSequence=" + classifiedSequence +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", sequence=" + sequence +
                ", isPush=" + isPush +
                ", doorUser=" + doorUser +
                "} " + super.toString();
    }
}
