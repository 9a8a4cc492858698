// Stand-in for DongSDK (com.ddclient, not served by any registry): re-initialises the SDK after a user error.
package com.ddclient.dongsdk;

/**
 * SDK 初始化。
 */
public class DongSDK {

    /**
     * 重新初始化：退出登录，清空设备与回调之外的状态。
     */
    public static void reInitDongSDK() {
        DongSDKProxy.reset();
    }
}
