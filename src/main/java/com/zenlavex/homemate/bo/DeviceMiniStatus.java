/*
 * Keeps a compact status snapshot for one device: user id, device id, one status value, an online
 * flag and an update time. All are public fields, with -1 standing for a value not yet known.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.DateUtil;

import java.io.Serializable;

/**
 * 设备状态的最小化存储
 */
public class DeviceMiniStatus implements Serializable {
    public String uid;
    public String deviceId;
    public int value1 = -1;
    public int offline = -1;
    public long updateTime = -1;

    public DeviceMiniStatus() {
    }

    public DeviceMiniStatus(String uid, String deviceId, int value1, int offline, long updateTime) {
        this.uid = uid;
        this.deviceId = deviceId;
        this.value1 = value1;
        this.offline = offline;
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceMiniStatus{");
        sb.append("uid='").append(uid).append('\'');
        sb.append("deviceId='").append(deviceId).append('\'');
        sb.append(", value1=").append(value1);
        String value1Str = "unknow";
        // value1 of 0 is labelled on and 1 off. offline of 0 is labelled offline and 1 online. Any
        // other number, including the default -1, prints as unknow.
        if (value1 == 0){
            value1Str = "on";
        }else if (value1 == 1){
            value1Str = "off";
        }
        sb.append("(").append(value1Str).append(")");

        sb.append(", offline=").append(offline);

        String offlineStr = "unknow";
        if (offline == 0){
            offlineStr = "offline";
        }else if (offline == 1){
            offlineStr = "online";
        }
        sb.append("(").append(offlineStr).append(")");

        sb.append(", updateTime=").append(updateTime);
        // The time is printed raw and then, in brackets, as DateUtil's date text.
        sb.append("(" + DateUtil.millisecondToDateString(updateTime) + ")");

        sb.append('}');
        return sb.toString();
    }
}
