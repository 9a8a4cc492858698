/*
 * Holds a user-defined channel for a device: its own id, a set-top-box channel id, a channel
 * number, a city note, a name and a sequence. Column-name constants cover these fields except
 * deviceId; for that field BaseBo.DEVICE_ID holds the same key. Accessors store and return values
 * unchanged.
 */
package com.zenlavex.homemate.bo;

/**
 * 自定义频道对象
 */
public class CustomChannel extends BaseBo {
    /**
     * Fixed serialization version for this class; changing it makes earlier serialized forms
     * unreadable.
     */
    private static final long serialVersionUID = 8338727933279263288L;
    public static final transient String CUSTOM_CHANNEL_ID = "customChannelId";
    public static final transient String STB_CHANNEL_ID = "stbChannelId";
    /**
     * Key for the int channel number, kept separate from the String ids customChannelId and
     * stbChannelId.
     */
    public static final transient String CHANNEL = "channel";
    /**
     * Same key text as Channel.CITY; the two classes declare it separately and do not share the
     * constant.
     */
    public static final transient String CITY = "city";
    public static final transient String CHANNEL_NAME = "channelName";
    public static final transient String SEQUENCE = "sequence";
    /**
     * 自定义频道ID
     */
    private String customChannelId;
    /**
     * 机顶盒频道ID
     */
    private String stbChannelId;
    /**
     * 频道号
     */
    private int channel;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 为增加的频道所在城市做备注用.
     */
    private String city;
    /**
     * 频道名称
     */
    private String channelName;
    /**
     * 索引序列
     */
    private int sequence;

    public String getCustomChannelId() {
        return customChannelId;
    }

    public void setCustomChannelId(String customChannelId) {
        this.customChannelId = customChannelId;
    }

    public String getStbChannelId() {
        return stbChannelId;
    }

    public void setStbChannelId(String stbChannelId) {
        this.stbChannelId = stbChannelId;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * The channel number is stored as given, with no range check.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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
        // Prints neither stbChannelId nor any of BaseBo's fields.
        return "CustomChannel{" +
                "customChannelId='" + customChannelId + '\'' +
                ", channel=" + channel +
                ", deviceId='" + deviceId + '\'' +
                ", city='" + city + '\'' +
                ", channelName='" + channelName + '\'' +
                ", sequence=" + sequence +
                '}';
    }
}
