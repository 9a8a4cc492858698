/*
 * Reads and writes small bit fields inside device status ints. Getters shift right and mask, and
 * setters write a field one bit at a time by chaining setBit and clearBitAndTopBit, so each setter
 * undoes a getter. The value1 methods use mode in bits 0-2, on/off in bit 3, wind code in bits 4-6
 * and lock in bit 7. The value2 methods use set temperature in bits 0-4, lock in bit 7 and actual
 * temperature in bits 8-15. Any setter step that clears a bit also zeroes bit31.
 */
package com.zenlavex.homemate.util;

/**
 * Bit helpers for device status words. Offsets passed to setBit and clearBitAndTopBit are 1-based: offset 1 is bit0
 * and offset 8 is bit7.
 */
public class ByteUtil {

    /**
     * 将value的第bitOffset位(从1开始)置1
     */
    public static int setBit(int value, int bitOffset) {
        // Parses as 1 << (bitOffset - 1). Example: setBit(0, 4) = 8. Java masks the shift count, so
        // bitOffset 0 shifts by 31.
        return (value |= (1 << bitOffset - 1));
    }

    /**
     * 将value的第bitOffset位(从1开始)置0，同时清除最高位
     */
	public static int clearBitAndTopBit(int value, int bitOffset) {
	    // Parses as (1 << (bitOffset - 1)) ^ 0x7fffffff, a mask with both the target bit and bit31
	    // zero. Example: clearBitAndTopBit(0x8000000F, 4) = 0x7, so a negative input always comes back
	    // non-negative.
	    return (value &= (1 << bitOffset - 1 ^ 0x7fffffff));
	}


    /**
     * 根据value，获取设备当前的信息
     *
     * @param value 设备当前的状态
     * @return 数组：bit8-bit15，bit7，bit6，bit5，bit0-bit4
     */
    public static int[] formValue2getInfos(int value) {
        // Each field is shifted down to bit0 and then masked. Example: 0x19E5 has high byte 0x19 =
        // 25 and low byte 0xE5 = 1110 0101, so the result is {25, 1, 1, 1, 5}. The arithmetic
        // shift of a negative value does no harm because every field is masked.
        int highByte = value >> 8;// 温度
        int modelBit = value >> 6;
        int windPowerBit = value >> 7;
        int windBit = value >> 5;
        int powerBit = value;
        int[] mResult = new int[5];
        mResult[0] = highByte & 0xff;
        mResult[1] = windPowerBit & 0x01;
        mResult[2] = modelBit & 0x01;
        mResult[3] = windBit & 0x01;
        mResult[4] = powerBit & 0x1f;
        return mResult;
    }


    /**
     * 从ZigBee空调传回来的状态码value中获取设定的温度
     *
     * @param value
     * @return
     */
    public static int formValue2getSetTemperature(int value) {
        // Bits 0-4 give 0 to 31. Codes 22 to 31 are reported as 0, matching the 0 to 21 range that
        // setTemperatureToValue2 writes. Example: 0x15 gives 21, while 0x1A (26) gives 0.
        int setTemperature = value & 0x1f;// 设置温度
        if (setTemperature >= 22) {
            setTemperature = 0;
        }
        return setTemperature;
    }

    /**
     * 从ZigBee空调传回来的状态码value中获取实际的温度
     *
     * @param value
     * @return
     */
    public static int formValue2getTemperature(int value) {
        int temperature = 0;
        // Bits 8-15, so the result is 0 to 255. Example: 0x1905 gives 25.
        temperature = (value >> 8) & 0xff;// 实际温度
        return temperature;
    }

    public static void formValue3getInfo(int value) {

    }

    public void formValue4getInfo(int value) {
    }

