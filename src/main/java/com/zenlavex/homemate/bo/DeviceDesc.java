/*
 * Describes a device product: its id, source, several model names, picture address, endpoint set
 * and comma-separated type list, plus int flags for host, WiFi, device type and value-added
 * service. The string constants hold key names, most of them equal to a field name. Most fields
 * are set and read through plain accessors with no checking. toString prints every field, quoting
 * the text ones.
 */
package com.zenlavex.homemate.bo;

/**
 * 设备描述
 */
public class DeviceDesc extends BaseBo {
    /**
     * Key names spelled like the fields they refer to, so renaming a field means changing its
     * constant as well.
     */
    public static final transient String DEVICE_DESC_ID = "deviceDescId";
    public static final transient String SOURCE = "source";
    public static final transient String MODEL = "model";
    public static final transient String INTERNAL_MODEL = "internalModel";
    public static final transient String PRODUCT_MODEL = "productModel";
    public static final transient String PIC_URL = "picUrl";
    public static final transient String ENDPOINT_SET = "endpointSet";
    public static final transient String TYPE = "type";
    public static final transient String DEVICE_FLAG = "deviceFlag";
    public static final transient String WIFI_FLAG = "wifiFlag";
    public static final transient String HOST_FLAG = "hostFlag";
    public static final transient String VALUE_ADDED_SERVICE="valueAddedService";
    public static final transient String PLUGIN_FLAG="pluginFlag";
    private static final long serialVersionUID = -3402066703407452248L;

    /**
     * 描述Id
     */
    private String deviceDescId;

    /**
     * 来源
     */
    private String source;

    /**
     * 型号
     */
    private String model;

    /**
     * Two further model names kept next to model. The code stores and prints them without relating
     * them to each other or to model.
     */
    private String internalModel;

    private String productModel;

    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * Held as one string; nothing here parses it into separate endpoints.
     */
    private String endpointSet;

    /**
     * 设备类型,多个类型用逗号分割
     */
    private String type;

    /**
     * 主机标识,0-非主机,1-主机
     */
    private int hostFlag;

    /**
     * wifi标识,0-非wifi产品,1-wifi产品
     */
    private int wifiFlag = -1;

    /**
     * 设备标识
     */
    private int deviceFlag;

    /**
     * 增值服务标识 0-不支持，1-支持
     */
    private int valueAddedService;

    public String getDeviceDescId() {
        return deviceDescId;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public String getEndpointSet() {
        return endpointSet;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getModel() {
        return model;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the raw comma-separated text. A caller needing single types must split it, so "1,2"
     * becomes 1 and 2.
     */
    public String getType() {
        return type;
    }

    public int getValueAddedService() {
        return valueAddedService;
    }

    /**
     * Returns -1 for a new object, because the field starts at -1 rather than the documented 0 or
     * 1. This lets a caller tell an unset flag from a non-WiFi product.
     */
    public int getWifiFlag() {
        return wifiFlag;
    }

    public void setDeviceDescId(String deviceDescId) {
        this.deviceDescId = deviceDescId;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public void setEndpointSet(String endpointSet) {
        this.endpointSet = endpointSet;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValueAddedService(int valueAddedService) {
        this.valueAddedService = valueAddedService;
    }

    public void setWifiFlag(int wifiFlag) {
        this.wifiFlag = wifiFlag;
    }

    /**
     * Text fields appear in single quotes and print 'null' when unset. Int flags print bare, so a
     * new object shows wifiFlag=-1 and the other flags 0.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceDesc{");
        stringBuilder.append("deviceDescId='").append(deviceDescId).append('\'');
        stringBuilder.append(", source='").append(source).append('\'');
        stringBuilder.append(", model='").append(model).append('\'');
        stringBuilder.append(", internalModel='").append(internalModel).append('\'');
        stringBuilder.append(", productModel='").append(productModel).append('\'');
        stringBuilder.append(", picUrl='").append(picUrl).append('\'');
        stringBuilder.append(", endpointSet='").append(endpointSet).append('\'');
        stringBuilder.append(", type='").append(type).append('\'');
        stringBuilder.append(", hostFlag=").append(hostFlag);
        stringBuilder.append(", wifiFlag=").append(wifiFlag);
        stringBuilder.append(", deviceFlag=").append(deviceFlag);
        stringBuilder.append(", valueAddedService=").append(valueAddedService);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
