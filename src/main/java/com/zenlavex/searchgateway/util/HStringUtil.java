/*
 * Small byte and string helpers: 16-bit big-endian write and read, hex encoding and decoding, and
 * bytes to text. None of them checks bounds, so a bad offset or length throws an
 * IndexOutOfBoundsException.
 */
package com.zenlavex.searchgateway.util;

/**
 * 字符串和字节数组的转换工具
 */
public class HStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 将value按大端写入data的offset处，占2个字节
     */
    public static void intTobyte(byte[] data, int value, int offset) {
        // Only the low 16 bits are kept: 0x1234 writes 0x12, 0x34, while 70000 (0x11170) writes
        // 0x11, 0x70.
        data[offset] = (byte) ((value >> 8) & 0xFF);
        data[offset + 1] = (byte) (value & 0xFF);
    }

    /**
     * 从data的offset处按大端读取2个字节的无符号整数
     */
    public static int byte2Int(byte[] data, int offset) {
        // Masking with 0xFF stops sign extension, so the bytes 0xFF 0xFE read as 65534, not as a
        // negative number.
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    /**
     * 从data的offset处取length个字节转为字符串
     */
    public static String bytesToString(byte[] data, int length, int offset) {
        // The bytes are decoded with the platform default charset.
        return new String(data, offset, length);
    }

    /**
     * 字节数组转为十六进制字符串（小写）
     */
    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        return bytesToHexString(data, 0, data.length);
    }

    /**
     * 从data的offset处取length个字节转为十六进制字符串（小写）
     */
    public static String bytesToHexString(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转为字节数组，例如 "0a1B" 得到 {0x0a, 0x1b}
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (isEmpty(hexString)) {
            return new byte[0];
        }
        // An odd-length string drops its last character, so "abc" gives {0xab}; a non-hex pair
        // makes parseInt throw NumberFormatException.
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
