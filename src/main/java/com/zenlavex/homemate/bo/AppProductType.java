/*
 * Holds one product-type entry: ids, language, display resources, ordering, level and a custom
 * name. Every accessor reads or writes its field directly, without validation. The int fields
 * verCode, sequence and level read 0 until they are set.
 */
package com.zenlavex.homemate.bo;

/**
 * 产品类型
 */
public class AppProductType extends BaseBo {
    /**
     * Java serialization compares this value, so a change makes earlier serialized objects
     * unreadable.
     */
    private static final long serialVersionUID = 1859237271656111506L;
    /**
     * 厂商ID
     */
    private String factoryId;
    /**
     * 产品类型ID
     */
    private String productTypeId;
    /**
     * 版本号
     */
    private int verCode;
    /**
     * 语言
     */
    private String language;
    /**
     * 上一级产品类型ID
     */
    private String preProductTypeId;
    /**
     * 产品名称ID
     */
    private String productNameId;
    /**
     * 小图标地址
     */
    private String smallIconUrl;
    /**
     * 详情图标地址
     */
    private String detailIconUrl;
    /**
     * 排序
     */
    private int sequence;
    /**
     * 页面地址
     */
    private String viewUrl;
    /**
     * 层级
     */
    private int level;
    /**
     * 自定义名称
     */
    private String customName;
    /**
     * 说明书地址
     */
    private String manualUrl;

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    /**
     * An int field, so an entry that was never given a version reads 0.
     */
    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPreProductTypeId() {
        return preProductTypeId;
    }

    /**
     * Stores the given id as is; nothing here checks that an entry with that id exists or that
     * entries do not form a loop.
     */
    public void setPreProductTypeId(String preProductTypeId) {
        this.preProductTypeId = preProductTypeId;
    }

    public String getProductNameId() {
        return productNameId;
    }

    public void setProductNameId(String productNameId) {
        this.productNameId = productNameId;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public String getDetailIconUrl() {
        return detailIconUrl;
    }

    public void setDetailIconUrl(String detailIconUrl) {
        this.detailIconUrl = detailIconUrl;
    }

    /**
     * Nothing here sorts by this value or keeps it unique; it is only stored.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCustomName() {
        return customName;
    }

    /**
     * Kept separate from the name-related fields, and no method here falls back from one to the
     * other.
     */
    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }
}
