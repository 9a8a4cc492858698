/*
 * Address parts plus longitude and latitude, all Strings and all null until set. Coordinates are
 * kept as text, so parsing to numbers and range checks, such as latitude between -90 and 90,
 * belong to the code that reads them.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 地址信息，以JSON形式保存在家庭的position字段中
 */
public class HMAddress implements Serializable {
    private static final long serialVersionUID = 1592385559855873182L;
    /**
     * 国家
     */
    private String country;
    /**
     * 省份
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 区县
     */
    private String district;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;

    public void setCountry(String country) {
        this.country = country;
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

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Coordinates are taken as text exactly as given; for example "120.15" stays a String, with no
     * conversion or rounding.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
