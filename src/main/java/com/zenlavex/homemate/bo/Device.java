/*
 * Holds one device record on top of BaseBo: its identity, home, room, type, addresses and model,
 * plus transient display values such as room and floor names. The public string constants hold key
 * names spelled like the fields they refer to. Callers fill it through setters. equals compares a
 * fixed subset of fields, hashCode mixes only the int fields of that subset, and toString renders
 * most fields together with BaseBo's uid, delete flag, times and user name.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 设备实体类
 */
public class Device extends BaseBo {

    /**
     * Fixed stream version for Java serialisation, so instances written earlier stay readable
     * while the class keeps a compatible shape.
     */
    private static final long serialVersionUID = 3527617126903061461L;
    /**
     * Key names, each equal to the name of the matching field, with its exact case: PROFILE_ID is
     * "profileID" and END_POINT is "endpoint".
     */
    public static final transient String  ROOM_ID = "roomId";
    public static final transient String  ZONE_ID = "zoneId";
    public static final transient String  COMPANY = "company";
    public static final transient String  MODEL = "model";
    public static final transient String  EXT_ADDR = "extAddr";
    public static final transient String  BLUE_EXT_ADDR = "blueExtAddr";
    public static final transient String  DEVICE_NAME = "deviceName";
    public static final transient String  DEVICE_TYPE = "deviceType";
    public static final transient String  APP_DEVICE_ID = "appDeviceId";
    public static final transient String  SUB_DEVICE_TYPE = "subDeviceType";
    public static final transient String  IS_PRESET = "isPreset";
    public static final transient String  END_POINT = "endpoint";
    public static final transient String  IR_DEVICE_ID = "irDeviceId";
    public static final transient String  SEQUENCE = "sequence";
    public static final transient String  VERSION = "version";
    public static final transient String  PROFILE_ID = "profileID";
    /**
     * 设备Id
     */
    private String  deviceId;
    /**
     * 家庭Id
     */
    private String  groupId;
    /**
     * 设备名称
     */
    private String  deviceName;
    /**
     * 逻辑设备ID
     */
    private int   appDeviceId;
    /**
     * 大类型--设备类型
     */
    private int   deviceType;
    /**
     * 小类型
     */
    private int   subDeviceType;
    /**
     * 房间Id
     */
    private String  roomId;
    /**
     * 区域Id
     */
    private int   zoneId;
    /**
     * 归属公司
     */
    private String  company;
    /**
     * 扩展地址（MAC地址）
     */
    private String  extAddr;
    /**
     * 蓝牙mac地址
     */
    private String  blueExtAddr = "";
    /**
     * 是否预设设备--1、预设设备，0、真实设备
     */
    private int     isPreset;
    /**
     * 智能网关下第几个设备
     */
    private int     endpoint;
    /**
     * 对于智能网关的子类型为动作设备，这里表示该动作设备是属于那个虚拟遥控器的。
     */
    private String  irDeviceId;
    /**
     * 第几个列表
     */
    private transient int     sequence;
    /**
     * 设备版本号，如WiFi开关的1.0.2
     */
    private String  version;
    /**
     * 型号名
     */
    private String  model = "";
    /**
     * Display-only values marked transient, so default Java serialisation skips them and they come
     * back as null or 0 after reading.
     */
    private transient String  roomName;
    private transient String  floorName;
    private transient String  floorId;
    /**
     * These are transient like the names above, yet commonFlag and saveReminderFalg both take part
     * in equals and hashCode. Two devices that differ only in either value are therefore not
     * equal.
     */
    private transient int     commonFlag;
    private transient int saveReminderFalg;

    /**
     * Compared in equals and mixed into hashCode, but not printed by toString.
     */
    private int profileID;

    /**是否授权*/
    private int isAuthorized;
    public Device() {
        super();
    }

    /**
     * Returns false for null. Otherwise it treats o as a Device and requires seven text fields and
     * seven int fields to match. groupId, subDeviceType, blueExtAddr, isPreset, version, sequence,
     * isAuthorized and every BaseBo field are left out, so devices that differ only there compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null) {
            Device another = (Device) o;
            // 字段为空时赋值为""
            if (deviceId == null) {
                deviceId = "";
            }

            if (deviceName == null) {
                deviceName = "";
            }

            if (roomId == null) {
                roomId = "";
            }

            if (irDeviceId == null) {
                irDeviceId = "";
            }

            if (company == null) {
                company = "";
            }

            if (model == null) {
                model = "";
            }

            // Stops at the first mismatch, in the order written. Text fields go through
            // StringUtil.isTextEqual and ints through ==.
            equal = StringUtil.isTextEqual(deviceId, another.getDeviceId())
                    && StringUtil.isTextEqual(extAddr, another.getExtAddr())
                    && StringUtil.isTextEqual(deviceName, another.getDeviceName())
                    && StringUtil.isTextEqual(roomId, another.getRoomId())
                    && StringUtil.isTextEqual(irDeviceId, another.getIrDeviceId())
                    && StringUtil.isTextEqual(company, another.getCompany())
                    && StringUtil.isTextEqual(model, another.getModel())
                    && endpoint == another.getEndpoint()
                    && profileID == another.getProfileID()
                    && appDeviceId == another.getAppDeviceId()
                    && deviceType == another.getDeviceType()
                    && zoneId == another.getZoneId()
                    && commonFlag == another.getCommonFlag()
                    && saveReminderFalg == another.getSaveReminderFalg();
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Only numeric fields compared by equals are used, so equal devices always hash alike.
        int result = appDeviceId;
        // Each step multiplies the running value by 31 before adding the next field, so field
        // order matters. With appDeviceId 1, endpoint 2 and the rest 0, the value goes 1, 33,
        // 1023, 31713, 983103, 30476193 and ends at 944761983. Larger inputs wrap around in int
        // arithmetic.
        result = 31 * result + endpoint;
        result = 31 * result + profileID;
        result = 31 * result + deviceType;
        result = 31 * result + zoneId;
        result = 31 * result + commonFlag;
        result = 31 * result + saveReminderFalg;
        return result;
    }

    public String getExtAddr() {
        return extAddr;
    }

    /**
     * 获取逻辑设备ID，是在同一个uid下，不可重复。
     */
    public int getAppDeviceId() {
        return appDeviceId;
    }