    public static int[] fromValue1getInfos(int value) {
        // Fields come back raw in the order mode, on/off, wind field, lock. Unlike
        // fromValue1getModel the mode is not clamped, and the wind field is not mapped to 5-11.
        // Example: 0xB5 = 1011 0101 gives {5, 0, 3, 1}.
        int modelValue = value & 0x7;
        int poweStausr = value >>> 3 & 0x1;
        int windLevel = value >>> 4 & 0x7;
        int lockStatus = value >>> 7 & 0x01;
        return new int[]{modelValue, poweStausr, windLevel, lockStatus};
    }

    /**
     * 获取模式(Bit0-Bit2)，超出0至4时返回0
     *
     * @param value
     * @return 0至4
     */
    public static int fromValue1getModel(int value) {
        // A 3-bit field holds 0 to 7. Values 5, 6 and 7 fall back to 0, so callers only see the
        // modes setModelToValue1 can write.
        int modelValue = value & 0x7;
        return modelValue <= 4 ? modelValue : 0;
    }

    /**
     * <code>
     * 用于获取设备的开关状态。
     *
     * Bit0-Bit2：模式。
     * Bit3：开关标记。
     * Bit4-Bit6：风速，000-自动，001-低速，010-中速，011-高速。
     * Bit7：锁。
     *
     * </code>
     *
     * @param value
     * @return Bit3的值
     */
    public static int fromValue1getOnOffStatus(int value) {
        // Any nonzero bit3 maps to 1, so the result is 0 or 1. setOnOffStatusToValue1 writes this
        // bit at offset 4.
        int poweStausr = value >>> 3 & 0x1;
        return poweStausr == 0 ? 0 : 1;
    }

    /**
     * 获取风速
     *
     * @param value
     * @return 5:自动风，6:低速风，7：中速风，8：高速风，9：向上风，10：向下风，11：自然风
     */
    public static int fromValue1getWindLevel(int value) {
        // The 3-bit field 0 to 6 maps to codes 5 to 11 (field + 5). Example: 0x30 holds field 3
        // and returns 8.
        int fanSpeed = value >>> 4 & 0x7;
        int result = 0;
        switch (fanSpeed) {
            case 0:
                result = 5;
                break;
            case 1:
                result = 6;
                break;
            case 2:
                result = 7;
                break;
            case 3:
                result = 8;
                break;
            case 4:
                result = 9;
                break;
            case 5:
                result = 10;
                break;
            case 6:
                result = 11;
                break;
            // Only field 7 reaches here, since the mask limits fanSpeed to 0-7, and it gets the
            // same code as field 0.
            default:
                result = 5;
                break;
        }
        return result;
    }

