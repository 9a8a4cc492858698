/*
 * Static helpers for byte-level work: splitting integers into bytes and reading unsigned, signed
 * and little-endian values back, converting between hex text and byte arrays, formatting 16 UUID
 * bytes, slicing arrays and chunking long payloads. The hex formatters build on
 * convertByteToString and the hex parser builds on convertCharToByte. No mutable state is shared.
 * The one field is the external storage path, read once at class load, which writeStr uses to
 * append timestamped lines to a text file.
 */
package com.mt.sdk.tools;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

// 类定义的功能:工具类
public class MTTools {

	/**
	 * Evaluated once when the class is initialised, so later changes to the storage root are not
	 * picked up.
	 */
	private final static String file_path = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	// 类定义的功能:数组拷贝
	public static void arraycopy(Object src, int srcPos, Object dest,
			int destPos, int length) {
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	// 类定义的功能:*写字符串
	private static void writeStr(String str) {

		File file = new File(file_path, "MTBeacon.txt");
		String time;
		Date currentTime = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss  ");
		time = formatter.format(currentTime);
		try {
			// Opened in append mode, so each call adds one line to the end. Any I/O error is
			// printed and swallowed, and the caller never sees a failure.
			FileOutputStream fos = new FileOutputStream(file, true);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			// Each line is the formatted timestamp, four spaces, the message and a CRLF line
			// ending.
			osw.write(time + "    " + str + "\r\n");
			osw.flush();
			osw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 类定义的功能:高低位转换
	public static byte converLoUint16(int val) {
		// Example: 0x1234 gives 0x34 here and 0x12 from converHiUint16. Any bits above the low 16
		// are dropped.
		return (byte) ((val & 0x00ff) >> 0);
	}

	public static byte converHiUint16(int val) {
		return (byte) ((val & 0xff00) >> 8);
	}

	// 类定义的功能:根据高字节、低字节转16位有符号整形
	public static int convertSint16(byte high, byte low) {
		int param = convertUint16(high, low);
		// Reinterprets the value as two's complement. Example: bytes 0xFF, 0xFE give 65534, which
		// is at least 32768, so the result is 65534 - 65536 = -2.
		if (param >= 32768) {
			param = param - 65536;
		}
		return param;
	}

	// 类定义的功能:字节转16位整形
	public static int convertUint16(byte high, byte low) {

		int param = 0;
		// Masking with 0xff stops sign extension of the bytes. Example: high 0x12 and low 0x80
		// give 0x1280 = 4736, not a negative number.
		param = (param | ((high) & 0xff)) << 8 | (low & 0xff);
		return param;
	}

	// 类定义的功能:字节转32位整形
	public static int convertUint32(byte byte1, byte byte2, byte byte3,
			byte byte4) {
		int param = 0;
		// byte1 is the least significant byte and byte4 the most, so bytes 0x01, 0x02, 0x03, 0x04
		// give 0x04030201. The result is an int, so a byte4 with its top bit set gives a negative
		// value.
		param = (param | (byte4 & 0xff)) << 8 | (byte3 & 0xff);
		param = (param << 8 | (byte2 & 0xff)) << 8 | (byte1 & 0xff);
		return param;
	}

	// 类定义的功能:字节转8位无符号整形
	public static int convertUint8(byte data) {
		int param = 0;
		// Example: byte -1 gives 255.
		param |= data & 0xFF;
		return param;
	}

	// 类定义的功能:截取从start起到结束字节(或last)之前的数据
	public static byte[] getUsefulByteArray(byte[] data, int start, int last,
			byte end) {
		// Both indices must lie inside data and start must not exceed last; otherwise the result
		// is null.
		if (data == null || data.length - 1 < last
				|| data.length - 1 < start || start > last) {
			return null;
		}
		int tmpLen = start;

		// Stops at the first end byte at or after start. If none appears through last, tmpLen
		// becomes last + 1 and start..last is copied inclusive. Example: data {1,2,0,4}, start 0,
		// last 3, end 0 gives {1,2}. An end byte at start gives an empty array.
		for (; tmpLen <= last; tmpLen++) {
			if (data[tmpLen] == end) {
				break;
			}
		}
		byte[] tmpData = new byte[tmpLen - start];
		MTTools.arraycopy(data, start, tmpData, 0, tmpLen - start);
		return tmpData;
	}

	// 类定义的功能:将字符转为字节
	public static byte convertCharToByte(char c, char c1) {

		// If either character is not a hex digit, the result is 0, the same as for the input "00".
		if (((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))
				&& ((c1 >= '0' && c1 <= '9') || (c1 >= 'a' && c1 <= 'f') || (c1 >= 'A' && c1 <= 'F'))) {
			byte b = 0;
			byte b1 = 0;

			if (c <= '9' && c >= '0') {
				b = (byte) (c - '0');
			} else {
				b = (byte) (Character.toUpperCase(c) - 'A' + 10);
			}
			if (c1 <= '9' && c1 >= '0') {
				b1 = (byte) (c1 - '0');
			} else {
				b1 = (byte) (Character.toUpperCase(c1) - 'A' + 10);
			}

			// The first character is the high nibble. Example: 'a', 'F' gives 10*16 | 15 = 0xAF.
			b = (byte) ((byte) (b * 16 & 0xFF) | (byte) (b1 & 0xFF));
			return b;
		}
		return 0;
	}

	// 类定义的功能:将整形转为字节
	public static byte convertIntToByte(int intValue) {
		return (byte) (intValue & 0xFF);
	}

	// 类定义的功能:字符串转字节数组
	public static byte[] convertStringToByteArray(String hexString) {

		if (hexString == null)
			return null;

		hexString = hexString.toUpperCase();

		int i = 0;
		char c;
		char c1;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		for (; i < hexString.length(); i++) {
			c = hexString.charAt(i);
			// Characters outside 0-9 and A-F are skipped, so separators such as spaces or colons
			// are ignored.
			if ((c > '9' || c < '0') && (c > 'F' || c < 'A')) {
				continue;
			}
			// The next character is always consumed as the low nibble; a non-hex one counts as
			// '0', and a lone final digit is padded the same way. Example: "A1 B" gives 0xA1,
			// skips the space, then gives 0xB0.
			if (i + 1 < hexString.length()) {
				c1 = hexString.charAt(i + 1);
				if ((c1 > '9' || c1 < '0') && (c1 > 'F' || c1 < 'A'))
					c1 = '0';
			} else {
				c1 = '0';
			}
			i++;
			baos.write(convertCharToByte(c, c1));
		}
		return baos.toByteArray();
	}

	// 类定义的功能:字节转字符串
	public static String convertByteToString(byte value) {

		int tmpValue = value;

		String result = "";

		// Negative bytes are shifted into 128..255 so they print as two hex digits, and 0..15 get
		// a leading zero. Examples: -1 gives "FF", 10 gives "0A", 0x7F gives "7F".
		if (value < 0) {
			result = result + "";
			tmpValue += 256;
		} else if (value <= 0xF) {
			result = result + "0";
		} else {
			result = result + "";
		}

		result += Integer.toString(tmpValue, 16);

		return result.toUpperCase();

	}

	// 类定义的功能:字节数组转字符串
	public static String convertBytearrayToString(byte[] buffer) {

		if (buffer == null) {
			return null;
		}

		String result = "";

		for (int i = 0; i < buffer.length; i++) {
			// Every byte is followed by a space, including the last. Example: {0x01, 0xAB} gives
			// "01 AB ". An empty array gives "".
			result += convertByteToString(buffer[i]) + " ";
		}

		return result;
	}

	// 类定义的功能:比较字节数组
	public static boolean bytesEquals(byte[] byte1, byte[] byte2) {

		if (byte1 == null || byte2 == null) {
			return false;
		}

		if (Arrays.equals(byte1, byte2)) {
			return true;
		}
		return false;
	}

	// 类定义的功能:UUID转字符串
	public static String converUUIDByteToString(byte[] buffer) {

		// Only 16-byte input is formatted. The output uses uppercase hex in the 8-4-4-4-12 digit
		// grouping.
		if (buffer == null || buffer.length != 16) {
			return null;
		}

		String result = "";
		result += convertByteToString(buffer[0]);
		result += convertByteToString(buffer[1]);
		result += convertByteToString(buffer[2]);
		result += convertByteToString(buffer[3]);
		result += "-";
		result += convertByteToString(buffer[4]);
		result += convertByteToString(buffer[5]);
		result += "-";
		result += convertByteToString(buffer[6]);
		result += convertByteToString(buffer[7]);
		result += "-";
		result += convertByteToString(buffer[8]);
		result += convertByteToString(buffer[9]);
		result += "-";
		result += convertByteToString(buffer[10]);
		result += convertByteToString(buffer[11]);
		result += convertByteToString(buffer[12]);
		result += convertByteToString(buffer[13]);
		result += convertByteToString(buffer[14]);
		result += convertByteToString(buffer[15]);

		return result;
	}

	// 类定义的功能:截取字节
	public static byte[] subBytes(byte[] src, int begin, int count) {

		if(src == null){
			return null;
		}
		
		// Only the upper end of the range is checked. begin and count must be non-negative for the
		// allocation and System.arraycopy to succeed.
		if (begin + count > src.length) {
			return null;
		}
		
		byte[] bs = new byte[count];

		System.arraycopy(src, begin, bs, 0, count);
		return bs;
	}

	// 类定义的功能:分包
	public static List<byte[]> cutLongDatasToShort(byte[] data, int length) {

		List<byte[]> packets = new ArrayList<byte[]>();

		// length must be positive and data non-null. Full chunks come first, then one shorter
		// remainder chunk. Example: 45 bytes with length 20 give chunks of 20, 20 and 5 bytes. An
		// empty array gives an empty list.
		int packetNum = data.length / length;

		for (int i = 0; i < packetNum; i++) {
			byte[] buffer = new byte[length];

			for (int j = 0; j < length; j++) {
				buffer[j] = data[i * length + j];
			}

			packets.add(buffer);
		}

		if ((data.length % length) != 0) {
			byte[] surplus = new byte[data.length % length];

			int start = (data.length / length) * length;

			for (int i = 0; i < data.length % length; i++) {
				surplus[i] = data[start + i];
			}

			packets.add(surplus);
		}

		return packets;
	}

	/**
	 * Prints to standard output, not to the file that writeStr appends to.
	 */
	public static void logout(String message) {
		System.out.println(message);
	}
}
