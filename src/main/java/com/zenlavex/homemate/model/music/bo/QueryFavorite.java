/*
 * Pairs a musicId with a favoriteMusicId. Only a two-argument constructor is declared, so there is
 * no no-argument constructor: both values are supplied at creation and can later be replaced
 * through the setters.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * 描述：
 *判断音乐是否被收藏
 */
public class QueryFavorite implements Serializable {
	private String musicId;
	private String favoriteMusicId;

	public QueryFavorite(String musicId, String favoriteMusicId) {
		this.musicId = musicId;
		this.favoriteMusicId = favoriteMusicId;
	}

	public String getFavoriteMusicId() {
		return favoriteMusicId;
	}

	public String getMusicId() {
		return musicId;
	}

	public void setFavoriteMusicId(String favoriteMusicId) {
		this.favoriteMusicId = favoriteMusicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}
}
