package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.dao.DeviceSettingDao;

/**
 * 配电箱：端点1是配电箱主设备，其他端点是子设备（分路）
 */
public class DistributionBoxUtil {

    private static final int MAIN_ENDPOINT = 1;

    /**
     * 禁止手机端关闭电源的设置
     */
    private static final String NET_LOCK = "net_lock";

    /**
     * 配电箱主设备
     */
    public static boolean isMainDistributionBox(Device device) {
        return DeviceUtil.isDistributionBox(device) && device.getEndpoint() == MAIN_ENDPOINT;
    }

    /**
     * 配电箱的所有子设备
     */
    public static boolean isAllSunDistributionBox(Device device) {
        return DeviceUtil.isDistributionBox(device) && device.getEndpoint() != MAIN_ENDPOINT;
    }

    /**
     * 可以控制的子设备（新版配电箱的子设备）
     */
    public static boolean isSunDistributionBox(Device device) {
        return isAllSunDistributionBox(device) && device.getDeviceType() == 104;
    }

    /**
     * 不能控制的子设备（旧版配电箱的子设备）
     */
    public static boolean isUnableSunDistributionBox(Device device) {
        return isAllSunDistributionBox(device) && device.getDeviceType() == 64;
    }

    /**
     * 用户是否设置了禁止手机端关闭电源
     */
    public static boolean isNetLock(Device device) {
        if (device == null) {
            return false;
        }
        DeviceSetting setting = DeviceSettingDao.getInstance().getDeviceSetting(device.getDeviceId(), NET_LOCK);
        return setting != null && "1".equals(setting.getParamValue());
    }
}
