package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.PayloadData;

/**
 * 设备属性上报监听
 */
public interface OnPropertyReportListener {

    /**
     * @param uid         主机uid
     * @param deviceId    设备ID
     * @param deviceType  设备类型
     * @param appDeviceId 设备的appDeviceId
     * @param statusType  状态类型
     * @param value1      第一个键值
     * @param value2      第二个键值
     * @param value3      第三个键值
     * @param value4      第四个键值
     * @param alarmType   报警类型
     * @param payloadData 上报的原始数据
     */
    void onPropertyReport(String uid, String deviceId, int deviceType, int appDeviceId, int statusType,
                          int value1, int value2, int value3, int value4, int alarmType,
                          PayloadData payloadData);
}
