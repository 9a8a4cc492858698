package com.zenlavex.homemate.model.device;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * Description: 设备被删除上报事件（cmd 162）.
 * <P>
 */
public class DeviceDeletedReportEvent extends BaseEvent {
    /**
     * 被删除的设备ID，整个主机被删除时为null
     */
    private String deviceId;

    /**
     * @param uid      主机uid
     * @param deviceId 设备ID
     * @param serial   序号
     * @param result   结果
     */
    public DeviceDeletedReportEvent(String uid, String deviceId, long serial, int result) {
        super(162, serial, uid, result);
        this.deviceId = deviceId;
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public String getDeviceId() {
        return deviceId;
    }
}
