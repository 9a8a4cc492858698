/*
 * Carries one message record as plain fields on top of BaseBo: message type and info type, text,
 * time, read and push flags, the owning user, family and device, two sequence numbers, four int
 * placeholder values, a rule and a params string, and a ShareInfo object. Callers fill it through
 * setters and read it back through getters, and no method checks or derives anything. Apart from
 * ver and os, each public string constant gives a key name that matches a field name exactly.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.bo.share.ShareInfo;

public class MessageCommon extends BaseBo {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
	 * changing the number makes streams written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -8017847660877932811L;
	/** 消息类型 */
	private int type;
	/** 消息类型的信息类型 */
	private int infoType;
	/** 消息 ID */
	private String messageCommonId;
	/** 消息文本 */
	private String text;
	/** 分类序号 */
	private int classifiedSequence;

	/** 消息时间 */
	private int time;
	/** 读取状态 */
	private int readType;
	/** 用户ID */
	private String userId;
	/** 家庭ID */
	private String familyId;
	/** 是否推送 */
	private int isPush;
	/** 设备ID */
	private String deviceId;
	/** 设备类型 */
	private int deviceType;
	/** 序号 */
	private int sequence;
	/** 占位标签1，具体用于拼接文本，根据设备类型不同而不同 */
	private int value1;
	/** 占位标签2，具体用于拼接文本，根据设备类型不同而不同 */
	private int value2;
	/** 占位标签3，具体用于拼接文本，根据设备类型不同而不同 */
	private int value3;
	/** 占位标签4，具体用于拼接文本，根据设备类型不同而不同 */
	private int value4;

	/**
	 * Held as an opaque string that nothing in the class parses; the RULE key names it.
	 */
	private String rule;
	/** 参数 */
	private String params;

	/**
	 * The only field holding an object rather than a primitive or string, and no key constant
	 * names it; it is stored and returned by reference.
	 */
	private ShareInfo messageParamUpgrade;

	/** messageCommon type 类型 */
	public static final transient String TYPE = "type";
	/** messageCommon 的 record Id 类型 */
	public static final transient String MESSAGE_COMMON_ID = "messageCommonId";
	/** messageCommon text 文字 */
	public static final transient String TEXT = "text";
	/** messageCommon time 时间 */
	public static final transient String TIME = "time";
	/** messageCommon readType 标签 */
	public static final transient String READ_TYPE = "readType";
	/** messageCommon isPush 标签 */
	public static final transient String IS_PUSH = "isPush";
	/** messageCommon deviceType 标签 */
	public static final transient String DEVICE_TYPE = "deviceType";
	/** messageCommon sequence 标签 */
	public static final transient String SEQUENCE = "sequence";
	/** messageCommon classifiedSequence 标签 */
	public static final transient String CLASSIFIEDSEQUENCE = "classifiedSequence";
	/** messageCommon infoType 标签 */
	public static final transient String INFOTYPE = "infoType";
	/** 版本 */
	public static final transient String VERSION = "ver";
	/**
	 * Like VERSION, names a key with no matching field in this class.
	 */
	public static final transient String OS = "os";
	/** 参数 */
	public static final transient String PARAMS = "params";
	/** 具体的需要表达的规则 */
	public static final transient String RULE = "rule";

	/**
	 * Every accessor below reads or writes a field directly with no checks; an unset int reads as
	 * 0 and an unset string as null, so a 0 from a getter may mean the field was never set.
	 */
	public int getClassifiedSequence() {
		return classifiedSequence;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public String getFamilyId() {
		return familyId;
	}

	public int getInfoType() {
		return infoType;
	}

	public int getIsPush() {
		return isPush;
	}

	public String getMessageCommonId() {
		return messageCommonId;
	}

	/**
	 * Returns the stored ShareInfo itself, not a copy, so changes made through the returned object
	 * are seen by this one.
	 */
	public ShareInfo getMessageParamUpgrade() {
		return messageParamUpgrade;
	}

	public String getParams() {
		return params;
	}

	public int getReadType() {
		return readType;
	}

	public String getRule() {
		return rule;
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

	public int getType() {
		return type;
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

	public void setClassifiedSequence(int classifiedSequence) {
		this.classifiedSequence = classifiedSequence;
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

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public void setMessageCommonId(String messageCommonId) {
		this.messageCommonId = messageCommonId;
	}

	public void setMessageParamUpgrade(ShareInfo messageParamUpgrade) {
		this.messageParamUpgrade = messageParamUpgrade;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setReadType(int readType) {
		this.readType = readType;
	}

	public void setRule(String rule) {
		this.rule = rule;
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

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The four value setters accept any int; the field notes tie their meaning to deviceType, and
	 * nothing here checks that pairing.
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
