// Stand-in for the Mili smart SDK (com.mili.smartsdk, not served by any registry): an electronic key: the room it opens, when it starts,
// how long it is valid and how many times it can be used.
package com.mili.smartsdk.qrcode.entity;

/**
 * 电子钥匙：房号、生效时间（秒）、有效时长（分钟）、可用次数。
 */
public class EKeyInfo {

    public static final int TYPE_VISITOR = 2;

    private final int keyType;
    private String userRoom = "";
    private long beginTime;
    private int validTime;
    private int limitCount;

    private EKeyInfo(int keyType) {
        this.keyType = keyType;
    }

    public static EKeyInfo newVisitorKey() {
        return new EKeyInfo(TYPE_VISITOR);
    }

    public EKeyInfo setUserRoom(String userRoom) {
        this.userRoom = userRoom;
        return this;
    }

    public EKeyInfo setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public EKeyInfo setValidTime(int validTime) {
        this.validTime = validTime;
        return this;
    }

    public EKeyInfo setLimitCount(int limitCount) {
        this.limitCount = limitCount;
        return this;
    }

    public int getKeyType() {
        return keyType;
    }

    public String getUserRoom() {
        return userRoom;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getValidTime() {
        return validTime;
    }

    public int getLimitCount() {
        return limitCount;
    }
}
