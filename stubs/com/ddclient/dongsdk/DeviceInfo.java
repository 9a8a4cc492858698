// Stand-in for DongSDK (com.ddclient, not served by any registry): one door station of the account.
package com.ddclient.dongsdk;

/**
 * 账号下的一台门口机。
 */
public class DeviceInfo {

    public int dwDeviceID;
    public String deviceName;
    public boolean isOnline;
    /** 设备类型码。 */
    public int dwType;

    public DeviceInfo(int dwDeviceID, String deviceName, boolean isOnline, int dwType) {
        this.dwDeviceID = dwDeviceID;
        this.deviceName = deviceName;
        this.isOnline = isOnline;
        this.dwType = dwType;
    }

    /**
     * 设备是否为指定类型（如授权类设备）。
     */
    public static boolean isAuthDeviceType(DeviceInfo info, int type) {
        return info != null && info.dwType == type;
    }
}
