// Stand-in for DongSDK (com.ddclient, not served by any registry): the shared state of the app's intercom screens.
package com.ddclient.configuration;

import com.ddclient.dongsdk.DeviceInfo;
import com.ddclient.jnisdk.InfoUser;

/**
 * 界面间共用的对讲状态：当前设备、当前账号、是否发送声音。
 */
public class DongConfiguration {

    public static DeviceInfo mDeviceInfo;
    public static InfoUser mUserInfo;
    public static boolean mSendAudio;
}
