/*
 * Holds a full payment trace record: fee amounts as ints, time values as longs, and identifiers,
 * type strings and int type codes for the item, the payment and the user. Every field is a plain
 * property with a getter and setter, and nothing is validated or computed, so unset ints and longs
 * read 0 and unset strings read null. It is the record carried inside WeChatOrder.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class TraceOrder implements Serializable {

	/**
	 * couponFee, payFee and totalFee are stored separately. No relation among them is checked or
	 * derived, so changing one leaves the others as they were.
	 */
	private int couponFee;
	private long createTimeSec;
	private String feeType;
	private String itemId;
	private int itemType;
	private String name;
	/**
	 * outTraceNo and traceNo are two distinct strings, and uid and userId are likewise a separate
	 * pair. Each is set and read on its own.
	 */
	private String outTraceNo;
	private int payFee;
	/**
	 * Stays 0 until set, so 0 cannot be told apart from a record that has no pay time.
	 */
	private long payTimeSec;
	private int payType;
	private String prepayId;
	private int status;
	private int totalFee;
	private String traceNo;
	private String traceType;
	private String uid;
	private long updateTimeSec;
	private String userId;

	public int getCouponFee() {
		return couponFee;
	}

	public long getCreateTimeSec() {
		return createTimeSec;
	}

	public String getFeeType() {
		return feeType;
	}

	public String getItemId() {
		return itemId;
	}

	public int getItemType() {
		return itemType;
	}

	public String getName() {
		return name;
	}

	public String getOutTraceNo() {
		return outTraceNo;
	}

	public int getPayFee() {
		return payFee;
	}

	public long getPayTimeSec() {
		return payTimeSec;
	}

	public int getPayType() {
		return payType;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public int getStatus() {
		return status;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public String getTraceType() {
		return traceType;
	}

	public String getUid() {
		return uid;
	}

	public long getUpdateTimeSec() {
		return updateTimeSec;
	}

	public String getUserId() {
		return userId;
	}

	public void setCouponFee(int couponFee) {
		this.couponFee = couponFee;
	}

	public void setCreateTimeSec(long createTimeSec) {
		this.createTimeSec = createTimeSec;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutTraceNo(String outTraceNo) {
		this.outTraceNo = outTraceNo;
	}

	public void setPayFee(int payFee) {
		this.payFee = payFee;
	}

	public void setPayTimeSec(long payTimeSec) {
		this.payTimeSec = payTimeSec;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public void setTraceType(String traceType) {
		this.traceType = traceType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUpdateTimeSec(long updateTimeSec) {
		this.updateTimeSec = updateTimeSec;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
