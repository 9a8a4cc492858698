package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密，登录和修改密码时密码用它加密后再发送
 */
public class MD5 {

    /**
     * @return 32位大写十六进制字符串，text为null时返回null
     */
    public static String encryptMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(text.getBytes("UTF-8"));
            return StringUtil.bytesToHexString(digest).toUpperCase();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            MyLogger.commLog().e(e);
        }
        return null;
    }
}
