/*
 * Static helpers for AP-mode frames: hex text to and from bytes, a big-endian two-byte length, a
 * CRC32 checksum, and encryption wrappers over AesCrypto. Bad ranges, odd hex input and crypto
 * failures give null, so callers must check for it.
 */
package com.zenlavex.homemate.ap;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.AesCrypto;

import java.util.zip.CRC32;

/**
 * AP直连帧的编码工具：十六进制、长度、CRC32和pk加解密
 */
public class ApUtil {

    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        return bytesToHexString(data, 0, data.length);
    }

    public static String bytesToHexString(byte[] data, int offset, int length) {
        // A range outside the array returns null rather than throwing, and a zero length gives an
        // empty string.
        if (data == null || offset < 0 || length < 0 || offset + length > data.length) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            // Masking keeps each byte between 0 and 255 so it prints as exactly two digits; for
            // example {0x0a, 0xff} gives 0aff.
            sb.append(String.format("%02x", data[i] & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed as 0 to 255 and then narrowed, so ff becomes byte -1; a non-hex
            // pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * 读取offset处高位在前的2字节长度
     */
    public static int bytesToInt(byte[] data, int offset) {
        // There is no bounds check, so offset + 1 must lie inside data; the bytes 0x01, 0x2c give
        // 300.
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    /**
     * CRC32，8位十六进制，高位在前
     */
    public static String getCrc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // %08x zero-pads, so a checksum of 0x1a2b prints as 00001a2b.
        return String.format("%08x", crc32.getValue());
    }

    /**
     * 以默认的pk密钥加密，失败返回null
     */
    public static byte[] encrypt(byte[] data) {
        try {
            return AesCrypto.encryptWithKey(data, "", true);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            return null;
        }
    }

    /**
     * 以默认的pk密钥解密，失败返回null
     */
    public static byte[] decrypt(byte[] data) {
        try {
            return AesCrypto.decryptWithKey(data, "", true);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            return null;
        }
    }
}
