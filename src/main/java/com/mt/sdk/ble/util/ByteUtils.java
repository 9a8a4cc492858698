/*
 * Turns bytes into uppercase hex text, two characters per byte.
 */
package com.mt.sdk.ble.util;

/**
 * 字节工具
 */
public class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 转为十六进制字符串，如 {0x01, 0xAB} 为 "01AB"；null 为 ""
     */
    public static String toHexString(byte[] datas) {
        if (datas == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(datas.length * 2);
        for (byte b : datas) {
            // Masking after the shift drops the sign bits: 0xAB is -85, -85 >> 4 is -6, and -6 &
            // 0x0f is 10, giving 'A'.
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }
}