    /**
     * 设置模式
     *
     * @param value
     * @param mode 0至4
     * @return 设置过后的value
     */
    public static int setModelToValue1(int value, int mode) {
        // Offsets 3, 2, 1 are bits 2 to 0 and receive mode in binary; mode 3 gives 011. Any other
        // mode returns value unchanged. Every valid case passes through clearBitAndTopBit, so bit31 comes back
        // cleared.
        int newValue = value;
        switch (mode) {
            case 0:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(value, 3), 2), 1);
                break;
            case 1:
                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(value, 3), 2), 1);
                break;
            case 2:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(value, 3), 2), 1);
                break;
            case 3:
                newValue = ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(value, 3), 2), 1);
                break;
            case 4:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(value, 3), 2), 1);
                break;
        }
        return newValue;
    }

    /**
     * @param value
     * @return value
     */
    public static int setValue3(int value) {
        return value;
    }

    /**
     * @param value
     * @return value
     */
    public static int setValue4(int value) {
        return value;
    }

    /**
     * 设置开关状态
     *
     * @param value
     * @param lightVolume 1:置位第4位，其他:清零第4位
     * @return 设置过后的value
     */
    public static int setOnOffStatusToValue1(int value, int lightVolume) {
        // Offset 4 is bit3, the bit fromValue1getOnOffStatus reads. Any lightVolume other than 1
        // clears it, and that path also clears bit31.
        return lightVolume == 1 ? ByteUtil.setBit(value, 4) : ByteUtil.clearBitAndTopBit(value, 4);
    }

    /**
     * 设置风扇的风速
     *
     * @param value
     * @param windLevel 风速 5:自动风，6:低速风，7：中速风，8：高速风，9：向上风，10：向下风，11：自然风
     * @return 设置过后的value
     */
    public static int setWindLevelToValue1(int value, int windLevel) {
        // Writes windLevel - 5 in binary into offsets 7, 6, 5 (bits 6 to 4), the reverse of
        // fromValue1getWindLevel. Example: windLevel 8 gives field 011, so bit6 is cleared and
        // bits 5 and 4 are set. Codes outside 5 to 11 return value unchanged. Every listed case
        // clears at least one bit, so bit31 comes back cleared.
        int newValue = value;
        switch (windLevel) {
            case 5:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(value, 7), 6), 5);
                break;
            case 6:
                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(value, 7), 6), 5);
                break;
            case 7:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(value, 7), 6), 5);
                break;
            case 8:
                newValue = ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(value, 7), 6), 5);
                break;
            case 9:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(value, 7), 6), 5);
                break;
            case 10:
                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(value, 7), 6), 5);
                break;
            case 11:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.setBit(value, 7), 6), 5);
                break;
        }
        return newValue;
    }

    /**
     * 设置温度
     *
     * @param value
     * @param temperature 0至21
     * @return 设置过后的value
     */
    public static int setTemperatureToValue2(int value, int temperature) {
        // Writes temperature in binary into offsets 5 to 1 (bits 4 to 0), the field
        // formValue2getSetTemperature reads. Example: 13 = 01101 clears offsets 5 and 2 and sets
        // offsets 4, 3 and 1. Values outside 0 to 21 return value unchanged. Each listed case has
        // at least one clear step, so bit31 is zero in the result.
        int newValue = value;
        switch (temperature) {
            case 0:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 1:
                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 2:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 3:
                newValue = ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(value,
                        5), 4), 3), 2), 1);
                break;
            case 4:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 5:

                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(value,
                        5), 4), 3), 2), 1);
                break;
            case 6:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(value,
                        5), 4), 3), 2), 1);
                break;
            case 7:
                newValue = ByteUtil.setBit(ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(value,
                        5), 4), 3), 2), 1);
                break;
            case 8:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 9:
                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 10:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 11:
                newValue = ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 12:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 13:
                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 14:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 15:
                newValue = ByteUtil.setBit(ByteUtil.setBit(ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(value,
                        5), 4), 3), 2), 1);
                break;
            case 16:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 17:

                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit
                        (value, 5), 4), 3), 2), 1);
                break;
            case 18:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(value,
                        5), 4), 3), 2), 1);
                break;
            case 19:
                newValue = ByteUtil.setBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(value,
                        5), 4), 3), 2), 1);
                break;
            case 20:
                newValue = ByteUtil.clearBitAndTopBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(value,
                        5), 4), 3), 2), 1);
                break;
            case 21:
                newValue = ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(ByteUtil.clearBitAndTopBit(ByteUtil.setBit(value,
                        5), 4), 3), 2), 1);
                break;
        }
        return newValue;
    }

    /**
     * 获取锁状态(bit7)
     *
     * @param value
     * @return 0或1
     */
    public static int fromValue2getLockStatus(int value) {
        // Same bit as the lock field of fromValue1getInfos. The mask makes the arithmetic shift of
        // a negative value harmless.
        int lockStatus = value >> 7 & 0x01;
        return lockStatus == 0 ? 0 : 1;
    }

    /**
     * 设置锁状态
     *
     * @param value
     * @param windLevel 1:置位第8位，其他:清零第8位
     * @return 设置过后的value
     */
    public static int setLockStatusToValue2(int value, int windLevel) {
        // Offset 8 is bit7, the bit fromValue2getLockStatus reads. Any windLevel other than 1
        // clears it and bit31.
        return windLevel == 1 ? ByteUtil.setBit(value, 8) : ByteUtil.clearBitAndTopBit(value, 8);
    }
}
