/*
 * Holds the values for one gateway bind request as plain fields with getters and setters. It does
 * no checks, so unset strings stay null and unset numbers stay 0.
 */
package com.zenlavex.homemate.model.gateway;

/**
 * Description:网关绑定请求参数
 */
public class GatewayBindParam {

    /**
     * Key names matching the utcTime, zoneOffset, dstOffset and language fields; no keys are
     * declared for the other fields.
     */
    public final static String UTCTIME = "utcTime";
    public final static String ZONEOFFSET = "zoneOffset";
    public final static String DSTOFFSET = "dstOffset";
    public final static String LANGUAGE = "language";

    /**
     * Identifies the hub being bound; the remaining string fields describe the user and family
     * making the request.
     */
    private String uid; // 网关的uid
    private String userName;
    private String phone;
    private String email;
    private String userId;
    private String familyId;
    private String password;
    /**
     * Both type codes are stored as given; no allowed values are defined here.
     */
    private int userType;
    private int registerType;
    private String language;
    /**
     * The time values are stored as given, with no unit or range enforced.
     */
    private long utcTime;
    private int zoneOffset;
    private int dstOffset;

    public int getDstOffset() {
        return dstOffset;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getLanguage() {
        return language;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public int getRegisterType() {
        return registerType;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public int getZoneOffset() {
        return zoneOffset;
    }

    public void setDstOffset(int dstOffset) {
        this.dstOffset = dstOffset;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public void setZoneOffset(int zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, null fields print as null, and numbers print bare.
        return "GatewayBindParam{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", userId='" + userId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", password='" + password + '\'' +
                ", userType=" + userType +
                ", registerType=" + registerType +
                ", language='" + language + '\'' +
                ", utcTime=" + utcTime +
                ", zoneOffset=" + zoneOffset +
                ", dstOffset=" + dstOffset +
                '}';
    }
}
