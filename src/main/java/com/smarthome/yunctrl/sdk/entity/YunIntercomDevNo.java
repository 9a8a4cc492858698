/*
 * Holds an intercom device number: a type byte, a reserved byte, a short area number, two int
 * device numbers and an index byte. getLength sums the Java widths of these fields in declaration
 * order, 1 + 1 + 2 + 4 + 4 + 1 = 13 bytes with no padding, so it has to change whenever a field is
 * added or resized.
 */
package com.smarthome.yunctrl.sdk.entity;

import java.io.Serializable;

public class YunIntercomDevNo implements Serializable {

	private byte Type;
	private byte Resver;
	private short AreaNo;
	private int DeviceNo1;
	private int DeviceNo2;
	private byte Index;

	public byte getType() {
		return Type;
	}

	public void setType(byte type) {
		Type = type;
	}

	public byte getResver() {
		return Resver;
	}

	public void setResver(byte resver) {
		Resver = resver;
	}

	public short getAreaNo() {
		return AreaNo;
	}

	public void setAreaNo(short areaNo) {
		AreaNo = areaNo;
	}

	public int getDeviceNo1() {
		return DeviceNo1;
	}

	public void setDeviceNo1(int deviceNo1) {
		DeviceNo1 = deviceNo1;
	}

	public int getDeviceNo2() {
		return DeviceNo2;
	}

	public void setDeviceNo2(int deviceNo2) {
		DeviceNo2 = deviceNo2;
	}

	public byte getIndex() {
		return Index;
	}

	public void setIndex(byte index) {
		Index = index;
	}

	public int getLength() {
		// Type + Resver + AreaNo + DeviceNo1 + DeviceNo2 + Index
		return 1 + 1 + 2 + 4 + 4 + 1;
	}
}
