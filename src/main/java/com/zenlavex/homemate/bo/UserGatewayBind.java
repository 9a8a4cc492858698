/*
 * Data holder linking a user to a gateway within a family, with a user type and location fields;
 * every field is read and written only through its plain getter and setter, with no validation.
 */
package com.zenlavex.homemate.bo;

/**
 * 用户与主机的绑定关系
 */
public class UserGatewayBind extends BaseBo {
    private static final long serialVersionUID = 267803515485495855L;
    /**
     * 绑定ID
     */
    private String bindId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 家庭ID
     */
    private String familyId;
    /**
     * 用户类型
     */
    private int userType;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latotide;
    /**
     * 国家
     */
    private String country;
    /**
     * 省/州
     */
    private String state;
    /**
     * 城市
     */
    private String city;

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * The user type is a bare int with no constants defined here, so an unset value reads as 0.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Coordinates are kept as strings exactly as given; nothing here parses or range-checks them,
     * so callers must convert and validate before any arithmetic.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Accessor pair for the latitude value under the name latotide; it is stored apart from
     * longitude and never checked against it.
     */
    public String getLatotide() {
        return latotide;
    }

    public void setLatotide(String latotide) {
        this.latotide = latotide;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
