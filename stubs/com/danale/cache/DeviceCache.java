// Stand-in for the Danale camera SDK (not served by any registry): the devices added to the signed-in account.
package com.danale.cache;

import com.danale.sdk.device.constant.DeviceType;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;
import com.danale.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号下已添加的设备
 */
public class DeviceCache {
    private static final DeviceCache INSTANCE = new DeviceCache();

    private final Map<String, Device> devices = new LinkedHashMap<>();

    public static DeviceCache getInstance() {
        return INSTANCE;
    }

    public synchronized Device getDevice(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized void putDevice(Device device) {
        devices.put(device.getDeviceId(), device);
    }

    public synchronized Device removeDevice(String deviceId) {
        return devices.remove(deviceId);
    }

    /**
     * @param onlineOnly 为 true 时只返回在线设备
     */
    public synchronized List<Device> getDeviceByProductType(ProductType productType, boolean onlineOnly) {
        List<Device> result = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.getProductTypes() != null && device.getProductTypes().contains(productType)
                    && (!onlineOnly || device.getOnlineType() == OnlineType.ONLINE)) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * @param onlineOnly    为 true 时只返回在线设备
     * @param includeShared 是否包含他人分享的设备（这里的设备都属于本账号）
     */
    public synchronized List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean onlineOnly, boolean includeShared) {
        List<Device> result = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.getDeviceType() == deviceType
                    && (!onlineOnly || device.getOnlineType() == OnlineType.ONLINE)) {
                result.add(device);
            }
        }
        return result;
    }
}
