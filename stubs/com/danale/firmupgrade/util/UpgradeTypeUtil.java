// Stand-in for the Danale camera SDK (not served by any registry): which upgrade kind applies to a device.
package com.danale.firmupgrade.util;

import com.danale.cache.DeviceCache;

public class UpgradeTypeUtil {
    /** 账号下的设备，按设备升级 */
    public static final int TYPE_DEVICE = 1;
    /** 不在账号下，不能升级 */
    public static final int TYPE_NONE = 0;

    public static int getUpgradeType(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId) != null ? TYPE_DEVICE : TYPE_NONE;
    }
}
