/*
 * Encrypts and decrypts strings with password-based DES, using the phone's device id as the
 * password, a 20-character salt from generateSalt and 100 iterations, with Base64 for the text
 * form. encrypt and decrypt derive the key the same way, so text encrypted under one device id
 * decrypts only under that same id; both return an empty string on failure.
 */
package com.zenlavex.homemate.core;

import android.content.Context;

import com.loopj.android.http.Base64;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class EncryptUtil {

    public static final int ITERATIONS = 100;

    public static final String ALGORITHM = "PBEWITHMD5andDES";

    public static byte[] generateSalt() throws Exception {
        final SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        // ALGORITHM and the appended fixed string already reach past 20 characters, so the random
        // part never makes it into the cut.
        stringBuilder.append(ALGORITHM);
        stringBuilder.append("QqRzVeEOw1Y");
        stringBuilder.append(random.toString());
        // Only the first 20 characters are kept, so the salt is the same on every call.
        stringBuilder = new StringBuilder(stringBuilder.substring(0, 20));
        return stringBuilder.toString().getBytes();
    }

    public static String encrypt(Context context, String val) {
        String deviceId = PhoneUtil.getDeviceID(context);
        if (StringUtil.isEmpty(deviceId)) {
            // Falls back to a fixed string when no device id is available, so encrypt and decrypt
            // on such a device still agree.
            deviceId = "VeEQqRzOw2Y=";
        }
        try {
            try {
                byte[] salt = generateSalt();
                byte[] retval = encryptBytes(val.getBytes(), deviceId, salt);
                return new String(Base64.encode(retval, Base64.DEFAULT), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            return "";
        }

        return "";
    }

    private static Key createKey(String password) throws Exception {
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        return keyFactory.generateSecret(keySpec);
    }


    public static byte[] encryptBytes(byte[] data, String password, byte[] salt) throws Exception {
        Key key = createKey(password);
        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, ITERATIONS);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
        return cipher.doFinal(data);
    }


    public static String decrypt(Context context, String val) {
        String deviceId = PhoneUtil.getDeviceID(context);
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = "VeEQqRzOw2Y=";
        }
        try {
            byte[] salt = generateSalt();
            Key key = createKey(deviceId);
            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, ITERATIONS);
            Cipher pbeCipher = Cipher.getInstance(ALGORITHM);
            pbeCipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec);
            // The input is Base64-decoded after the cipher is set up; malformed Base64, a wrong
            // key or bad padding all end in the catch and return "".
            byte[] data = Base64.decode(val.getBytes("UTF-8"), Base64.DEFAULT);
            byte[] mdata = pbeCipher.doFinal(data);
            return new String(mdata, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
