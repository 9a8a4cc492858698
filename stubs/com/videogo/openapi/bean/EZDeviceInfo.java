// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the state of a camera (1 online, 0 offline, as its callers read it).
package com.videogo.openapi.bean;

/**
 * 设备信息：status 1 在线，0 离线。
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
