/*
 * Holds one device message record: ID, sequence, text, time, read and push flags, owning user,
 * family and device, device type, four int placeholder values and a params string. It adds no
 * logic beyond getters and setters, and its equals and hashCode overrides only pass through to
 * BaseBo. The key constants mostly repeat field names, though the push key is spelled all
 * lowercase as ispush.
 */
package com.zenlavex.homemate.bo;

public class MessageSecurity extends BaseBo {
	/**
	 * Fixed so that existing serialized instances stay readable; changing it breaks
	 * deserialization of streams written earlier.
	 */
	private static final long serialVersionUID = -2895876285372036826L;
	/** 设备消息 ID */
	private String messageSecurityId;
	/** 顺序 */
	private int sequence;
	/** 设备返回消息 */
	private String text;
	/** 消息时间 */
	private int time;
	/** 消息状态 */
	private int readType;
	/** 用户ID */
	private String userId;
	/** 家庭ID */
	private String familyId;
	/** 设备ID */
	private String deviceId;
	/** 设备类型 */
	private int deviceType;
	/** 是否推送 */
	private int isPush;
	/** 占位标签1，具体用于拼接文本，根据设备类型不同而不同 */
	private int value1;
	/** 占位标签2，具体用于拼接文本，根据设备类型不同而不同 */
	private int value2;
	/** 占位标签3，具体用于拼接文本，根据设备类型不同而不同 */
	private int value3;
	/** 占位标签4，具体用于拼接文本，根据设备类型不同而不同 */
	private int value4;

	/** 参数 */
	private String params;

	/** messageSecurity 的 record Id 类型 */
	public static final transient String MESSAGE_SECURITY_ID = "messageSecurityId";
	/** messageSecurity text 文字 */
	public static final transient String TEXT = "text";
	/** messageSecurity time 时间 */
	public static final transient String TIME = "time";
	/** messageSecurity readType 标签 */
	public static final transient String READ_TYPE = "readType";
	/** messageSecurity isPush 标签 */
	public static final transient String ISPUSH = "ispush";
	/** messageSecurity deviceType 标签 */
	public static final transient String DEVICE_TYPE = "deviceType";
	/** messageSecurity sequence 标签 */
	public static final transient String SEQUENCE = "sequence";
	/** 参数类型 */
	public static final transient String PARAMS = "params";

	/**
	 * Adds nothing to the inherited comparison, so whatever BaseBo.equals compares decides
	 * equality; this method itself compares none of the fields declared in this class.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	/**
	 * The getters and setters below pass values straight through; ints default to 0 and strings to
	 * null until set.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public String getFamilyId() {
		return familyId;
	}

	public int getIsPush() {
		return isPush;
	}

	public String getMessageSecurityId() {
		return messageSecurityId;
	}

	public String getParams() {
		return params;
	}

	public int getReadType() {
		return readType;
	}

	public int getSequence() {
		return sequence;
	}

	public String getText() {
		return text;
	}

	public int getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}

	public int getValue1() {
		return value1;
	}

	public int getValue2() {
		return value2;
	}

	public int getValue3() {
		return value3;
	}

	public int getValue4() {
		return value4;
	}

	/**
	 * Pairs with equals: both defer to the base class, so the equals/hashCode contract holds
	 * exactly as far as BaseBo keeps it.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public void setMessageSecurityId(String messageSecurityId) {
		this.messageSecurityId = messageSecurityId;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setReadType(int readType) {
		this.readType = readType;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * value1 to value4 are set independently with no range check; per the field notes, their
	 * meaning depends on deviceType.
	 */
	public void setValue1(int value1) {
		this.value1 = value1;
	}

	public void setValue2(int value2) {
		this.value2 = value2;
	}

	public void setValue3(int value3) {
		this.value3 = value3;
	}

	public void setValue4(int value4) {
		this.value4 = value4;
	}

}
