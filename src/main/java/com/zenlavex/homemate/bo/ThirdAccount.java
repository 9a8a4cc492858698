/*
 * Links a user id to an account on an external service. It holds the external id and user name,
 * its token, an avatar file reference, a phone number and two int type codes. The class only
 * stores these; no method checks that thirdId and userId are set together or compares tokens.
 */
package com.zenlavex.homemate.bo;

/**
 * 第三方账号
 */
public class ThirdAccount extends BaseBo {
    private static final long serialVersionUID = 2304519873940579164L;
    /**
     * 第三方账号记录ID
     */
    private String thirdAccountId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 第三方账号ID
     */
    private String thirdId;
    /**
     * 第三方用户名
     */
    private String thirdUserName;
    /**
     * 第三方token
     */
    private String token;
    /**
     * 头像
     */
    private String file;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 用户类型
     */
    private int userType;
    /**
     * 注册类型
     */
    private int registerType;

    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public void setThirdAccountId(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    /**
     * The token sits in a plain String field and, not being transient, is written out with the
     * object during Java serialization.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * userType and registerType are separate int codes that both default to 0; nothing here maps
     * them to names.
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
}
