/*
 * Wraps encryption and key routines from a native library in static Java methods that check input
 * before calling into native code. Most public methods return null for a null or empty array, pass
 * the array length along with the array, and forward to the matching native method. No state is
 * kept on the Java side.
 */
package syledex.zenlavex.com.securitylibrary;

public class SecurityAes {
    // JNI-bound names; they must match the symbols exported by the native library
    private static native byte[] a();

    private static native byte[] b();

    private static native String[] createPassword(byte[] data);

    private static native byte[] createSecurityKey(byte[] data);

    private static native byte[] decryptByte(byte[] data, int length, boolean isPk, String password);

    private static native byte[] decryptByteKey(byte[] data, int length, byte[] key);

    private static native byte[] decryptLogByte(byte[] data, int length);

    private static native byte[] encryptByte(byte[] data, int length, boolean isPk, String password);

    private static native byte[] encryptByteKey(byte[] data, int length, byte[] key);

    private static native byte[] encryptLogByte(byte[] data, int length);

    private static native boolean nativeIsPk(String text);

    static {
        // Runs once when the class is first initialized, so every native method depends on it; if
        // the library cannot be loaded, this throws and the class is unusable.
        System.loadLibrary("HomeMate_Security");
    }

    public static byte[] encrypt(byte[] plainText, String password, boolean isPk) {
        if (plainText == null || plainText.length == 0) {
            return null;
        }
        // A null password becomes an empty string, so the native side always receives a non-null
        // String.
        if (password == null) {
            password = "";
        }
        return encryptByte(plainText, plainText.length, isPk, password);
    }

    public static byte[] decrypt(byte[] cipherText, String password, boolean isPk) {
        if (cipherText == null || cipherText.length == 0) {
            return null;
        }
        if (password == null) {
            password = "";
        }
        return decryptByte(cipherText, cipherText.length, isPk, password);
    }

    /**
     * Only the plaintext is checked here; the key is forwarded as given.
     */
    public static byte[] encryptKey(byte[] plainText, byte[] securityKey) {
        if (plainText == null || plainText.length == 0) {
            return null;
        }
        return encryptByteKey(plainText, plainText.length, securityKey);
    }

    public static byte[] encryptLog(byte[] plainText) {
        // Unlike encrypt, an empty array is not rejected: only null returns null, and a
        // zero-length array reaches the native call.
        if (plainText == null) {
            return null;
        }
        return encryptLogByte(plainText, plainText.length);
    }

    public static byte[] decryptLog(byte[] cipherText) {
        if (cipherText == null) {
            return null;
        }
        return decryptLogByte(cipherText, cipherText.length);
    }

    public static byte[] decryptKey(byte[] cipherText, byte[] securityKey) {
        if (cipherText == null || cipherText.length == 0) {
            return null;
        }
        return decryptByteKey(cipherText, cipherText.length, securityKey);
    }

    public static boolean isPk(String cipherText) {
        return nativeIsPk(cipherText);
    }

    public static byte[] securityKey(String mac) {
        // A null or empty mac yields a zero-length key without calling native code; otherwise the
        // string is encoded with the platform default charset.
        if (mac == null || mac.equals("")) {
            return new byte[0];
        }
        return createSecurityKey(mac.getBytes());
    }

    public static String[] createTempPassord(byte[] textByte) {
        return createPassword(textByte);
    }

    public static byte[] ctp() {
        return b();
    }

    public static byte[] ckp() {
        return a();
    }
}
