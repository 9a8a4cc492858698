/*
 * Wraps the SecurityAes library's routines for payloads, keys and logs, and turns any exception
 * from the library into a DecryptException or EncryptException after printing its stack trace.
 * Every method is static and keeps no state.
 */
package com.zenlavex.homemate.core;

import com.zenlavex.homemate.exception.DecryptException;
import com.zenlavex.homemate.exception.EncryptException;
import com.zenlavex.homemate.util.StringUtil;

import syledex.zenlavex.com.securitylibrary.SecurityAes;

/**
 * AES加解密类
 */
public class AesCrypto {

    /**
     * When needReturnNull is false, a null or empty key returns null at once, without calling the
     * library. Otherwise a null key is passed on as an empty string.
     */
    public static byte[] decryptWithKey(byte[] encBuf, String key, boolean needReturnNull)
            throws DecryptException {
        if (!needReturnNull && StringUtil.isEmpty(key)) {
            return null;
        }
        if (key == null) {
            key = "";
        }
        try {
            return SecurityAes.decrypt(encBuf, key, needReturnNull);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DecryptException("Decrypt fail.");
        }
    }

    /**
     * Unlike decryptWithKey, an empty key is not short-circuited here; a null key is replaced by
     * an empty string and passed on.
     */
    public static byte[] encryptWithKey(byte[] payloadBuf, String key, boolean needReturnNull)
            throws EncryptException {
        if (key == null) {
            key = "";
        }
        try {
            return SecurityAes.encrypt(payloadBuf, key, needReturnNull);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EncryptException("Encrypt fail");
        }
    }

    /**
     * The library's exception is not attached as a cause, so callers see only the fixed message.
     */
    public static byte[] encryptKey(byte[] encBuf, byte[] uid)
            throws EncryptException {
        try {
            return SecurityAes.encryptKey(encBuf, uid);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EncryptException("Encrypt fail");
        }
    }

    public static byte[] decryptKey(byte[] encBuf, byte[] uid) throws DecryptException {
        try {
            return SecurityAes.decryptKey(encBuf, uid);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DecryptException("Decrypt fail." + "key:" + uid);
        }
    }

    public static byte[] encryptLog(byte[] payloadBuf) throws EncryptException {
        try {
            return SecurityAes.encryptLog(payloadBuf);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EncryptException("Encrypt fail");
        }
    }

}
