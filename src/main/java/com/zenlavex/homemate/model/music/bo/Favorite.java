/*
 * Carries one favorited track's data: three identifier strings, display text, an image URL string,
 * and two int codes named source and type. Every field is a bare property with a getter and
 * setter, and nothing is checked or computed, so an unset String reads null and an unset int reads
 * 0.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class Favorite implements Serializable {
	private String albums;
	/**
	 * favoriteId, favoriteMusicId and musicId are independent strings that the class never links
	 * or compares.
	 */
	private String favoriteId;
	private String favoriteMusicId;
	private String imageUrl;
	private String musicId;
	private String singer;
	private int source;
	private String title;
	private int type;

	public String getAlbums() {
		return albums;
	}

	public String getFavoriteId() {
		return favoriteId;
	}

	public String getFavoriteMusicId() {
		return favoriteMusicId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMusicId() {
		return musicId;
	}

	public String getSinger() {
		return singer;
	}

	public int getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setAlbums(String albums) {
		this.albums = albums;
	}

	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}

	public void setFavoriteMusicId(String favoriteMusicId) {
		this.favoriteMusicId = favoriteMusicId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}
