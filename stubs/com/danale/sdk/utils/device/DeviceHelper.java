// Stand-in for the Danale camera SDK (not served by any registry): device type checks and screen ordering of devices.
package com.danale.sdk.utils.device;

import com.danale.sdk.device.constant.DeviceType;
import com.danale.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceHelper {

    public static boolean isFishDevice(Device device) {
        return device != null && device.getDeviceType() == DeviceType.FISH_EYE_IPC;
    }

    public static void sortVideoDevice(List<Device> devices, DeviceComparator comparator) {
        Collections.sort(devices, comparator);
    }

    /**
     * 在线的排在前面，其次按设备 id
     */
    public static class DeviceComparator implements Comparator<Device> {
        @Override
        public int compare(Device lhs, Device rhs) {
            int byOnline = lhs.getOnlineType().compareTo(rhs.getOnlineType());
            if (byOnline != 0) {
                return byOnline;
            }
            return String.valueOf(lhs.getDeviceId()).compareTo(String.valueOf(rhs.getDeviceId()));
        }
    }
}
