/*
 * Helpers for BLE frames: a process-wide serial counter and a CRC32 rendered as little-endian hex.
 */
package com.zenlavex.homemate.ble.utils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

/**
 * 蓝牙帧用到的流水号和校验
 */
public class AppTool {

    /**
     * 帧里的流水号占2个字节，取值1~65535循环
     */
    private static final AtomicInteger SERIAL = new AtomicInteger((int) (System.currentTimeMillis() % 0xffff));

    /**
     * Compare-and-set retries until no other thread has changed the counter in between; 65535
     * wraps to 1, so 0 is never returned, e.g. 41 gives 42.
     */
    public static long getSerial() {
        int serial;
        int next;
        do {
            serial = SERIAL.get();
            next = serial >= 0xffff ? 1 : serial + 1;
        } while (!SERIAL.compareAndSet(serial, next));
        return next;
    }

    /**
     * CRC32，按小端4字节输出十六进制字符串，如0x12345678得到"78563412"
     */
    public static String getCrc32Little(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        long value = crc32.getValue();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Shifting by 8*i emits the lowest byte first.
            sb.append(String.format("%02x", (value >> (8 * i)) & 0xff));
        }
        return sb.toString();
    }
}
