/*
 * Converts between byte arrays and uppercase hex text, hashes strings with MD5, and wraps
 * SecurityAes log encryption so that its output can travel as hex text. encryptedString turns a
 * string into UTF-8 bytes, encrypts them and hex-encodes the result. decryptString undoes those
 * steps in reverse order, so its input must be hex produced by encryptedString. Failures in either
 * direction are logged or printed and returned as null rather than thrown.
 */
package com.zenlavex.homemate.common.lib.log;

import android.text.TextUtils;
import android.util.Log;

import syledex.zenlavex.com.securitylibrary.SecurityAes;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class EncryptionUtil {

    // byte[] to hex format
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // A null or empty array yields null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, so byte -1 becomes 255, then
            // "ff", then "FF" after uppercasing. Values below 16 get a leading zero, so 10 becomes
            // "0A".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    // hex format to byte[]
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase input match the uppercase digit table in charToByte.
        hexString = hexString.toUpperCase(Locale.getDefault());
        // Integer division means that an odd-length string's last character is ignored, so "ABC"
        // gives one byte.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Each pair of characters forms one byte, high digit first: "3F" is 3 << 4 | 15 = 63.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        // A digit's position in the table is its value, so 'A' maps to 10.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * MD5
     */
    public static String md5(String originStr) {// md5
        // Null or empty input gives an empty string, as does a missing MD5 provider below.
        if (TextUtils.isEmpty(originStr)) {
            return "";
        }
        String resultString = null;
        try {
            resultString = originStr;
            // Get MessageDigest object
            MessageDigest md = MessageDigest.getInstance("MD5");
            // MessageDigest updates md with new byte[],Use digest() to calc Hash Value
            byte[] byteHash = md.digest(resultString.getBytes());
            resultString = "";
            for (byte aByteHash : byteHash) {
                int i = aByteHash & 0xff;
                String tmp = Integer.toHexString(i);
                if (tmp.length() == 1) {
                    // 如对于字节01，第1位的0数被自动去掉了，这种情况需要补0
                    tmp = "0" + tmp;
                }
                // The result is 32 lowercase hex characters, unlike the uppercase output of
                // bytesToHexString.
                resultString += tmp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return resultString;
    }

    /*
     * 加密可用于加密任何类型的字符串。
	 * 加密方式为：将字符串按UTF-8转换为byte，然后用SecurityAes加密并转为十六进制字符串
	 * 
	 * isEncrypt 是否加密标记位 加密为true，不加密为false
	 */
    public static String encryptedString(boolean isEncrypt, String s) {
        // With the flag false the input is returned as is, null included.
        if (!isEncrypt) {
            return s;
        }
        if (s != null) {
            try {
                byte[] buffer = s.getBytes("UTF-8");
                byte[] encrypt = SecurityAes.encryptLog(buffer);
                if (encrypt != null) {
                    return bytesToHexString(encrypt);
                } else {
                    Log.i("encryptedString ", "encrypt is null");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reached for null input, for a null result from encryptLog, or for an encoding failure.
        return null;
    }

    /**
     * used to decrypt.支持对encryptedString方法对加密的解密
     */
    public static String decryptString(String hexStr) {
        if (hexStr != null) {
            try {
                // An empty string gives null here, and that null is passed on to decryptLog.
                byte[] hexBytes = hexStringToBytes(hexStr);
                byte[] decrypt = SecurityAes.decryptLog(hexBytes);
                if (decrypt != null) {
                    return new String(decrypt, "UTF-8");
                } else {
                    Log.i("decryptString ", "decrypt is null");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
