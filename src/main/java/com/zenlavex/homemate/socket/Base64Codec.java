/*
 * Converts between raw bytes and Base64 text in the standard alphabet with '=' padding, and can
 * split the output into 76-character lines, each ended by CR LF. The static encode and
 * encodeChunked, and the instance methods encodeBytes and encode(Object), all go through
 * encodeInternal. Decoding first drops every byte outside the alphabet and '=', then turns each
 * full group of four characters into up to three bytes. The two lookup tables are filled once in
 * the static initializer and only read afterwards, so the methods share no other state. isBase64
 * only checks that each non-whitespace byte is in the alphabet or is '='.
 */
package com.zenlavex.homemate.socket;

import java.security.InvalidParameterException;

public class Base64Codec {

    /**
     * Maximum number of characters per line in chunked output; a separator follows each full line
     * and also the final partial line.
     */
    static final int LINE_LENGTH = 76;

    static final int MASK_BYTE = 0xFF;
    static final int ENCODE_TABLE_SIZE = 0X40;
    static final int BITS_PER_BYTE = 8;
    static final int BITS_PER_SHORT = 16;
    static final int BITS_PER_GROUP = 24;
    static final int CHARS_PER_GROUP = 4;
    static final int HIGH_BIT_MASK = 0xFFFFFF80;

    static final byte PAD_BYTE = '=';
    /**
     * CR LF bytes that encodeInternal inserts when lineBreak is true.
     */
    static final byte[] LINE_SEPARATOR = "\r\n".getBytes();

    /**
     * Maps a character code to its 6-bit value, or to -1 for any code outside the alphabet, '='
     * included. Only non-negative bytes are ever used as an index, so indexes 0 to 127 cover every
     * lookup.
     */
    private static byte[] DECODE_TABLE = new byte[0XFF];
    /**
     * Maps each 6-bit value from 0 to 63 to a character: A-Z, a-z, 0-9, '+' and '/'.
     */
    private static byte[] ENCODE_TABLE = new byte[0X40];

    static {
        for (int i = 0; i < 0XFF; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }


    /**
     * Accepts '=' and any byte that has a table entry. Negative bytes are rejected before the
     * lookup, so they never index the table.
     */
    private static boolean isValidByte(byte b) {
        if (b == PAD_BYTE) {
            return true;
        }
        return (b >= 0 && DECODE_TABLE[b] != -1);
    }

    /**
     * Decodes only the bytes that survive retainBase64Bytes, so line breaks in chunked text are
     * ignored. Example: "TWFu" has T=19, W=22, F=5 and u=46, which give 19<<2|22>>4 = 77,
     * (22&0xF)<<4|5>>2 = 97 and (5<<6|46) cut to a byte = 110, that is "Man".
     */
    public static byte[] decode(byte[] base64) {
        base64 = retainBase64Bytes(base64);
        if (base64.length == 0) {
            return new byte[]{};
        }

        int numberBlocks = base64.length / CHARS_PER_GROUP;
        int realDataLength = base64.length;
        // Trailing '=' characters are left out of the data length. Input made only of '=' returns
        // an empty array.
        while (base64[realDataLength - 1] == PAD_BYTE) {
            --realDataLength;
            if (realDataLength == 0) {
                return new byte[]{};
            }
        }

        // Each group of four characters carries three bytes, so the byte count is the non-pad
        // character count minus one per group. "TWE=" gives 3 - 1 = 2 and "TQ==" gives 2 - 1 = 1.
        byte[] data = new byte[realDataLength - numberBlocks];
        int resource = 0;
        for (int i = 0; i < numberBlocks; i++) {
            byte b1 = base64[i * 4];
            byte b2 = base64[i * 4 + 1];
            byte b3 = base64[i * 4 + 2];
            byte b4 = base64[i * 4 + 3];
            byte sixbits1 = DECODE_TABLE[b1];
            byte sixbits2 = DECODE_TABLE[b2];
            // A '=' in the third position leaves one byte for this group; a '=' only in the fourth
            // leaves two. Both match the shorter length counted above.
            if (b3 == PAD_BYTE || b4 == PAD_BYTE) {
                if (b3 == PAD_BYTE) {
                    data[resource] = (byte) ((sixbits1 << 2) | (sixbits2 >> 4));
                } else if (b4 == PAD_BYTE) {
                    byte sixbits3 = DECODE_TABLE[b3];
                    data[resource] = (byte) ((sixbits1 << 2) | (sixbits2 >> 4));
                    data[resource + 1] = (byte) (((sixbits2 & 0xF) << 4) | ((sixbits3 >> 2) & 0xF));
                }
            } else {
                byte sixbits3 = DECODE_TABLE[b3];
                byte sixbits4 = DECODE_TABLE[b4];
                data[resource] = (byte) ((sixbits1 << 2) | (sixbits2 >> 4));
                data[resource + 1] = (byte) (((sixbits2 & 0xF) << 4) | ((sixbits3 >> 2) & 0xF));
                // Shifting by 6 pushes the upper bits of the third value past bit 7, and the cast
                // keeps only the low eight bits.
                data[resource + 2] = (byte) ((sixbits3 << 6) | sixbits4);
            }
            resource += 3;
        }
        return data;
    }

    /**
     * Copies the bytes that pass isValidByte, in their original order, into a new array of exactly
     * that size; the input array is only read.
     */
    static byte[] retainBase64Bytes(byte[] compressed) {
        byte[] validData = new byte[compressed.length];
        int validCount = 0;
        for (int i = 0; i < compressed.length; i++) {
            if (isValidByte(compressed[i])) {
                validData[validCount] = compressed[i];
                validCount++;
            }
        }
        byte[] retainedBytes = new byte[validCount];
        System.arraycopy(validData, 0, retainedBytes, 0, validCount);
        return retainedBytes;
    }

    /**
     * Removes only tab, LF, CR and space; every other byte is kept, whether valid or not.
     */
    static byte[] stripWhitespace(byte[] unwantedBytes) {
        byte[] strippedBytes = new byte[unwantedBytes.length];
        int strippedCount = 0;
        for (int i = 0; i < unwantedBytes.length; i++) {
            byte s = unwantedBytes[i];
            if ((s != '\t') && (s != '\n') && (s != '\r') && (s != ' ')) {
                strippedBytes[strippedCount] = unwantedBytes[i];
                strippedCount++;
            }
        }
        byte[] wantedBytes = new byte[strippedCount];
        System.arraycopy(strippedBytes, 0, wantedBytes, 0, strippedCount);
        return wantedBytes;
    }

    public static byte[] encode(byte[] unencoded) {
        return encodeInternal(unencoded, false);
    }

    public static byte[] encodeChunked(byte[] unencoded) {
        return encodeInternal(unencoded, true);
    }

    /**
     * Empty or whitespace-only input counts as Base64. The group length and the position of '='
     * are not checked.
     */
    public static boolean isBase64(byte[] octetArray) {
        octetArray = stripWhitespace(octetArray);
        int length = octetArray.length;

        if (length == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!isValidByte(octetArray[i])) {
                return false;
            }
        }

        return true;
    }

