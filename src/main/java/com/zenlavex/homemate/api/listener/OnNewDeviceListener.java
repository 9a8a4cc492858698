package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;

/**
 * 新设备入网监听
 */
public interface OnNewDeviceListener {

    /**
     * 新设备入网
     *
     * @param device 新设备
     */
    void onNewDevice(Device device);

    /**
     * 新摄像头添加
     *
     * @param cameraInfo 摄像头信息
     */
    void onNewCamera(CameraInfo cameraInfo);
}
