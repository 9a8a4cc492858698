/*
 * Bean for a named song list: a source type, a list id and name, the songs themselves, and an md5
 * string.
 */
package com.zenlavex.homemate.model.device.music;

import com.zenlavex.homemate.bo.BaseBo;

import java.util.List;

public class SongList extends BaseBo {
    private int sourceType;
    private String songListId;
    private String songListName;
    /**
     * setSongs keeps the given list reference, and getSongs returns that same reference, so
     * changes to the list show through both.
     */
    private List<Song> songs;
    private String md5;

    public String getMd5() {
        return md5;
    }

    public String getSongListId() {
        return songListId;
    }

    public String getSongListName() {
        return songListName;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSongListId(String songListId) {
        this.songListId = songListId;
    }

    public void setSongListName(String songListName) {
        this.songListName = songListName;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        // songs prints through each Song.toString. The text ends with BaseBo's toString result.
        return "SongList{" +
                "sourceType=" + sourceType +
                ", songListId='" + songListId + '\'' +
                ", songListName='" + songListName + '\'' +
                ", songs=" + songs +
                ", md5='" + md5 + '\'' +
                "} " + super.toString();
    }
}
