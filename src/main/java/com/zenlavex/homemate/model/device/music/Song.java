/*
 * Serializable song record holding two sets of fields. One set is keyed by a string songId with
 * name and singer. The other set, reached through the "Hope" accessors, holds an int musicId,
 * musicName, authorName, albumName, displayName and deviceId. getName and getSinger pick the set:
 * an empty songId means they read the Hope set. isSameSong matches an id against either id. select
 * and playing are plain flags kept alongside the data.
 */
package com.zenlavex.homemate.model.device.music;

import android.text.TextUtils;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

public class Song implements Serializable {
    public static final transient String NAME = "name";
    public static final transient String SONG_ID = "songId";
    public static final transient String SINGER = "singer";
    public static final transient String IMG_PATH = "imgPath";
    public static final transient String DURATION = "duration";
    public static final transient String SOURCE_TYPE = "sourceType";
    public static final transient String IS_LOCAL = "isLocal";
    private int sourceType;
    private String songId;//标识
    private String name;
    private int isLocal;
    private String singer;
    private String imgPath;// 歌曲封面图片路径
    private int duration;//歌曲时长
    /**
     * long id, read and written only through getHopeDeviceId and setHopeDeviceId.
     */
    private long deviceId;

    private String musicName;
    private int musicId;
    private String authorName;
    private String albumName;
    private String displayName;
    private boolean select;
    private boolean playing;

    /**
     * Returns false for a null song or an empty id. Otherwise the id matches songId first, when
     * songId is non-empty. If that does not match, it is compared with the int musicId as text.
     * Example: songId empty, musicId 42, id "42" gives true.
     */
    public static boolean isSameSong(Song song, String musicId) {
        if (song == null || TextUtils.isEmpty(musicId)) {
            return false;
        }
        boolean same = false;
        // A non-empty songId that differs still falls through to the musicId check. So songId "x"
        // with the default musicId 0 matches the id "0".
        if (!TextUtils.isEmpty(song.getSongId()) && StringUtil.isEqual(musicId, song.getSongId())) {
            same = true;
        } else if (StringUtil.isEqual(musicId, song.getHopeMusicId() + "")) {
            same = true;
        }
        return same;
    }


    public int getDuration() {
        return duration;
    }

    public String getHopeAlbumName() {
        return albumName;
    }

    public String getHopeAuthorName() {
        return authorName;
    }

    public long getHopeDeviceId() {
        return deviceId;
    }

    public String getHopeDisplayName() {
        return displayName;
    }

    public int getHopeMusicId() {
        return musicId;
    }

    public String getHopeMusicName() {
        return musicName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getIsLocal() {
        return isLocal;
    }

    public String getName() {
        // An empty or null songId returns musicName, otherwise name. A setName call has no visible
        // effect until songId is set.
        return isHopeSong() ? getHopeMusicName() : name;
    }

    private boolean isHopeSong() {
        // TextUtils.isEmpty treats both null and "" as empty, so either value selects the Hope
        // fields.
        return TextUtils.isEmpty(songId);
    }

    public String getSinger() {
        // Chooses between authorName and singer the same way getName chooses between the names.
        return isHopeSong() ? getHopeAuthorName() : singer;
    }

    public String getSongId() {
        return songId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHopeAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setHopeAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setHopeDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setHopeDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHopeMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setHopeMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        // Prints only the songId-side fields, not the Hope fields or the flags. It ends with
        // Object's toString, the class name and hash.
        return "Song{" +
                "sourceType=" + sourceType +
                ", songId='" + songId + '\'' +
                ", name='" + name + '\'' +
                ", isLocal=" + isLocal +
                ", singer='" + singer + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", duration=" + duration +
                "} " + super.toString();
    }
}
