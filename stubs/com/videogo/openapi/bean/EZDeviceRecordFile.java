// Stand-in for EZOpenSDK (com.videogo, not served by any registry): one recording on a camera's SD card.
package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * 设备存储卡上的一段录像。
 */
public class EZDeviceRecordFile {

    private final Calendar startTime;
    private final Calendar stopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }
}
