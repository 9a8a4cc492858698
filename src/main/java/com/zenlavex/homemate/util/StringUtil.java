/*
 * Static string helpers: null and empty checks, comparisons, regex format checks, a password rule,
 * dotted version comparison, bit-field access, big-endian byte packing and hex conversion. The
 * members share only the compiled patterns and password bounds. isEmpty is the null guard most of
 * the other checks build on.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、比较、版本比较、字节与十六进制字符串互转、按位读写
 */
public class StringUtil {

    /**
     * With matches() the whole text must be an optional minus sign and digits, of any length. So
     * "-0012" passes, while "1.5" and "+3" fail.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?[0-9]+");
    /**
     * Exactly 11 digits, the first of which is 1.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[0-9]{10}$");
    /**
     * The local part allows word characters, dots, plus and hyphen. The domain needs at least one
     * dot followed by a label after the first label.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 密码长度6~16位
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 16;

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 两个字符串是否相同，都为null时也相同
     */
    public static boolean isEqual(String text1, String text2) {
        if (text1 == null) {
            return text2 == null;
        }
        return text1.equals(text2);
    }

    /**
     * 两个字符串的内容是否相同，null和空字符串视为相同
     */
    public static boolean isTextEqual(String text1, String text2) {
        if (isEmpty(text1) && isEmpty(text2)) {
            return true;
        }
        return isEqual(text1, text2);
    }

    /**
     * 为null时返回空字符串
     */
    public static String getEmptyString(String text) {
        return text == null ? "" : text;
    }

    /**
     * 字符串为空或者是"null"
     */
    public static boolean isTextNull(String text) {
        // isEmpty runs first, so trim never sees null. The text " NULL " also counts as null text.
        return isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isNumber(String text) {
        return !isEmpty(text) && NUMBER_PATTERN.matcher(text).matches();
    }

    public static boolean isPhone(String text) {
        return !isEmpty(text) && PHONE_PATTERN.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return !isEmpty(text) && EMAIL_PATTERN.matcher(text).matches();
    }

    /**
     * 密码是否符合要求：6~16位，且不能全是同一个字符
     */
    public static boolean verifyPassword(String password) {
        // Length is counted in UTF-16 chars. Both bounds are inclusive, so lengths 6 and 16 are
        // accepted.
        if (isEmpty(password) || password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            return false;
        }
        char first = password.charAt(0);
        // Returns true at the first char that differs from the first one, so "aaaaaa" fails and
        // "aaaaab" passes.
        for (int i = 1; i < password.length(); i++) {
            if (password.charAt(i) != first) {
                return true;
            }
        }
        return false;
    }

    /**
     * 版本比较，如"2.4.0"和"2.3.10"
     *
     * @return criticalVersion比version高时返回true
     */
    public static boolean isGreaterThanCritialVersion(String criticalVersion, String version) {
        // An empty critical version is never greater. A non-empty critical version is always
        // greater than an empty current version.
        if (isEmpty(criticalVersion)) {
            return false;
        }
        if (isEmpty(version)) {
            return true;
        }
        String[] criticals = criticalVersion.split("\\.");
        String[] versions = version.split("\\.");
        // Missing trailing parts count as 0, so "2.4" equals "2.4.0". For "2.4.0" against
        // "2.3.10", the second part decides (4 > 3, so true) before 0 and 10 are compared.
        int length = Math.max(criticals.length, versions.length);
        for (int i = 0; i < length; i++) {
            int critical = i < criticals.length ? parseVersionPart(criticals[i]) : 0;
            int current = i < versions.length ? parseVersionPart(versions[i]) : 0;
            if (critical != current) {
                return critical > current;
            }
        }
        return false;
    }

    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A non-numeric part such as "1a" compares as 0.
            return 0;
        }
    }

    /**
     * 蓝牙地址转为mac：去掉冒号，小写，如"AA:BB:CC:DD:EE:FF"得到"aabbccddeeff"
     */
    public static String convertToMac(String address) {
        if (isEmpty(address)) {
            return address;
        }
        return address.replace(":", "").toLowerCase();
    }

    /**
     * 16位有符号数（补码）转为int，如0xFFFF得到-1
     */
    public static int getTempSupportNegativeNumber(int value) {
        // The cast keeps the low 16 bits and sign-extends them: 0x8000 gives -32768 and 0x7FFF
        // stays 32767.
        return (short) (value & 0xFFFF);
    }

    /**
     * 读取value从第start位（最低位为0）开始的length位
     */
    public static int binary2Int(int value, int start, int length) {
        if (length <= 0) {
            return 0;
        }
        // A length of 32 or more uses an all-ones mask, because Java masks shift counts and 1 <<
        // 32 would equal 1. Example: value 44 (101100), start 2, length 3 gives 1011 & 111 = 3.
        int mask = length >= 32 ? -1 : (1 << length) - 1;
        return (value >>> start) & mask;
    }

    /**
     * 把value从第start位（最低位为0）开始的length位设为data
     */
    public static int setBinary2Int(int value, int data, int start, int length) {
        if (length <= 0) {
            return value;
        }
        int mask = length >= 32 ? -1 : (1 << length) - 1;
        // Clears the field, then ORs in data cut to length bits. Example: value 0xFF, data 0,
        // start 4, length 2 clears mask 0x30 and gives 0xCF.
        return (value & ~(mask << start)) | ((data & mask) << start);
    }

    /**
     * value按大端写入data的offset、offset+1两个字节
     */
    public static void intTobyte(byte[] data, int value, int offset) {
        // Only the low 16 bits of value are written. offset + 1 must be inside the array.
        data[offset] = (byte) ((value >> 8) & 0xFF);
        data[offset + 1] = (byte) (value & 0xFF);
    }

    /**
     * 从data的offset处按大端读取2个字节的无符号整数
     */
    public static int byte2Int(byte[] data, int offset) {
        // Masking each byte with 0xFF stops sign extension, so bytes 0xFF, 0xFE read as 65534
        // rather than a negative number.
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    /**
     * 从data的offset处取length个字节按UTF-8转为字符串
     */
    public static String bytesToString(byte[] data, int length, int offset) {
        try {
            return new String(data, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the UTF-8 lookup throws, decoding falls back to the platform default charset.
            return new String(data, offset, length);
        }
    }

    /**
     * 字节数组转为十六进制字符串（小写），如{0x0a, 0x1b}得到"0a1b"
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
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            // & 0xFF maps negative bytes to 0..255, so -1 prints as "ff". Values below 16 get a
            // leading zero below, so 0x0a prints as "0a".
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串（大小写均可）转为字节数组，为空时返回空数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        }
        // An odd-length string drops its last character. A pair that is not hex throws
        // NumberFormatException.
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
