package com.zenlavex.homemate.ble.constant;

/**
 * 蓝牙收包模式
 */
public enum BleMode {
    /**
     * 普通模式：整包为JSON，按帧头、长度、流水号、标志、密文、CRC解析
     */
    NORMAL
}
