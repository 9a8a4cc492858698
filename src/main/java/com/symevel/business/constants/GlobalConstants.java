/*
 * Holds string constants whose values are camelCase keys. Most names are uppercase, but
 * noLocationAccess and isUsed are spelled the same as their values. There is no state or method,
 * so renaming a value changes the key for every reader at once.
 */
package com.symevel.business.constants;

public class GlobalConstants {
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String TOKEN = "token";
    public static final String USERID = "userId";
    public static final String HOMENAME = "homeName";
    public static final String HOMEID = "homeId";
    public static final String ROOMID = "roomId";
    public static final String ROOMNAME = "roomName";
    public static final String DEVICEID = "deviceId";
    /**
     * The value "uuidDeviceId" differs from DEVICEID's "deviceId", so the two keys never collide.
     */
    public static final String UUID = "uuidDeviceId";
    public static final String DEVICE_NAME = "deviceName";
    public static final String MESSAGE_ALARM_MAX = "messageAlarmMax";
    public static final String MESSAGE_ALARM_MIN = "messageAlarmMin";
    public static final String MESSAGE_MAX = "messageMax";
    public static final String MESSAGE_MIN = "messageMin";
    public static final String noLocationAccess = "noLocationAccess";
    public static final String HOMEID_HOMEMATE = "homeIdHomeMate";
    public static final String PASSWORD_HOMEMATE = "passwordHomeMate";
    public static final String PHONE = "phone";
    public static final String isUsed = "isUsed";
}
