/*
 * Adds password details to the lock authorization fields of BleLockAuthUnLock: a day value, how
 * the password was generated and used, and the password both as stored and unencrypted. It only
 * holds data and checks no value.
 */
package com.zenlavex.homemate.bo.lock;

public class AutonomouslyLockAuthUnLock extends BleLockAuthUnLock {
    private String day;
    private int pwdGenerateType;//密码生成方式
    private int pwdUseType;//密码使用类型
    /**
     * Set on its own, apart from unencryptedPassword; neither setter derives the other value.
     */
    private String password;//密码
    private String unencryptedPassword;//未加密密码
    private int system;

    public AutonomouslyLockAuthUnLock() {
    }

    public String getDay() {
        return day;
    }

    public String getPassword() {
        return password;
    }

    public int getPwdGenerateType() {
        return pwdGenerateType;
    }

    public int getPwdUseType() {
        return pwdUseType;
    }

    public int getSystem() {
        return system;
    }

    public String getUnencryptedPassword() {
        return unencryptedPassword;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPwdGenerateType(int pwdGenerateType) {
        this.pwdGenerateType = pwdGenerateType;
    }

    public void setPwdUseType(int pwdUseType) {
        this.pwdUseType = pwdUseType;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setUnencryptedPassword(String unencryptedPassword) {
        this.unencryptedPassword = unencryptedPassword;
    }
}
