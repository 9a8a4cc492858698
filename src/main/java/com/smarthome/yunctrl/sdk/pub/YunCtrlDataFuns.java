/*
 * Static helpers that convert between numbers and little-endian bytes, between zero-terminated
 * UTF-8 buffers and strings, and between dotted IPv4 text and int. A further helper finds the
 * first local broadcast address.
 */
package com.smarthome.yunctrl.sdk.pub;

import java.io.UnsupportedEncodingException;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;

public class YunCtrlDataFuns {

	/**
	 * Writes the low byte first, so 0x1234 gives {0x34, 0x12}.
	 */
	public static byte[] shortToByte(short data) {

		byte[] returndata = new byte[2];
		returndata[0] = (byte) (data & 0xff);
		returndata[1] = (byte) ((data >> 8) & 0xff);
		return returndata;
	}

	/**
	 * Writes the low byte first, so 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; bytes2int reads
	 * this layout back.
	 */
	public static byte[] intToByte(int data) {

		byte[] returndata = new byte[4];
		returndata[0] = (byte) (data & 0xff);
		returndata[1] = (byte) ((data >> 8) & 0xff);
		returndata[2] = (byte) ((data >> 16) & 0xff);
		returndata[3] = (byte) ((data >> 24) & 0xff);
		return returndata;
	}

	public static short bytes2short(byte[] b, int off) {
		// Returns 0 when fewer than 2 bytes remain after off, the same result stored zero bytes
		// give; {0xff, 0xff} reads as -1 after the short cast.
		if (b.length - off >= 2) {
			return (short) ((0xff & b[off + 0x01]) << 0x08
					| (0xff & b[off + 0]) << 0);
		} else {
			return 0;
		}
	}

	public static int bytes2int(byte[] b, int off) {
		if (b.length - off >= 4) {
			return (0xff & b[off + 3]) << 0x18 | (0xff & b[off + 2]) << 0x10
					| (0xff & b[off + 1]) << 0x08 | (0xff & b[off + 0]) << 0;
		} else {
			return 0;
		}
	}

	/**
	 * Encodes as UTF-8; on any exception, including a null argument, it prints the stack trace and
	 * returns null.
	 */
	public static byte[] StringToByte(String data) {
		byte[] dat = (byte[]) null;
		try {
			dat = data.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dat;
	}

	/**
	 * Decodes up to the first zero byte, or the whole array if there is none, so {0x41, 0x42, 0,
	 * 0x43} gives "AB".
	 */
	public static String byteToString(byte[] data) {
		int len = data.length;
		for (int i = 0; i < data.length; i++) {
			if (data[i] == 0) {
				len = i;
				break;
			}
		}
		byte[] dat = new byte[len];
		Arrays.fill(dat, (byte) 0);
		System.arraycopy(data, 0, dat, 0, len);
		try {
			return new String(dat, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Counts non-zero bytes from off and decodes them; a zero at off, or an off at or past the
	 * end, gives "".
	 */
	public static String byteToString(byte[] data, int off) {
		int len = 0;
		for (int i = 0; i < data.length - off; i++) {
			if (data[i + off] != 0) {
				len = len + 1;
			} else {
				break;
			}
		}
		if (len != 0) {
			byte[] dat = new byte[len];
			for (int i = 0; i < len; i++) {
				dat[i] = data[i + off];
			}
			try {
				return new String(dat, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static int ipToInt(String ipAddr) {
		int[] ret = new int[4];
		int ip = 0;
		int ipLastdot0 = ipAddr.indexOf(".");
		int ipLastdot1 = ipAddr.indexOf(".", ipLastdot0 + 1);
		int ipLastdot2 = ipAddr.indexOf(".", ipLastdot1 + 1);
		ret[0] = Integer.parseInt(ipAddr.substring(0, ipLastdot0));
		ret[1] = Integer.parseInt(ipAddr.substring(ipLastdot0 + 1, ipLastdot1));
		ret[2] = Integer.parseInt(ipAddr.substring(ipLastdot1 + 1, ipLastdot2));
		ret[3] = Integer.parseInt(ipAddr.substring(ipLastdot2 + 1));
		ip = (ret[0] << 24) + (ret[1] << 16) + (ret[2] << 8) + ret[3];
		return ip;
	}

	public static String intToIP(int i) {
		return new StringBuffer("")
				.append(String.valueOf(i >>> 24 & 0xff))
				.append(".")
				.append(String.valueOf(i >>> 16 & 0xff))
				.append(".")
				.append(String.valueOf(i >>> 8 & 0xff))
				.append(".")
				.append(String.valueOf(i & 0xff)).toString();
	}

	static public String getBroadcast() {
		String broadcast = "";
		try {
			// Each call sets this process-wide system property as a side effect.
			System.setProperty("java.net.preferIPv4Stack", "true");
			for (Enumeration<NetworkInterface> niEnum = NetworkInterface
					.getNetworkInterfaces(); niEnum.hasMoreElements();) {
				NetworkInterface ni = niEnum.nextElement();
				if (!ni.isLoopback()) {
					for (InterfaceAddress interfaceAddress : ni
							.getInterfaceAddresses()) {
						// Takes the first non-loopback address with a broadcast, in enumeration
						// order, and IPv6 addresses have none; substring(1) drops the slash that
						// InetAddress.toString puts before the address.
						if (interfaceAddress.getBroadcast() != null) {
							broadcast = interfaceAddress.getBroadcast()
									.toString().substring(1);
							return broadcast;
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Returns an empty string when nothing is found or the interface list cannot be read.
		return broadcast;
	}
}
