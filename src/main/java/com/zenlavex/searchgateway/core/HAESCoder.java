/*
 * Wraps the SecurityAes library so that a null key becomes an empty string and any failure
 * surfaces as this package's checked decrypt or encrypt exception.
 */
package com.zenlavex.searchgateway.core;

import com.zenlavex.searchgateway.exception.HDecryptException;
import com.zenlavex.searchgateway.exception.HEncryptException;

import syledex.zenlavex.com.securitylibrary.SecurityAes;

/**
 * AES加解密
 */
public class HAESCoder {

    /**
     * 解密
     *
     * @param data
     * @param bto  密钥，null时使用空串
     * @return
     * @throws HDecryptException
     */
    public static byte[] decrypt(byte[] data, String bto, boolean isJson) throws HDecryptException {
        try {
            if (bto == null)
                bto = "";
            // Any exception from the library is printed and replaced by HDecryptException. The
            // original exception is not passed to it, so its details appear only in the printed
            // stack trace.
            return SecurityAes.decrypt(data, bto, isJson);
        } catch (Exception e) {
            e.printStackTrace();
            throw new HDecryptException("Decrypt fail.");
        }
    }


    /**
     * 加密
     *
     * @param data 数据json（未加密）
     * @param bto  密钥，null时使用空串
     * @return
     * @throws HEncryptException
     */
    public static byte[] encrypt(byte[] data, String bto, boolean isJson) throws HEncryptException {
        try {
            if (bto == null)
                bto = "";
            // Same contract as decrypt: failures become HEncryptException.
            return SecurityAes.encrypt(data, bto, isJson);
        } catch (Exception e) {
            e.printStackTrace();
            throw new HEncryptException("Encrypt fail");
        }
    }
}
