package com.zenlavex.homemate.util;

/**
 * 数值工具：四舍五入；把int看成32位二进制串（最高位在前，下标0~31）按位段读取或拼装
 */
public class MathUtil {

    private static final int INT_BITS = 32;

    /**
     * 四舍五入
     */
    public static int getRoundData(float data) {
        return Math.round(data);
    }

    /**
     * 读取data的二进制串中[start, end)这一段的值，下标0是最高位。
     * 例如getIntByBinaryString(24, 32, data)是最低的8位，getIntByBinaryString(0, 16, data)是高16位。
     */
    public static int getIntByBinaryString(int start, int end, int data) {
        int length = end - start;
        if (start < 0 || end > INT_BITS || length <= 0) {
            return 0;
        }
        return (data >>> (INT_BITS - end)) & mask(length);
    }

    /**
     * 按（值，位数）依次拼装二进制串，先给的值在高位，拼好后转为int。
     * 例如getIntByBinaryString(second, 24, week, 8)：高24位是second，低8位是week。
     */
    public static int getIntByBinaryString(int... valueAndLengths) {
        int result = 0;
        if (valueAndLengths == null) {
            return result;
        }
        for (int i = 0; i + 1 < valueAndLengths.length; i += 2) {
            int value = valueAndLengths[i];
            int length = valueAndLengths[i + 1];
            if (length <= 0) {
                continue;
            }
            result = (length >= INT_BITS ? 0 : result << length) | (value & mask(length));
        }
        return result;
    }

    private static int mask(int length) {
        return length >= INT_BITS ? -1 : (1 << length) - 1;
    }
}
