/*
 * Computes an HmacSHA1 signature of a string under a string key and returns it as hex text.
 */
package com.seldeno.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名
 */
public class EncryptUtil {

    /**
     * 用key对data做HmacSHA1，返回小写十六进制字符串
     */
    public static String getHmacSHA1Hex(String data, String key)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        byte[] bytes = mac.doFinal(data.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF turns the signed byte into 0..255, so -1 gives "ff" instead of "ffffffff".
            String hex = Integer.toHexString(b & 0xFF);
            // Pads single-digit values, e.g. 0x0a gives "0a", so the 20-byte digest always yields
            // 40 characters.
            if (hex.length() < 2) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
