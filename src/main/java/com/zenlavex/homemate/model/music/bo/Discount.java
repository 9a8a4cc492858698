/*
 * Holds one discount entry as plain mutable properties: an id, a text, an int type code and two
 * int amounts. Each is read and written through its own getter and setter, with no checks and no
 * derived values.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class Discount implements Serializable {
	private String discountId;
	/**
	 * discountPrice and discountValue are separate ints, and neither is ever computed from the
	 * other, so each must be set on its own.
	 */
	private int discountPrice;
	private String discountText;
	private int discountValue;
	private int type;

	public String getDiscountId() {
		return discountId;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}

	public String getDiscountText() {
		return discountText;
	}

	public int getDiscountValue() {
		return discountValue;
	}

	public int getType() {
		return type;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setDiscountText(String discountText) {
		this.discountText = discountText;
	}

	public void setDiscountValue(int discountValue) {
		this.discountValue = discountValue;
	}

	public void setType(int type) {
		this.type = type;
	}
}
