// Stand-in for DongSDK (com.ddclient, not served by any registry): the callbacks of the account, of the device being
// viewed, and of its settings (door opening). Every method has a default that does nothing and returns 0.
package com.ddclient.dongsdk;

import com.ddclient.jnisdk.InfoUser;

import java.util.ArrayList;

/**
 * 账号、设备、设备设置三类回调，默认实现什么也不做。
 */
public class AbstractDongCallbackProxy {

    public static class DongAccountCallbackImp {

        public int onAuthenticate(InfoUser infoUser) {
            return 0;
        }

        public int onUserError(int nErrNo) {
            return 0;
        }

        public int onLoginOtherPlace(String time) {
            return 0;
        }

        public int onNewListInfo() {
            return 0;
        }

        public int onCall(ArrayList<DeviceInfo> list) {
            return 0;
        }
    }

    public static class DongDeviceCallbackImp {

        public int onAuthenticate(int nType) {
            return 0;
        }

        public int onConnect(int nType) {
            return 0;
        }

        public int onVideoSuccess() {
            return 0;
        }

        public int onViewError(int nErrNo) {
            return 0;
        }

        public int onTrafficStatistics(float upload, float download) {
            return 0;
        }

        public int onPlayError(int nReason, String username) {
            return 0;
        }
    }

    public static class DongDeviceSettingCallbackImp {

        public int onOpenDoor(int result) {
            return 0;
        }
    }
}
