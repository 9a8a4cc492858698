/*
 * Carries one Bluetooth connection state as a public int field.
 */
package com.zenlavex.homemate.bo.lock;

/**
 * 蓝牙连接状态事件，state为0表示未连接
 */
public class BleConnectEvent {
    public int state;
}
