// Stand-in for EZOpenSDK (com.videogo, not served by any registry): one alarm message of a camera.
package com.videogo.openapi.bean;

/**
 * 设备告警信息。
 */
public class EZAlarmInfo {

    private String alarmName;
    private String alarmStartTime;

    public String getAlarmName() {
        return alarmName;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }
}
