package com.zenlavex.homemate.model.power;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * Description: 查询插座电量事件通知.
 * <P>
 */
public class QueryPowerEvent extends BaseEvent {
    /**
     * 电量对象
     */
    private DevicePower devicePower;
    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 查询电量构造函数
     *
     * @param cmd         命令
     * @param serial      序号
     * @param uid         用户ID
     * @param deviceId    设备ID
     * @param result      结果
     * @param devicePower 电量对象
     */
    public QueryPowerEvent(int cmd, long serial, String uid, String deviceId, int result, DevicePower devicePower) {
        // devicePower is null when the event comes from a failed request.
        super(cmd, serial, uid, result);
        this.devicePower = devicePower;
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

    /**
     * 设置设备ID
     *
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 获取电量对象
     *
     * @return 电量对象
     */
    public DevicePower getDevicePower() {
        return devicePower;
    }

    /**
     * 设置电量对象
     *
     * @param devicePower 电量对象
     */
    public void setDevicePower(DevicePower devicePower) {
        this.devicePower = devicePower;
    }

    @Override
    public String toString() {
        // deviceId is not included in this string.
        return "QueryPowerEvent{" +
                "devicePower=" + devicePower +
                "} " + super.toString();
    }
}
