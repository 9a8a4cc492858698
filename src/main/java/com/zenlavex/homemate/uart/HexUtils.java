/*
 * Formats byte arrays and GATT characteristic or descriptor values as uppercase hex text for
 * logging. Null and empty input both give an empty string.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class HexUtils {

    private final static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static String characteristicToString(BluetoothGattCharacteristic characteristic) {
        final byte[] value = characteristic.getValue();
        return bytesToString(value);
    }

    public static String bytesToHex(byte[] bytes) {

        if (bytes == null || bytes.length == 0)
            return "";

        int length = bytes.length;
        char[] cs = new char[length * 2];
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF avoids sign extension: byte -1 becomes 255 and prints as "FF", not
            // a negative index.
            int byte_ = (int) bytes[i] & 0xFF;
            cs[2 * i] = HEX_CHARS[byte_ >>> 4];
            cs[2 * i + 1] = HEX_CHARS[byte_ & 0x0F];
        }
        // Two bytes 0x0A and 0xFF give "0x0AFF".
        return "0x" + new String(cs);
    }

    public static String descriptorToString(BluetoothGattDescriptor descriptor) {
        final byte[] value = descriptor.getValue();
        return bytesToString(value);
    }

    public static String bytesToString(byte[] value) {
        if (value == null || value.length == 0)
            return "";

        // n bytes need 2 chars each plus n-1 separating spaces, i.e. 3n-1; for two bytes that is 5
        // chars, "0A FF".
        final char[] out = new char[value.length * 3 - 1];
        for (int j = 0; j < value.length; j++) {
            int v = value[j] & 0xFF;
            out[j * 3] = HEX_CHARS[v >>> 4];
            out[j * 3 + 1] = HEX_CHARS[v & 0x0F];
            if (j != value.length - 1)
                out[j * 3 + 2] = ' ';
        }
        return new String(out);
    }
}
