/*
 * Holds one environment device state record as six int fields: a type, an index, three state
 * values and a reserved value, each with a getter and setter. getLength returns the record's size
 * as six 4-byte ints, 24 bytes, a constant that does not depend on the field values.
 */
package com.smarthome.yunctrl.sdk.entity;

import java.io.Serializable;

public class YunEnvirDevState implements Serializable {

	private int JdType;
	private int Index;
	private int State1;
	private int State2;
	private int State3;
	private int Reserve;

	public int getJdType() {
		return JdType;
	}

	public void setType(int jdType) {
		JdType = jdType;
	}

	public int getIndex() {
		return Index;
	}

	public void setIndex(int index) {
		Index = index;
	}

	public int getState1() {
		return State1;
	}

	public void setState1(int state1) {
		State1 = state1;
	}

	public int getState2() {
		return State2;
	}

	public void setState2(int state2) {
		State2 = state2;
	}

	public int getState3() {
		return State3;
	}

	public void setState3(int state3) {
		State3 = state3;
	}

	public int getReserve() {
		return Reserve;
	}

	public void setReserve(int reserve) {
		Reserve = reserve;
	}

	public int getLength() {
		return 6 * 4;
	}
}
