/*
 * Carries the result of setting a device's alarm mute state, along with the device id, mute status
 * and delay time.
 */
package com.zenlavex.homemate.event;

public class AlarmMuteSetEvent extends BaseEvent {

    private String deviceId;

    /**
     * 静音状态
     */
    private int muteStatus;

    /**
     * 延时时间
     */
    private int delayTime;

    public int getDelayTime() {
        return delayTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    /**
     * This short form is for replies without details: deviceId stays null, and muteStatus and
     * delayTime stay 0.
     */
    public AlarmMuteSetEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }

    /**
     * Values are stored as given, with no range or null checks.
     */
    public AlarmMuteSetEvent(int cmd, long serial, String uid, String deviceId,
                              int muteStatus, int delayTime, int result) {
        super(cmd, serial, uid, result);
        this.deviceId = deviceId;
        this.muteStatus = muteStatus;
        this.delayTime = delayTime;
    }

}
