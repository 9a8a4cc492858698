package com.zenlavex.homemate.model.ble;

/**
 * 请求失败的类型
 */
public enum FailType {
    /**
     * Each failure carries the code of the step that failed, either a Bluetooth status or a server
     * result.
     */
    BLE,//蓝牙状态错误
    SERVER,//服务器错误
    HTTP,//网络异常
    WIFI_C1,//Wifi蓝牙C1部分状态错误
}
