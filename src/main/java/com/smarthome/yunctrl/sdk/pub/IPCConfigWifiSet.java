/*
 * Sends a Wi-Fi password to listening devices by UDP multicast, carrying the network data in the
 * group addresses themselves. IPCDiscovery fills MulticastIPList from four generators in a fixed
 * order: BSSID, password length, password characters, then password CRC32. Each generator uses its
 * own second-octet base of 0, 32, 64 or 96. It then starts a thread that sends the password bytes
 * to every address over many rounds, closing any earlier thread's socket first.
 */
package com.smarthome.yunctrl.sdk.pub;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class IPCConfigWifiSet {

	private static final String TAG = "IPCConfigWifiSet";
	private String wifiSSID = "";
	private String wifiPwd = "";
	/**
	 * Only ever appended to, so a second IPCDiscovery call adds its addresses after those of the
	 * first.
	 */
	private ArrayList<String> MulticastIPList = new ArrayList<String>();
	/**
	 * Both the port the socket binds to and the destination port of each packet.
	 */
	private int MulticastPort = 4321;
	private int sendCount = 50;

	private MulticastSocketThread mMulticastSocketThread;
	private Context mContext;

	public IPCConfigWifiSet(Context context, String essid, String pwd) {
		mContext = context;
		wifiSSID = essid;
		wifiPwd = pwd;
	}

	private void getMulticastIPByBSSID() {
		String[] MulticastIPByBSSID = new String[3];
		// Kept when no scan result has the configured SSID; the first matching result wins.
		String wifiBssid = "00:00:00:00:00:00";
		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> scanWifiList = wm.getScanResults();
		for (int i = 0; i < scanWifiList.size(); i++) {
			if (wifiSSID.equals(scanWifiList.get(i).SSID)) {
				Log.i("===========WIFI BSSID============",
						scanWifiList.get(i).BSSID);
				wifiBssid = scanWifiList.get(i).BSSID;
				break;
			}
		}
		String[] BssidArr = wifiBssid.split(":");
		int JJ = 0;
		for (int i = 0; i < MulticastIPByBSSID.length; i++) {
			MulticastIPByBSSID[i] = "239." + (0 + JJ) + "."
					+ Integer.parseInt(BssidArr[2 * i + 1], 16) + "."
					+ Integer.parseInt(BssidArr[2 * i], 16);
			JJ = JJ + 1;
			MulticastIPList.add(MulticastIPByBSSID[i]);
		}
	}

	private void getMulticastIPByPwdLen() {
		String[] MulticastIPByPwdLen = new String[1];
		int JJ = 0;
		for (int i = 0; i < MulticastIPByPwdLen.length; i++) {
			MulticastIPByPwdLen[i] = "239." + (32 + JJ) + "."
					+ wifiPwd.length() + "." + wifiPwd.length();
			JJ = JJ + 1;
			MulticastIPList.add(MulticastIPByPwdLen[i]);
		}
	}

	private void getMulticastIPByPwd() {
		String[] MulticastIPByPwd = new String[wifiPwd.length() / 2
				+ wifiPwd.length() % 2];
		char[] pwd = wifiPwd.toCharArray();
		int JJ = 0;
		for (int i = 0; i < MulticastIPByPwd.length; i++) {
			int m = i * 2; // 偶数
			int n = m + 1; // 奇数
			if (n < pwd.length) {
				MulticastIPByPwd[i] = "239." + (64 + JJ) + "." + ((int) pwd[n])
						+ "." + ((int) pwd[m]);
				JJ = JJ + 1;
				MulticastIPList.add(MulticastIPByPwd[i]);
			} else {
				MulticastIPByPwd[i] = "239." + (64 + JJ) + "." + 0 + "."
						+ ((int) pwd[m]);
				JJ = JJ + 1;
				MulticastIPList.add(MulticastIPByPwd[i]);
			}
		}
	}

	private void getMulticastIPByPwdCrc() {
		String[] MulticastIPByPwdCrc = new String[2];
		CRC32 crc = new CRC32();
		crc.update(wifiPwd.getBytes());
		long crcValue = crc.getValue();
		int HH = (int) ((crcValue >> 8) & 0XFF);
		int LL = (int) (crcValue & 0XFF);
		int HH1 = (int) ((crcValue >> 24) & 0XFF);
		int LL1 = (int) ((crcValue >> 16) & 0XFF);

		// CRC bits 8–15 and 0–7 make the first address, and bits 24–31 and 16–23 make the second.
		MulticastIPByPwdCrc[0] = "239.96." + HH + "." + LL;
		MulticastIPList.add(MulticastIPByPwdCrc[0]);
		MulticastIPByPwdCrc[1] = "239.97." + HH1 + "." + LL1;
		MulticastIPList.add(MulticastIPByPwdCrc[1]);
	}

	public void IPCDiscovery() {
		getMulticastIPByBSSID();
		getMulticastIPByPwdLen();
		getMulticastIPByPwd();
		getMulticastIPByPwdCrc();

		// 多播组
		Log.d("===========MulticastIPListCount=========", "count:"
				+ MulticastIPList.size());

		if (mMulticastSocketThread != null) {
			mMulticastSocketThread.cancel();
			mMulticastSocketThread = null;
		}

		// 创建多播线程
		mMulticastSocketThread = new MulticastSocketThread();
		mMulticastSocketThread.start();
	}

	private class MulticastSocketThread extends Thread {
		private MulticastSocket mSocket;
		private byte[] buff;
		/**
		 * Copied when the thread object is built, so all four generators must run before it.
		 */
		private final ArrayList<String> ipList = new ArrayList<String>(
				MulticastIPList);

		/**
		 * If the socket cannot be made, the error is only logged and run fails at its first socket
		 * call.
		 */
		public MulticastSocketThread() {
			Log.d(TAG, "Create MulticastSocketThread");
			try {
				mSocket = new MulticastSocket(MulticastPort);
				buff = wifiPwd.getBytes();
			} catch (Exception e) {
				Log.e(TAG, "MulticastSocketThread not created", e);
			}
		}

		@Override
		public void run() {
			// One try spans both loops, so any failure ends all remaining sends; an 8-character
			// password gives 3 + 1 + 4 + 2 = 10 addresses, which means 500 packets and at least
			// 2.5 s of sleeps.
			try {
				for (int i = 0; i < sendCount; i++) {
					for (int k = 0; k < ipList.size(); k++) {
						Log.d("==============", ipList.get(k)
								.toString());
						InetAddress mInetAddress = InetAddress
								.getByName(ipList.get(k).toString());
						mSocket.joinGroup(mInetAddress);
						mSocket.setTimeToLive(4);
						DatagramPacket mdp = new DatagramPacket(buff,
								buff.length, mInetAddress, MulticastPort);
						mSocket.send(mdp);
						Thread.sleep(5);
						mSocket.leaveGroup(mInetAddress);
					}
				}

			} catch (Exception e) {
				Log.d("======================", e.toString());
			} finally {
				MulticastSocket socket = mSocket;
				if (socket != null) {
					socket.close();
				}
			}
		}

		/**
		 * Closing the socket makes run's next socket call throw, which ends its loops.
		 */
		public void cancel() {
			try {
				if (mSocket != null) {
					mSocket.close();
					mSocket = null;
				}
			} catch (Exception e) {
				Log.e(TAG, "close() of MulticastSocketThread failed", e);
			}
		}
	}
}
