/*
 * Holds the arguments of one control command: the namespace, target device, order string and four
 * integer values that getCmd copies into the request.
 */
package com.zenlavex.homemate.model.thirdplatform.control;

import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;

public class ThirdPlatformCtrlCmdParam extends ThirdPlatformParam {

    public String namespace;
    /**
     * Not set by the constructor; controlDevice defaults it to "1.0" when empty, while getCmd
     * writes a fixed version "1" into the request.
     */
    public String version;
    public String deviceId;
    public String order;
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    public ThirdPlatformCtrlCmdParam(String namespace, String deviceId, String order, int value1, int value2, int value3, int value4) {
        this.namespace = namespace;
        this.deviceId = deviceId;
        this.order = order;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    /**
     * Reports the namespace passed to the constructor or later assigned by controlDevice.
     */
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

}
