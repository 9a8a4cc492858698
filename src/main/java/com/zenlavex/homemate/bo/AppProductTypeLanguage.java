/*
 * Holds the product-type text for one language, including names, type strings, manual location and
 * level, as plain fields. It has no logic: each getter returns its field exactly as set, and level
 * reads 0 until set.
 */
package com.zenlavex.homemate.bo;

/**
 * 产品类型的多语言
 */
public class AppProductTypeLanguage extends BaseBo {
    /**
     * Java serialization compares this value, so changing it breaks earlier serialized data.
     */
    private static final long serialVersionUID = 1390860831388418075L;
    /**
     * 记录ID
     */
    private String id;
    /**
     * 产品名称ID
     */
    private String productNameId;
    /**
     * 语言
     */
    private String language;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 产品类型
     */
    private String productType;
    /**
     * 上一级产品类型
     */
    private String preProductType;
    /**
     * 说明书地址
     */
    private String manualUrl;
    /**
     * 层级
     */
    private int level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses the same field name as AppProductType.productNameId, but nothing in this class checks
     * that the two values match.
     */
    public String getProductNameId() {
        return productNameId;
    }

    public void setProductNameId(String productNameId) {
        this.productNameId = productNameId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPreProductType() {
        return preProductType;
    }

    /**
     * This is a String, while AppProductType stores its counterpart as an id string; no conversion
     * happens here.
     */
    public void setPreProductType(String preProductType) {
        this.preProductType = preProductType;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }

    /**
     * An int field that reads 0 until it is set.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
