// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the state of a camera (1 online, 2 offline).
package com.videogo.openapi.bean;

/**
 * 设备信息：status 1 在线，2 离线。
 */
public class EZDeviceInfo {

    private final int status;

    public EZDeviceInfo(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
