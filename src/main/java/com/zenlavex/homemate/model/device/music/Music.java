/*
 * Holds one music track's metadata as a serializable bean, with string constants for its property
 * keys. getTitle does not return the stored title directly. It returns that title after
 * MusicLibUtils.getMusciNameExceptParentheses. toString prints the raw stored field instead.
 * Equality depends on musicId alone, and a track without an id is equal only to itself.
 */
package com.zenlavex.homemate.model.device.music;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.util.MusicLibUtils;

import java.io.Serializable;

public class Music extends BaseBo implements Serializable {

    /**
     * Property-name keys, most spelled exactly like the fields below, so code that reads or writes
     * this type by name can share one spelling.
     */
    public static final String MUSICID = "musicId";
    public static final String SOURCE = "source";
    public static final String TITLE = "title";
    public static final String SINGER = "singer";
    public static final String ALBUMS = "albums";
    public static final String IMAGEURL = "imageUrl";
    public static final String DURATION = "duration";
    public static final String SONG_SIZE = "songSize";
    public static final String SEQUENCE = "sequence";
    public static final String MUSIC_TYPE = "musicType";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATE_TIME = "updateTime";
    public static final String FAVORITE_MUSIC_ID = "favoriteMusicId";
    public static final String INITIAL = "initial";


    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after the class
     * changes. Changing this number makes those stored instances fail to deserialize.
     */
    private static final long serialVersionUID = -8131493986421707621L;

    private String musicId;
    private int source;
    private String title;
    private String singer;
    private String albums;
    private String imageUrl;                        //封面URL
    private long duration;
    private int songSize;
    private int sequence;
    private String musicType;
    private String favoriteMusicId;
    private String initial;

    public String getAlbums() {
        return albums;
    }

    public long getDuration() {
        return duration;
    }

    public String getFavoriteMusicId() {
        return favoriteMusicId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInitial() {
        return initial;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicType() {
        return musicType;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSinger() {
        return singer;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        // The result can differ from what setTitle stored, because the title goes through
        // MusicLibUtils.getMusciNameExceptParentheses first. MusicControl.playAssignSong sends
        // this processed value, not the raw field.
        return MusicLibUtils.getMusciNameExceptParentheses(title);
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavoriteMusicId(String favoriteMusicId) {
        this.favoriteMusicId = favoriteMusicId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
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

    public int getSongSize() {
        return songSize;
    }

    public void setSongSize(int songSize) {
        this.songSize = songSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass is
        // never equal to a plain Music.
        if (Music.class != obj.getClass()) {
            return false;
        }
        final Music other = (Music) obj;
        if (other.getMusicId() == null) {
            return false;
        }
        if (musicId == null) {
            return false;
        }
        if (!musicId.equals(other.getMusicId())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses the raw title field, not getTitle, so the text here can differ from what callers
        // see through the getter.
        return "Music{" +
                "musicId='" + musicId + '\'' +
                ", source=" + source +
                ", title='" + title + '\'' +
                ", singer='" + singer + '\'' +
                ", albums='" + albums + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", duration=" + duration +
                ", songSize=" + songSize +
                ", sequence=" + sequence +
                ", musicType='" + musicType + '\'' +
                ", favoriteMusicId='" + favoriteMusicId + '\'' +
                ", initial='" + initial + '\'' +
                '}';
    }
}
