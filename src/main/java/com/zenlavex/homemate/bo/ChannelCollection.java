/*
 * Records a channel that a device has saved as a favorite: the collection's own id, the device id,
 * the channel number, a high-definition flag and a country id. Column-name constants cover every
 * field except deviceId; for that field the inherited BaseBo.DEVICE_ID holds the same key.
 */
package com.zenlavex.homemate.bo;

public class ChannelCollection extends BaseBo {
    private static final long serialVersionUID = -4881465143183894263L;
    public static final transient String CHANNEL_COLLECTION_ID = "channelCollectionId";
    /**
     * Same key text as Channel.CHANNEL_ID, but here channelId is an int, while Channel stores its
     * channelId as a String.
     */
    public static final transient String CHANNEL_ID = "channelId";
    public static final transient String IS_HD = "isHd";
    public static final transient String COUNTRY_ID = "countryId";
    /**
     * 机顶盒收藏ID
     */
    private String channelCollectionId;
    /**
     * 设备号
     */
    private String deviceId;
    /**
     * 频道号
     */
    private int channelId;
    /**
     * 是否高清
     */
    private int isHd;
    /**
     * 国家ID.
     */
    private String countryId;

    public String getChannelCollectionId() {
        return channelCollectionId;
    }

    public void setChannelCollectionId(String channelCollectionId) {
        this.channelCollectionId = channelCollectionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the raw integer flag; no boolean view of it is offered.
     */
    public int getIsHd() {
        return isHd;
    }

    public void setIsHd(int isHd) {
        this.isHd = isHd;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
