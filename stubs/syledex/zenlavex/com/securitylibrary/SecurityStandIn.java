package syledex.zenlavex.com.securitylibrary;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the work of the native library HomeMate_Security: stubs/native/homemate_security.c hands
 * every native call of {@link SecurityAes} to this class. AES/ECB/PKCS5Padding; "pk" packets use the fixed
 * key below, "dk" packets the session key given as password, device packets the key bytes given.
 * The cloud stand-in server uses the same class, so what one side encrypts the other reads.
 */
public class SecurityStandIn {

    /** Fixed key of "pk" packets. */
    private static final byte[] PK_KEY = "HomeMatePkKey016".getBytes(StandardCharsets.UTF_8);
    /** Key of the encrypted log files. */
    private static final byte[] LOG_KEY = "HomeMateLogKey16".getBytes(StandardCharsets.UTF_8);
    /** Passwords of the shipped key stores res/raw/client.bks and res/raw/clienttrust.bks. */
    private static final String CLIENT_KEY_STORE_PASSWORD = "homemate-client";
    private static final String TRUST_KEY_STORE_PASSWORD = "homemate-trust";

    public static byte[] clientKeyStorePassword() {
        return CLIENT_KEY_STORE_PASSWORD.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] trustKeyStorePassword() {
        return TRUST_KEY_STORE_PASSWORD.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] createSecurityKey(byte[] mac) {
        return md5(mac);
    }

    public static byte[] encrypt(byte[] data, int length, boolean isPk, String password) {
        return crypt(Cipher.ENCRYPT_MODE, data, length, isPk ? PK_KEY : passwordKey(password));
    }

    public static byte[] decrypt(byte[] data, int length, boolean isPk, String password) {
        return crypt(Cipher.DECRYPT_MODE, data, length, isPk ? PK_KEY : passwordKey(password));
    }

    public static byte[] encryptWithKey(byte[] data, int length, byte[] key) {
        return crypt(Cipher.ENCRYPT_MODE, data, length, aesKey(key));
    }

    public static byte[] decryptWithKey(byte[] data, int length, byte[] key) {
        return crypt(Cipher.DECRYPT_MODE, data, length, aesKey(key));
    }

    public static byte[] encryptLog(byte[] data, int length) {
        return crypt(Cipher.ENCRYPT_MODE, data, length, LOG_KEY);
    }

    public static byte[] decryptLog(byte[] data, int length) {
        return crypt(Cipher.DECRYPT_MODE, data, length, LOG_KEY);
    }

    /** A session key of 16, 24 or 32 characters is the AES key itself; any other is hashed to 16 bytes. */
    private static byte[] passwordKey(String password) {
        return aesKey(password.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] aesKey(byte[] key) {
        if (key != null && (key.length == 16 || key.length == 24 || key.length == 32)) {
            return key;
        }
        return md5(key == null ? new byte[0] : key);
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the data can't be decrypted with that key. */
    private static byte[] crypt(int mode, byte[] data, int length, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(Arrays.copyOf(data, length));
        } catch (Exception e) {
            return null;
        }
    }
}
