/*
 * Round-trips a short JSON byte array through each cipher pair of SecurityAes and checks how
 * empty, null and wrong inputs are treated.
 */
package syledex.zenlavex.com.securitylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** SecurityAes through the HomeMate_Security library that the build makes. */
public class SecurityAesTest {

    private static final byte[] JSON = "{\"cmd\":0,\"serial\":1}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void pkAndDkPacketsRoundTripUnderTheirKeys() {
        byte[] pk = SecurityAes.encrypt(JSON, "", true);
        // The encrypted pk packet must differ from the plaintext before it is decrypted back.
        assertFalse(Arrays.equals(JSON, pk));
        assertArrayEquals(JSON, SecurityAes.decrypt(pk, "", true));
        // the pk key is fixed: the password given with a pk packet changes nothing
        assertArrayEquals(JSON, SecurityAes.decrypt(pk, "any", true));

        byte[] dk = SecurityAes.encrypt(JSON, "0123456789abcdef", false);
        assertArrayEquals(JSON, SecurityAes.decrypt(dk, "0123456789abcdef", false));
        // A dk packet decrypted with a different 16-character password must not give the plaintext
        // back; a null result would also pass this check.
        assertFalse(Arrays.equals(JSON, SecurityAes.decrypt(dk, "fedcba9876543210", false)));
    }

    @Test
    public void emptyInputGivesNullAndNullPasswordIsEmpty() {
        assertNull(SecurityAes.encrypt(new byte[0], "k", false));
        assertNull(SecurityAes.decrypt(null, "k", false));
        byte[] dk = SecurityAes.encrypt(JSON, null, false);
        // A null password at encryption acts as the empty one, since decrypting with "" restores
        // the text.
        assertArrayEquals(JSON, SecurityAes.decrypt(dk, "", false));
    }

    @Test
    public void deviceKeyFromMacAndLogCipher() {
        byte[] key = SecurityAes.securityKey("a1b2c3d4e5f6");
        // A 12-hex-digit MAC yields a 16-byte device key and an empty string yields an empty key;
        // the 16-byte key then round-trips data through encryptKey and decryptKey.
        assertEquals(16, key.length);
        assertEquals(0, SecurityAes.securityKey("").length);
        assertArrayEquals(JSON, SecurityAes.decryptKey(SecurityAes.encryptKey(JSON, key), key));
        assertArrayEquals(JSON, SecurityAes.decryptLog(SecurityAes.encryptLog(JSON)));
        assertEquals("homemate-client", new String(SecurityAes.ckp(), StandardCharsets.UTF_8));
    }
}