    /**
     * Returns "" for a new Device because the field starts empty, while extAddr starts as null.
     */
    public String getBlueExtAddr() {
        return blueExtAddr;
    }


    public int getCommonFlag() {
        return commonFlag;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Returns the value of the '<em><b>create time</b></em>' attribute.
     *
     * @return the value of the '<em>create time</em>' attribute.
     */
    @Override
    public long getCreateTime() {
        // Only delegates to BaseBo. toString treats this value as milliseconds and formats it
        // through DateUtil.
        return super.getCreateTime();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getEndpoint() {
        return endpoint;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIrDeviceId() {
        return irDeviceId;
    }

    public int getIsAuthorized() {
        return isAuthorized;
    }

    /**
     * 是否预设设备--1、预设设备，0、真实设备
     */
    public int getIsPreset() {
        return isPreset;
    }

    public String getModel() {
        return model;
    }

    public int getProfileID() {
        return profileID;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getSaveReminderFalg() {
        return saveReminderFalg;
    }

    public int getSequence() {
        return sequence;
    }

    public int getSubDeviceType() {
        return subDeviceType;
    }

    public String getVersion() {
        return version;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setAppDeviceId(int appDeviceId) {
        this.appDeviceId = appDeviceId;
    }

    public void setBlueExtAddr(String blueExtAddr) {
        this.blueExtAddr = blueExtAddr;
    }

    public void setCommonFlag(int commonFlag) {
        this.commonFlag = commonFlag;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEndpoint(int endpoint) {
        this.endpoint = endpoint;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;

    }

    public void setIrDeviceId(String irDeviceId) {
        this.irDeviceId = irDeviceId;
    }

    public void setIsAuthorized(int isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setIsPreset(int isPreset) {
        this.isPreset = isPreset;
    }


    public void setModel(String model) {
        this.model = model;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSaveReminderFalg(int saveReminderFalg) {
        this.saveReminderFalg = saveReminderFalg;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSubDeviceType(int subDeviceType) {
        this.subDeviceType = subDeviceType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Prints BaseBo's uid, delFlag, times and user name alongside the device fields. Each time
     * appears twice, as raw milliseconds and in brackets as DateUtil's date text. groupId, zoneId,
     * profileID, isAuthorized, the room and floor names and the two flags are not printed. An
     * unset text field prints as null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Device{");
        stringBuilder.append("uid=").append(getUid());
        stringBuilder.append(", deviceName=").append(deviceName);
        stringBuilder.append(", deviceId=").append(deviceId);
        stringBuilder.append(", appDeviceId=").append(appDeviceId);
        stringBuilder.append(", deviceType=").append(deviceType);
        stringBuilder.append(", subDeviceType=").append(subDeviceType);
        stringBuilder.append(", roomId=").append(roomId);
        stringBuilder.append(", company='").append(company).append('\'');
        stringBuilder.append(", delFlag=").append(getDelFlag());
        stringBuilder.append(", extAddr='").append(extAddr).append('\'');
        stringBuilder.append(", blueExtAddr='").append(blueExtAddr).append('\'');
        stringBuilder.append(", isPreset='").append(isPreset).append('\'');
        stringBuilder.append(", endpoint=").append(endpoint);
        stringBuilder.append(", irDeviceId=").append(irDeviceId);
        stringBuilder.append(", sequence=").append(sequence);
        stringBuilder.append(", version=").append(version);
        stringBuilder.append(", model='").append(model).append('\'');
        stringBuilder.append(", createTime=").append(getCreateTime()).append("(" + DateUtil.millisecondToDateString(getCreateTime()) + ")");
        stringBuilder.append(", updateTime=").append(getUpdateTime()).append("(" + DateUtil.millisecondToDateString(getUpdateTime()) + ")");
        stringBuilder.append(", userName=").append(getUserName());
        stringBuilder.append("} ");
        return stringBuilder.toString();
    }
}
