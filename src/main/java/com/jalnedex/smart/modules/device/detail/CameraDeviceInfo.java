/*
 * Holds a camera's serial, channel number and enable flag; Lombok @Data adds setters, equals,
 * hashCode and toString.
 */
package com.jalnedex.smart.modules.device.detail;

import lombok.Data;

@Data
public class CameraDeviceInfo {

    private String deviceSerial;
    private int channelNo;
    private int enable;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getEnable() {
        return enable;
    }
}
