package com.zenlavex.homemate.model.ble;

/**
 * 蓝牙连接检查
 */
interface BleConnectCheckListener {
    //位置权限未打开
    void onLocationNotOpen();

    //权限被拒绝
    void onBlePermissionDenied();

    //设备不支持BLE
    void onBleNotSupport();

    //蓝牙未打开
    void onBleNotOpen();

    //蓝牙状态异常
    void onBleStateError();
}
