package com.zenlavex.homemate.model.family;

import java.io.Serializable;

/**
 * One terminal's geofence state for a family, sent by ReportFamilyGeofence (cmd 278) after Gson
 * serialization, so the field names are the JSON keys.
 */
public class UserTerminalInfo implements Serializable {
    public String familyId;//家庭ID
    public String identifier;//手机唯一标识
    public int value;//1：进入围栏，2：离开围栏
    public String geofence;//围栏：longitude、latitude、radius组成的JSON字符串

    @Override
    public String toString() {
        return "UserTerminalInfo{" +
                "familyId='" + familyId + '\'' +
                ", identifier='" + identifier + '\'' +
                ", value=" + value +
                ", geofence='" + geofence + '\'' +
                '}';
    }
}
