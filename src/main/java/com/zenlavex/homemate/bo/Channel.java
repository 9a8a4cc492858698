/*
 * Holds one set-top-box channel: its id, type, province, city, name and sequence number. Matching
 * column-name constants and plain accessors store and return values unchanged.
 */
package com.zenlavex.homemate.bo;

/**
 * 机顶盒频道类
 */
public class Channel extends BaseBo {

    private static final long serialVersionUID = 8338827935279163291L;
    public static final transient String CHANNEL_ID = "channelId";
    /**
     * Redeclares BaseBo.TYPE with the same value, which hides the inherited constant inside this
     * class.
     */
    public static final transient String TYPE = "type";
    public static final transient String PROVINCE = "province";
    public static final transient String CITY = "city";
    public static final transient String CHANNEL_NAME = "channelName";
    /**
     * Column key for the sequence field, an int with no range check in its setter.
     */
    public static final transient String SEQUENCE = "sequence";

    /**
     * 频道ID
     */
    private String channelId;

    /**
     * 类别
     */
    private int type;

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 频道名
     */
    private String channelName;

    /**
     * 序列
     */
    private int sequence;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        // Prints only this class's fields; BaseBo's uid, times and delete flag are omitted because
        // super.toString() is not called.
        return "Channel{" +
                "channelId='" + channelId + '\'' +
                ", type=" + type +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", channelName='" + channelName + '\'' +
                ", sequence=" + sequence +
                '}';
    }
}
