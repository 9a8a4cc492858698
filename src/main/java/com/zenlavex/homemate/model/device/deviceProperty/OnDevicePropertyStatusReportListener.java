package com.zenlavex.homemate.model.device.deviceProperty;

import com.zenlavex.homemate.bo.device.DevicePropertyStatus;

import java.util.List;

/**
 * Des:设备属性状态上报监听，由 DevicePropertyStatusReport 在主线程回调
 */
public interface OnDevicePropertyStatusReportListener {

    /**
     * @param uid                    主机uid
     * @param deviceId               设备ID
     * @param devicePropertyStatuses 上报的属性状态
     */
    void onDevicePropertyStatusReport(String uid, String deviceId, List<DevicePropertyStatus> devicePropertyStatuses);
}
