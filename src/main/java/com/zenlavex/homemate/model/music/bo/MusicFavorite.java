/*
 * Carries an error code, an error message and a limit count, and prints all three in toString for
 * logging.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class MusicFavorite implements Serializable {
	private static final long serialVersionUID = -6823782434475013635L;
	private int errorCode;
	private String errorMessage;
	/**
	 * Defaults to 0 when never set, so a real limit of 0 cannot be told apart from a missing
	 * value.
	 */
	private int limitCount;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	@Override
	public String toString() {
		return "MusicFavorite{" +
				"errorCode=" + errorCode +
				", errorMessage='" + errorMessage + '\'' +
				", limitCount=" + limitCount +
				'}';
	}
}
