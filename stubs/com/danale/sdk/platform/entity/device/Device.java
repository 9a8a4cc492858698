// Stand-in for the Danale camera SDK (not served by any registry): a camera of the account, as the platform describes it.
package com.danale.sdk.platform.entity.device;

import com.danale.sdk.device.bean.CmdDeviceInfo;
import com.danale.sdk.device.constant.DeviceType;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台设备
 */
public class Device {
    private String deviceId;
    private String alias;
    private DeviceType deviceType;
    private List<ProductType> productTypes = new ArrayList<>();
    private OnlineType onlineType = OnlineType.OFFLINE;
    private int channelNum = 1;

    public Device() {
    }

    public Device(String deviceId, DeviceType deviceType, ProductType productType, OnlineType onlineType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.productTypes.add(productType);
        this.onlineType = onlineType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public CmdDeviceInfo getCmdDeviceInfo() {
        return new CmdDeviceInfo(deviceId);
    }
}
