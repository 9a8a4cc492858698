/*
 * Holds one language resource record for data collection: its own id, the data id it belongs to,
 * and a language version. It also holds the product name, manufacturer name, default name and step
 * text in that language. Each field has a key constant spelled like it and plain accessors without
 * checks. toString quotes every value.
 */
package com.zenlavex.homemate.bo;

/**
 * 数据采集-语言资源实体类
 */

public class DeviceLanguage extends BaseBo {
    private static final long serialVersionUID = 6524778522140513367L;
    //设备语言信息标识
    public static final transient String DEVICE_LANGUAGE_ID = "deviceLanguageId";
    //数据标识
    public static final transient String DATA_ID = "dataId";
    //语言版本
    public static final transient String LANGUAGE = "language";
    //产品型号名称
    public static final transient String PRODUCT_NAME = "productName";
    //制造商型号名称
    public static final transient String MANUFACTURER = "manufacturer";
    //默认名称
    public static final transient String DEFAULT_NAME = "defaultName";
    //步骤信息
    public static final transient String STEP_INFO = "stepInfo";

    //设备语言信息标识
    private String deviceLanguageId;

    //数据标识
    private String dataId;

    //语言版本
    private String language;

    //型号名称
    private String productName;

    //制造商型号名称
    private String manufacturer;

    //默认名称
    private String defaultName;

    //步骤信息
    private String stepInfo;

    public String getDataId() {
        return dataId;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public String getDeviceLanguageId() {
        return deviceLanguageId;
    }

    public String getLanguage() {
        return language;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returns the step text as one string; any inner structure is left to the caller to read.
     */
    public String getStepInfo() {
        return stepInfo;
    }

    /**
     * Setters store the given string as is, so an empty value prints as '' and a null one as
     * 'null' in toString.
     */
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setDeviceLanguageId(String deviceLanguageId) {
        this.deviceLanguageId = deviceLanguageId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStepInfo(String stepInfo) {
        this.stepInfo = stepInfo;
    }

    /**
     * Does not append BaseBo's toString, so base fields such as times are not shown, unlike in
     * DeviceIr and DeviceJoinIn.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceLanguage{");
        sb.append("deviceLanguageId='").append(deviceLanguageId).append('\'');
        sb.append(", dataId='").append(dataId).append('\'');
        sb.append(", language='").append(language).append('\'');
        sb.append(", productName='").append(productName).append('\'');
        sb.append(", manufacturer='").append(manufacturer).append('\'');
        sb.append(", defaultName='").append(defaultName).append('\'');
        sb.append(", stepInfo='").append(stepInfo).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
