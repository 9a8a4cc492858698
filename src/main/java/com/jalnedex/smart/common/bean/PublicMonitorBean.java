/*
 * Mutable holder for one monitoring device entry, with hand-written getters and setters and no
 * validation. It carries device and extension ids and names, a type string, a decrypt key and a
 * path. It also tracks playback with an int playState and two boolean flags, isLoading and isPlay.
 * Field declarations are interleaved with the accessors instead of grouped at the top.
 */
package com.jalnedex.smart.common.bean;

public class PublicMonitorBean {
    public String getLvdeviceId() {
        return lvdeviceId;
    }

    public void setLvdeviceId(String lvdeviceId) {
        this.lvdeviceId = lvdeviceId;
    }

    public String getLvdeviceName() {
        return lvdeviceName;
    }

    public void setLvdeviceName(String lvdeviceName) {
        this.lvdeviceName = lvdeviceName;
    }

    private String lvdeviceId;

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    private String lvdeviceName;
    private String extId;
    private String extName;
    private String type;
    /**
     * These two fields start with a capital letter while their accessors use getDecryptKey and
     * getPath. Code that reads fields directly sees the names DecryptKey and Path, while
     * accessor-based code sees decryptKey and path.
     */
    private String DecryptKey;
    private String Path;
    private int playState;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDecryptKey() {
        return DecryptKey;
    }

    public void setDecryptKey(String decryptKey) {
        DecryptKey = decryptKey;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Both flags default to false and playState defaults to 0 until their setters are called.
     */
    private boolean isLoading;
    private boolean isPlay;
}
