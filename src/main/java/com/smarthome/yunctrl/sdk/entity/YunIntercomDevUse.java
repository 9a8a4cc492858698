/*
 * Holds one intercom device-use entry of four single bytes: type, index, used flag and reserve.
 * YunIntercomDevData writes them in that order into the 4 bytes that start at offset 2 + 4 × the
 * entry's position.
 */
package com.smarthome.yunctrl.sdk.entity;

import java.io.Serializable;

public class YunIntercomDevUse implements Serializable {

	private byte Type;
	private byte Index;
	private byte IsUsed;
	private byte Resver;

	public byte getType() {
		return Type;
	}

	public void setType(byte type) {
		Type = type;
	}

	public byte getIndex() {
		return Index;
	}

	public void setIndex(byte index) {
		Index = index;
	}

	public byte getIsUsed() {
		return IsUsed;
	}

	public void setIsUsed(byte isUsed) {
		IsUsed = isUsed;
	}

	public byte getResver() {
		return Resver;
	}

	public void setResver(byte resver) {
		Resver = resver;
	}
}
