/*
 * Wraps one scan result and, at construction, walks the raw advertising record to extract the
 * setlev byte, so getSetlev is a plain field read.
 */
package com.mt.sdk.ble;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的一台设备：系统设备对象、本次信号强度和广播数据。
 * setlev 为部署级别(0: 无需密码; 1: 需要密码验证)，取自广播中 0xFAE0 服务数据的第一个字节，没有时为 0
 */
public class MTBLEDevice {

    // 广播数据(AD)类型：16 位 UUID 的服务数据
    private static final int AD_TYPE_SERVICE_DATA = 0x16;
    // Beacon 配置服务 0000fae0-... 的 16 位 UUID
    private static final int SERVICE_UUID_FAE0 = 0xFAE0;

    private final BluetoothDevice device;
    private final int currentRssi;
    private final int setlev;

    public MTBLEDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.currentRssi = rssi;
        this.setlev = parseSetlev(scanRecord);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getCurrentRssi() {
        return currentRssi;
    }

    public int getSetlev() {
        return setlev;
    }

    /**
     * 广播数据是一串 [长度][类型][数据] 结构，长度含类型字节
     */
    private static int parseSetlev(byte[] scanRecord) {
        if (scanRecord == null) {
            return 0;
        }
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            // A zero length marks the padding at the end; an element whose last byte would pass
            // the array end stops parsing, and the result is 0.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xff;
            // 服务数据：UUID 两字节(低字节在前)之后是数据
            if (type == AD_TYPE_SERVICE_DATA && length >= 4) {
                // For example, the element 04 16 E0 FA 01 gives length 4, type 0x16 and uuid 0xE0
                // | 0xFA << 8 = 0xFAE0, and the method returns 1.
                int uuid = (scanRecord[i + 2] & 0xff) | ((scanRecord[i + 3] & 0xff) << 8);
                if (uuid == SERVICE_UUID_FAE0) {
                    return scanRecord[i + 4] & 0xff;
                }
            }
            // Skips the length byte plus length bytes to reach the next element header.
            i += length + 1;
        }
        return 0;
    }
}
