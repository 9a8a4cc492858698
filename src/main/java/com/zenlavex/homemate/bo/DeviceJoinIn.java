/*
 * Records one WiFi device's network-join capability entry: an id, the device MAC, a capability
 * value, an activation type, and the total and actual endpoint counts. Each of the six fields has
 * a key-name constant and a getter and setter pair that store values unchecked. toString lists all
 * six fields followed by BaseBo's text.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * WiFi设备入网设备能力
 */
public class DeviceJoinIn extends BaseBo implements Serializable {
    //唯一标识
    public static final transient String JOININ_ID = "joinInId";

    //设备的mac
    public static final transient String EXTADDR = "extAddr";

    //表示设备功能的特定数值
    public static final transient String CAPABILITIES = "capabilities";

    //设备激活类型：激活类型（type）：主机设备手动模式:0;主机设备自动模式:1;wifi设备和低功耗设备:2
    public static final transient String ACTIVET_YPE = "activeType";

    //设备总路数
    public static final transient String ENDPOINT_NUM = "endpointNum";

    //实际路数
    public static final transient String ACTUAL_NUM = "actualNum";

    private static final long serialVersionUID = -8131493986421707621L;

    /**
     * 唯一标识
     */
    private String joinInId;

    /**
     * 设备的mac
     */
    private String extAddr;

    /**
     * 表示设备功能的特定数值
     */
    private int capabilities;

    /**
     * 激活类型：激活类型（type）：
     * 主机设备手动模式:0;主机设备自动模式:1;wifi设备和低功耗设备:2
     */
    private int activeType;

    /**
     * 设备总路数
     */
    private int endpointNum;

    /**
     * 实际路数
     */
    private int actualNum;

    /**
     * joinInId.getter和setter
     */
    public String getJoinInId() {
        return joinInId;
    }

    public void setJoinInId(String joinInId){
        this.joinInId = joinInId;
    }

    /**
     * extAddr.getter和setter
     */
    public String getExtAddr() {
        return extAddr;
    }
    public void setExtAddr(String extAddr){
        this.extAddr = extAddr;
    }

    /**
     * capabilities.getter和setter
     */
    public int getCapabilities() {
        return capabilities;
    }
    /**
     * Kept as one int; nothing here splits it into separate capability bits or checks its range.
     */
    public void setCapabilities(int capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * activeType.getter和setter
     */
    public int getActiveType() {
        return activeType;
    }
    /**
     * Not checked against the documented 0, 1 or 2; any int is stored, negative ones included.
     */
    public void setActiveType(int activeType){
        this.activeType = activeType;
    }

    /**
     * endpointNum.getter和setter
     */
    public int getEndpointNum() {
        return endpointNum;
    }
    public void setEndpointNum(int endpointNum){
        this.endpointNum = endpointNum;
    }

    /**
     * actualNum.getter和setter
     */
    public int getActualNum() {
        return actualNum;
    }
    /**
     * Not compared with endpointNum, so an actual count above the total is stored as given.
     */
    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    /**
     * Appends BaseBo's toString after the closing brace, so the base fields follow the six listed
     * here in one line.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceJoinIn{");
        sb.append("joinInId=").append(joinInId);
        sb.append(", extAddr='").append(extAddr).append('\'');
        sb.append(", capabilities=").append(capabilities);
        sb.append(", activeType=").append(activeType);
        sb.append(", endpointNum=").append(endpointNum);
        sb.append(", actualNum=").append(actualNum);
        sb.append("} ");
        sb.append(super.toString());
        return sb.toString();
    }
}
