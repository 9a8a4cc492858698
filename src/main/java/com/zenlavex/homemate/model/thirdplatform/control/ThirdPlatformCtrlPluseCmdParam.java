/*
 * Holds the same control arguments as ThirdPlatformCtrlCmdParam plus a JSON object of extra data,
 * which getPlusCmd nests in the request under the PLUSEDATA key.
 */
package com.zenlavex.homemate.model.thirdplatform.control;

import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;

import org.json.JSONObject;

public class ThirdPlatformCtrlPluseCmdParam extends ThirdPlatformParam {

    public String namespace;
    /**
     * Not set by the constructor and not read by getPlusCmd, which always writes version "1".
     */
    public String version;
    public String deviceId;
    public String order;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    /**
     * Key for the extra data in the request; it is a non-final static, so assigning it changes the
     * key for every later request.
     */
    public static String PLUSEDATA = "pluseData";
    /**
     * Stored exactly as the caller passes it, possibly null, and placed into the request as a
     * nested object rather than a string.
     */
    public JSONObject pluseData;

    public ThirdPlatformCtrlPluseCmdParam(String namespace, String deviceId, String order, int value1, int value2, int value3, int value4, JSONObject pluseData) {
        this.namespace = namespace;
        this.deviceId = deviceId;
        this.order = order;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.pluseData = pluseData;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOrder() {
        return order;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;

    }
    public JSONObject getPluseData() {
        return pluseData;
    }

}