    public byte[] encodeBytes(byte[] bytes) {
        return encodeInternal(bytes, false);
    }

    public Object decode(Object o) {
        if (o instanceof byte[]) {
            return decodeBytes((byte[]) o);
        } else {
            // null is not an instance of byte[], so a null argument also ends here.
            throw new InvalidParameterException("Parameter supplied to MinaBase64 decode is not a byte[]");
        }
    }

    public byte[] decodeBytes(byte[] bytes) {
        return decode(bytes);
    }

    /**
     * Sizes the output array exactly before filling it. Example: 5 input bytes are 40 bits, that
     * is one full group with 16 bits left over, so 8 characters; with lineBreak, ceil(8 / 76) = 1
     * separator adds 2 bytes, for 10 in all. Empty input gives an empty array.
     */
    public static byte[] encodeInternal(byte unencoded[], boolean lineBreak) {

        final int lengthDataBits = unencoded.length * BITS_PER_BYTE;
        int fewerThan24bits = lengthDataBits % BITS_PER_GROUP;
        int numbersOfGroups = lengthDataBits / BITS_PER_GROUP;
        int numberCharacters;

        if (fewerThan24bits != 0) {
            numberCharacters = CHARS_PER_GROUP * (1 + numbersOfGroups);
        } else {
            numberCharacters = CHARS_PER_GROUP * numbersOfGroups;
        }
        int numberLineBreaks = 0;
        if (lineBreak) {
            if (LINE_SEPARATOR.length == 0) {
                numberLineBreaks = 0;
            } else {
                // One separator is counted for each started line, so chunked output that is not
                // empty always ends with a separator.
                numberLineBreaks = (int) Math.ceil((float) numberCharacters / LINE_LENGTH);
            }
            numberCharacters += LINE_SEPARATOR.length * numberLineBreaks;
        }
        byte[] encodedData = new byte[numberCharacters];

        int encodedIndex = 0;
        int dataIndex = 0;
        int lineBreakCount = 0;
        // Output position where the next separator goes; the first one falls after 76 characters.
        int i = LINE_LENGTH;

        for (int b = 0; b < numbersOfGroups; b++) {
            int d = b * 3;
            byte dataOctet1 = unencoded[d];
            byte dataOctet2 = unencoded[d + 1];
            byte dataOctet3 = unencoded[d + 2];

            // Low four bits of the second byte and low two bits of the first byte; each is later
            // joined with the high bits of the following byte.
            byte sixbit1 = (byte) (dataOctet2 & 0x0F);
            byte sixbit2 = (byte) (dataOctet1 & 0x03);

            // Java bytes are signed, so >> copies the sign bit into the top bits, and for a byte
            // with its high bit set the XOR clears those copies. Example: 0xFF >> 2 is -1, and -1
            // ^ 0xC0 cast to a byte is 63, which is the top six bits of 0xFF.
            byte byteZero1 = (byte) ((dataOctet1 & 0xFFFFFF80) == 0 ? dataOctet1 >> 2 : (dataOctet1 >> 2) ^ 0xC0);
            byte byteZero2 = (byte) ((dataOctet2 & 0xFFFFFF80) == 0 ? dataOctet2 >> 4 : (dataOctet2 >> 4) ^ 0xF0);
            byte byteZero3 = (byte) ((dataOctet3 & 0xFFFFFF80) == 0 ? dataOctet3 >> 6 : (dataOctet3 >> 6) ^ 0xFC);

            // Example for "Man" (77, 97, 110): the indexes are 19, 1<<4|6 = 22, 1<<2|1 = 5 and 110
            // & 0x3F = 46, which give "TWFu".
            encodedData[encodedIndex] = ENCODE_TABLE[byteZero1];
            encodedData[encodedIndex + 1] = ENCODE_TABLE[(sixbit2 << 4) | byteZero2];
            encodedData[encodedIndex + 2] = ENCODE_TABLE[(sixbit1 << 2) | byteZero3];
            encodedData[encodedIndex + 3] = ENCODE_TABLE[dataOctet3 & 0x3F];

            encodedIndex += 4;

            if (lineBreak && encodedIndex == i) {
                System.arraycopy(LINE_SEPARATOR, 0, encodedData, encodedIndex, LINE_SEPARATOR.length);
                lineBreakCount++;

                // The next line ends after (k+1)*76 characters plus the k separators already
                // written. After the first break, the next one falls at 2*76 + 2 = 154.
                i = (lineBreakCount + 1) * LINE_LENGTH + LINE_SEPARATOR.length * lineBreakCount;
                encodedIndex += LINE_SEPARATOR.length;
            }
        }

        dataIndex = numbersOfGroups * 3;

        // One leftover byte gives two characters followed by "==": 77 on its own becomes "TQ==".
        if (fewerThan24bits == BITS_PER_BYTE) {
            byte dataOctet1 = unencoded[dataIndex];

            byte sixbit1 = (byte) (dataOctet1 & 0x03);
            byte byteZero1 = (byte) ((dataOctet1 & 0xFFFFFF80) == 0 ? dataOctet1 >> 2 : (dataOctet1 >> 2) ^ 0xC0);

            encodedData[encodedIndex] = ENCODE_TABLE[byteZero1];
            // Only the low two bits of the byte are left; they go into the top of a 6-bit value
            // with zeros below them.
            encodedData[encodedIndex + 1] = ENCODE_TABLE[sixbit1 << 4];

            encodedData[encodedIndex + 2] = PAD_BYTE;

            encodedIndex += 3;

            encodedData[encodedIndex] = PAD_BYTE;
        } else if (fewerThan24bits == BITS_PER_SHORT) {
            byte dataOctet1 = unencoded[dataIndex];
            byte dataOctet2 = unencoded[dataIndex + 1];

            byte sixbit1 = (byte) (dataOctet2 & 0x0F);
            byte sixbit2 = (byte) (dataOctet1 & 0x03);

            byte byteZero1 = (byte) ((dataOctet1 & 0xFFFFFF80) == 0 ? dataOctet1 >> 2 : (dataOctet1 >> 2) ^ 0xC0);
            byte byteZero2 = (byte) ((dataOctet2 & 0xFFFFFF80) == 0 ? dataOctet2 >> 4 : (dataOctet2 >> 4) ^ 0xF0);

            encodedData[encodedIndex] = ENCODE_TABLE[byteZero1];
            encodedData[encodedIndex + 1] = ENCODE_TABLE[(sixbit2 << 4) | byteZero2];
            encodedData[encodedIndex + 2] = ENCODE_TABLE[sixbit1 << 2];

            encodedIndex += 3;

            encodedData[encodedIndex] = PAD_BYTE;
        }

        // The loop writes a separator only after a full 76-character line, so a shorter last line
        // gets its separator here, at the end of the array. For 5 input bytes the characters fill
        // indexes 0 to 7 and the separator takes 8 and 9.
        if (lineBreak && lineBreakCount < numberLineBreaks) {
            System.arraycopy(LINE_SEPARATOR, 0, encodedData, encodedData.length - LINE_SEPARATOR.length, LINE_SEPARATOR.length);
        }

        return encodedData;
    }

    public Object encode(Object o) {
        if (o instanceof byte[]) {
            return encodeBytes((byte[]) o);
        } else {
            throw new InvalidParameterException("Parameter supplied to MinaBase64 encode is not a byte[]");
        }
    }
}
