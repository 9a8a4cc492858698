/*
 * Holds an intercom device-use list, headed by a one-byte device type and a one-byte count, and
 * packs it into a byte array. Both helpers read only the object passed in, not this instance, so a
 * caller passes the object to be measured or packed.
 */
package com.smarthome.yunctrl.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class YunIntercomDevData implements Serializable {

	private byte DevType;
	private byte DevCount;
	private ArrayList<YunIntercomDevUse> DevUseList;

	public byte getDevType() {
		return DevType;
	}

	public void setDevType(byte devType) {
		DevType = devType;
	}

	public byte getDevCount() {
		return DevCount;
	}

	public void setDevCount(byte devCount) {
		DevCount = devCount;
	}

	public ArrayList<YunIntercomDevUse> getDevUseList() {
		return DevUseList;
	}

	public void setDevUseList(ArrayList<YunIntercomDevUse> devUseList) {
		DevUseList = devUseList;
	}

	/**
	 * Returns 2 header bytes plus 4 per list entry, so 3 entries give 3 × 4 + 2 = 14; a null list
	 * throws NullPointerException.
	 */
	public int getSize(YunIntercomDevData yunIntercomDevData) {
		if (yunIntercomDevData.getDevUseList().size() > 0) {
			int size = yunIntercomDevData.getDevUseList().size();
			return size * 4 + 2;
		} else {
			return 2;
		}
	}

	public byte[] getYunDeviceDataByBytes(
			YunIntercomDevData yunIntercomDevData) {
		// An empty list yields null here, while getSize reports 2 for the same object.
		if (yunIntercomDevData.getDevUseList().size() > 0) {
			int size = yunIntercomDevData.getDevUseList().size();
			byte[] data = new byte[size * 4 + 2];
			data[0] = yunIntercomDevData.getDevType();
			// The count byte is copied as it was set, not taken from the list size.
			data[1] = yunIntercomDevData.getDevCount();
			for (int i = 0; i < yunIntercomDevData.getDevUseList().size(); i++) {
				// Entry i starts at offset 2 + 4i, so entry 1 fills bytes 6 to 9.
				int k = 4 * i;
				data[2 + k] = yunIntercomDevData.getDevUseList().get(i)
						.getType();
				data[3 + k] = yunIntercomDevData.getDevUseList().get(i)
						.getIndex();
				data[4 + k] = yunIntercomDevData.getDevUseList().get(i)
						.getIsUsed();
				data[5 + k] = yunIntercomDevData.getDevUseList().get(i)
						.getResver();
			}
			return data;
		} else {
			return null;
		}
	}

}
