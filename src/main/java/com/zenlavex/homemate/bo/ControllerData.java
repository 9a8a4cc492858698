/*
 * Carries a device id, a user id, an attribute id (temperature, humidity or PM2.5) and an integer
 * value for that attribute, with plain accessors and no base class.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 温湿度表情BO类
 */
public class ControllerData implements Serializable {
	/**
	 * 设备的唯一标识
	 */
	private String deviceId;
	/**
	 * 用户的唯一标识
	 */
	private String uid;
	/**
	 * 识别温度、湿度、PM2.5的表情的整数值
	 */
	private int attrValue;
	/**
	 * 温度、湿度、PM2.5
	 */
	private int attributeId;

	/**
	 * Returned as stored, with no mapping or range check applied.
	 */
	public int getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(int attrValue) {
		this.attrValue = attrValue;
	}

	public int getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(int attributeId) {
		this.attributeId = attributeId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
