/*
 * Carries the result of setting a device's alarm level, along with the device id, level and delay
 * time.
 */
package com.zenlavex.homemate.event;

public class AlarmLevelSetEvent extends BaseEvent {

    private String deviceId;

    /**
     * 报警等级（0~10）
     */
    private int alarmLevel;

    /**
     * 延时时间
     */
    private int delayTime;

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * This short form is for replies without details: deviceId stays null, and alarmLevel and
     * delayTime stay 0.
     */
    public AlarmLevelSetEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }

    /**
     * Values are stored as given, without range checks, so a level outside 0 to 10 is kept
     * unchanged.
     */
    public AlarmLevelSetEvent(int cmd, long serial, String uid, String deviceId,
                              int alarmLevel, int delayTime, int result) {
        super(cmd, serial, uid, result);
        this.deviceId = deviceId;
        this.alarmLevel = alarmLevel;
        this.delayTime = delayTime;
    }

}
