// Stand-in for the Danale camera SDK (not served by any registry): list of devices found by the current search.
package com.danale.util;

import com.danale.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本次搜索找到的设备
 */
public class DevInfoEntityCache {
    private static final DevInfoEntityCache INSTANCE = new DevInfoEntityCache();

    private final Map<String, DeviceInfoEntity> entities = new LinkedHashMap<>();

    public static DevInfoEntityCache getInstance() {
        return INSTANCE;
    }

    public synchronized DeviceInfoEntity getDeviceInfoEntity(String deviceId) {
        return entities.get(deviceId);
    }

    public synchronized void updateDevInfo(DeviceInfoEntity entity) {
        entities.put(entity.getDeviceId(), entity);
    }

    public synchronized void updateSearchDevList(List<DeviceInfoEntity> list) {
        if (list != null) {
            for (DeviceInfoEntity entity : list) {
                updateDevInfo(entity);
            }
        }
    }

    public synchronized List<DeviceInfoEntity> getDeviceInfoEntityList() {
        return new ArrayList<>(entities.values());
    }

    /**
     * 按设备 id 排序
     */
    public void sortList(List<DeviceInfoEntity> list) {
        Collections.sort(list, new Comparator<DeviceInfoEntity>() {
            @Override
            public int compare(DeviceInfoEntity lhs, DeviceInfoEntity rhs) {
                return String.valueOf(lhs.getDeviceId()).compareTo(String.valueOf(rhs.getDeviceId()));
            }
        });
    }

    public synchronized void clear() {
        entities.clear();
    }
}
