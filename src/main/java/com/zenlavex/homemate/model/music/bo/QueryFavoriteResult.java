/*
 * Carries an error code and message with a list of QueryFavorite pairs. musicArr stays null until
 * setMusicArr runs, so callers must treat a missing list apart from an empty one.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;
import java.util.List;

public class QueryFavoriteResult implements Serializable {
	private int errorCode;
	private String errorMessage;
	private List<QueryFavorite> musicArr;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public List<QueryFavorite> getMusicArr() {
		return musicArr;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setMusicArr(List<QueryFavorite> musicArr) {
		this.musicArr = musicArr;
	}
}
