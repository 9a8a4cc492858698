// Stand-in for the Danale camera SDK (not served by any registry): device feature checks.
package com.danale.sdk.utils.device;

import com.danale.sdk.device.constant.DeviceType;
import com.danale.sdk.platform.entity.device.Device;

public class DeviceFeatureHelper {

    /**
     * 电池供电、会休眠的设备（门铃）
     */
    public static boolean isSuspend(Device device) {
        return device != null && device.getDeviceType() == DeviceType.RING;
    }
}
