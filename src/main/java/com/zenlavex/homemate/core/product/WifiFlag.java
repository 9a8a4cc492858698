/*
 * Integer codes that classify a device by how it connects, plus getWifiFlagName, which turns a
 * code into a readable label for logs.
 */
package com.zenlavex.homemate.core.product;

/**
 * 设备类型标识，用于判断一个设备是否是wifi设备等
 */
public class WifiFlag {

    /**
     * 未知
     */
    public static final int UNKNOWN = -1;

    /**
     * Zigbee Device
     */
    public static final int ZIGBEE = 0x00;

    /**
     * wifi通用型
     */
    public static final int WIFI = 0x01;

    /**
     * WiFi Gateway
     */
    public static final int HUB = 0x02;

    /**
     * Mini Hub
     */
    public static final int MINIHUB = 0x03;

    /**
     * Handled by getWifiFlagName with its own label.
     */
    public static final int MIXPAD_HOST = 0x04;

    /**
     * ALARM_HOST
     */
    public static final int ALARM_HOST = 0x101;

    /**
     * Has no case in getWifiFlagName, so its label comes out as "Unknown[256]".
     */
    public static final int HOST_WIFI = 0x100;

    /**
     * Picks a label by code and always appends the numeric code in brackets. For example, 0 gives
     * "Zigbee Device[0]" and ALARM_HOST gives "AlarmHost[257]". Any code with no case, -1
     * included, gives "Unknown" plus the code.
     */
    public static String getWifiFlagName(int wifiFlag) {
        String wifiFlagName;
        switch (wifiFlag) {
            case UNKNOWN:
                wifiFlagName = "Unknown";
                break;
            case ZIGBEE:
                wifiFlagName = "Zigbee Device";
                break;
            case WIFI:
                wifiFlagName = "WiFi Device";
                break;
            case HUB:
                wifiFlagName = "Vicenter 300";
                break;
            case MINIHUB:
                wifiFlagName = "Minhub";
                break;
            case MIXPAD_HOST:
                wifiFlagName = "MixpadHost";
                break;
            case ALARM_HOST:
                wifiFlagName = "AlarmHost";
                break;
            default:
                wifiFlagName = "Unknown";
                break;
        }
        return wifiFlagName + "[" + wifiFlag + "]";
    }


}
