// Stand-in for EZOpenSDK (com.videogo, not served by any registry): one alarm message of a camera.
package com.videogo.openapi.bean;

/**
 * 设备告警信息。
 */
public class EZAlarmInfo {

    private final String alarmName;
    private final String alarmStartTime;

    public EZAlarmInfo(String alarmName, String alarmStartTime) {
        this.alarmName = alarmName;
        this.alarmStartTime = alarmStartTime;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }
}
