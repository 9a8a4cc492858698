package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;

/**
 * 设备属性上报监听，以设备和设备状态的形式返回
 */
public interface OnNewPropertyReportListener {

    /**
     * @param device       上报的设备
     * @param deviceStatus 设备状态
     * @param payloadData  上报的原始数据
     */
    void onNewPropertyReport(Device device, DeviceStatus deviceStatus, PayloadData payloadData);
}
