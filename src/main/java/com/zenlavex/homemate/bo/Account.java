/*
 * Holds one user account as plain fields with getters and setters, covering login identity,
 * family, account type, data centre and region. No method validates, converts or copies a value;
 * each accessor reads or writes its field directly.
 */
package com.zenlavex.homemate.bo;

/**
 * 账号信息
 */
public class Account extends BaseBo {
    /**
     * Java serialization compares this value; changing it stops earlier serialized Account data
     * from being read back.
     */
    private static final long serialVersionUID = 3561505522469870563L;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 密码
     */
    private String password;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 家庭ID
     */
    private String familyId;
    /**
     * 用户类型
     */
    private int userType;
    /**
     * 注册类型
     */
    private int registerType;
    /**
     * 数据中心
     */
    private int idc;
    /**
     * 区号
     */
    private String areaCode;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored string exactly as set. Nothing in this class hashes, masks or clears it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * userType, registerType and idc are ints, so they read 0 until set, and 0 cannot be told
     * apart from "never set".
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public int getIdc() {
        return idc;
    }

    public void setIdc(int idc) {
        this.idc = idc;
    }

    /**
     * Stored as a String, so whatever text was set, including a leading plus or zero, is returned
     * unchanged.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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
