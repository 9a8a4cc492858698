/*
 * Carries one recommended brand entry: an id and name, an int brand type and device type, a sort
 * position and a language. Its key-name constants match the fields, and it adds only plain
 * accessors to BaseBo.
 */
package com.zenlavex.homemate.bo;

/**
 * 推荐品牌实体类
 */
public class DeviceBrand extends BaseBo {

    private static final long serialVersionUID = -7459288058715085332L;

    /**
     * Each constant holds the name of a field, BRANDNMAE included, so lookups by key must use
     * these exact strings.
     */
    public static final transient String BRANDID = "brandId";
    public static final transient String BRANDTYPE = "brandType";
    public static final transient String BRANDNMAE = "brandName";
    public static final transient String DEVICETYPE = "deviceType";
    public static final transient String LANGUAGE = "language";
    public static final transient String SEQUENCE = "sequence";

    private String brandId;
    private String brandName;
    private int brandType;
    private int deviceType;
    /**
     * Stored as given; nothing here sorts by it or checks its range.
     */
    private int sequence;
    private String language;

    
    public String getBrandId() {
        return brandId;
    }
  
    public String getBrandName() {
        return brandName;
    }
 
    public int getBrandType() {
        return brandType;
    }
  
    public int getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }
    
    public int getSequence() {
        return sequence;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;

    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;

    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;

    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;

    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Setters store values unchecked, so a null name or language passes straight through.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }



}
