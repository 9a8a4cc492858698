/*
 * Computes CRC32 checksums as fixed-width hex; %08x zero-pads, so a value of 0x1A2B yields
 * "00001a2b".
 */
package com.zenlavex.searchgateway.util;

import java.util.zip.CRC32;

/**
 * 搜索网关模块的通用工具
 */
public class HAppTool {

    /**
     * 计算数据的CRC32，返回8位十六进制字符串（小写），例如 "0a1b2c3d"
     */
    public static String getCrc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return String.format("%08x", crc32.getValue());
    }
}
