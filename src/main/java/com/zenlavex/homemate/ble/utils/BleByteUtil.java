/*
 * Converts between ints and byte arrays in big- and little-endian order; the frame receiver uses
 * the little-endian reader to get a frame's length field.
 */
package com.zenlavex.homemate.ble.utils;

/**
 * Ble type byte util。
 */
public class BleByteUtil {

    /**
     * Writes the low length bytes of i, most significant first: i=0x1234 with length 2 gives
     * data[offset]=0x12, data[offset+1]=0x34.
     */
    public static void writeIntBigEndian(int i, byte[] data, int offset, int length) {
        for (int index = 0; index < length; index++) {
            data[offset + index] = (byte) ((i >> (8 * (length - 1 - index))) & 0xff);
        }
    }

    /**
     * Same bytes in reverse order: the least significant byte goes to data[offset].
     */
    public static void writeIntLittleEndian(int i, byte[] data, int offset, int length) {
        for (int index = 0; index < length; index++) {
            data[offset + index] = (byte) ((i >> (8 * index)) & 0xff);
        }
    }

    /**
     * 四字节大端数组内容转换为 int
     */
    public static int readIntBigEndian(byte[] buff, int index) {
        return (buff[index] & 0xff) << 24
                | (buff[index + 1] & 0xff) << 16
                | (buff[index + 2] & 0xff) << 8
                | (buff[index + 3] & 0xff);
    }

    /**
     * length 字节小端数组内容转换为 int
     */
    public static int readIntLittleEndian(byte[] buff, int index, int length) {
        int result = 0;
        for (int i = 0; i < length; i++) {
            // Each byte is shifted 8*i bits and the shifted bytes never overlap, so += acts as OR;
            // bytes 10 00 00 00 read as 16. With length 4, a last byte of 0x80 or more gives a
            // negative int.
            result += ((buff[i + index] & 0xff) << 8 * i);
        }
        return result;
    }

    public static byte[] intToBytesBigEndian(int i) {
        return new byte[]{
                (byte) ((i >> 24) & 0xff),
                (byte) ((i >> 16) & 0xff),
                (byte) ((i >> 8) & 0xff),
                (byte) ((i >> 0) & 0xff)
        };
    }

    public static byte[] intToBytesLittleEndian(int i) {
        byte[] result = new byte[4];
        result[3] = (byte) ((i >> 24) & 0xff);
        result[2] = (byte) ((i >> 16) & 0xff);
        result[1] = (byte) ((i >> 8) & 0xff);
        result[0] = (byte) ((i >> 0) & 0xff);
        return result;
    }
}
