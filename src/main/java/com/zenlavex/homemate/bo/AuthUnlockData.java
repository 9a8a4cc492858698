/*
 * Holds one door-lock unlock authorization: who granted it, which device and phone it covers, the
 * day and time window, how many unlocks it allows, its result status, whether the SMS should be
 * resent, and the password open type. Plain getters and setters store values unchanged. isAuthOnce
 * and isSmsResend turn integer codes into booleans, and the boolean overload of setIsSmsResend
 * turns one back into a code. The string constants spell each field's name and are marked as
 * database field keys. The shared uid, user name, timestamps and delete flag come from BaseBo.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class AuthUnlockData extends BaseBo implements Serializable {

    /**
     * Fixed serialization version; changing it stops Java serialization from reading instances
     * written with the old value.
     */
    private static final long serialVersionUID = -2422246943610223481L;
    /**
     * 别人取得授权手机号
     */
    String authorizer;
    /**
     * 授权开锁ID
     */
    private String authorizedUnlockId;
    /**
     * 页面绑定的设备ID
     */
    private String deviceId;

    /**
     * Integer authorization id, kept apart from the string authorizedUnlockId; setAuthorizedId
     * below writes this field.
     */
    private int authorizedId;
    /**
     * 授权手机号
     */
    private String phone;
    /**
     * 授权的日，一般有周一、周二，每日
     */
    private String day;
    /**
     * 授权的时间
     */
    private int time;
    /**
     * 授权开关门次数，一般有一次开关门，无限次开关门
     */
    private int number;
    /**
     * 一次授权开门权限开始时间
     */
    private int startTime;
    /**
     * 定义
     * -1（无限制）
     * 0--255（有限制）
     */
    private int unlockNum;
    /**
     * 授权状态  0授权成功1授权失败
     */
    private int authorizeStatus;
    /**
     * 是否重新发送短信，1：是，0：否
     */
    private int isSmsResend;
    /**
     * 该门锁密码开门类型
     */
    private int pwdUseType;
    //数据库字段
    public static final transient String AUTHORIZED_ID = "authorizedId";
    /**
     * 授权开锁ID
     */
    public static final transient String AUTHORIZED_UNLOCK_ID = "authorizedUnlockId";
    /**
     * Unlike its neighbours this key is not marked transient, which changes nothing for a static
     * field under serialization.
     */
    public static final String AUTHORIZER = "authorizer";
    /**
     * 授权手机号
     */
    public static final transient String PHONE = "phone";
    /**
     * 授权的日
     */
    public static final transient String DAY = "day";
    /**
     * 授权的时间
     */
    public static final transient String TIME = "time";
    /**
     * 授权开关门次数，一般有一次开关门，无限次开关门
     */
    public static final transient String NUMBER = "number";
    /**
     * 一次授权开门权限开始时间
     */
    public static final transient String START_TIME = "startTime";
    /**
     * 定义
     * -1（无限制）
     * 0--255（有限制）
     */
    public static final transient String UNLOCK_NUM = "unlockNum";
    /**
     * 授权状态  0授权成功1授权失败
     */
    public static final transient String AUTHORIZE_STATUS = "authorizeStatus";
    /**
     * 是否重新发送短信，1：是，0：否
     */
    public static final transient String IS_SMS_RESEND = "isSmsResend";
    /**
     * 该门锁密码开门类型
     */
    public static final transient String PWD_USE_TYPE = "pwdUseType";

    /**
     * 授权是否一次
     *
     * @return 多次返回false；
     */
    public boolean isAuthOnce() {
        // Only a count of exactly 1 counts as a single authorization; 0 or any other count, such
        // as 5, returns false.
        return number == 1;
    }

    /**
     * 是否重新发送短信
     *
     * @return 是返回true，否返回false
     */
    public boolean isSmsResend() {
        // Only the code 1 gives true; 0 or any other stored value gives false.
        return isSmsResend == 1;
    }

    /**
     * Returns the raw integer code, not the boolean that isSmsResend() derives from it.
     */
    public int getIsSmsResend() {
        return isSmsResend;
    }

    public void setIsSmsResend(int isSmsResend) {
        this.isSmsResend = isSmsResend;
    }

    public String getAuthorizedUnlockId() {
        return authorizedUnlockId;
    }

    public void setAuthorizedUnlockId(String authorizedUnlockId) {
        this.authorizedUnlockId = authorizedUnlockId;
    }

    public String getAuthorizer() {
        return authorizer;
    }


    public void setAuthorizer(String authorizer) {
        this.authorizer = authorizer;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAuthorizeStatus() {
        return authorizeStatus;
    }

    public void setAuthorizeStatus(int authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    /**
     * The parameter is named unlockId, but the value is stored in authorizedId.
     */
    public void setAuthorizedId(int unlockId) {
        this.authorizedId = unlockId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }

    public int getPwdUseType() {
        return pwdUseType;
    }

    public void setPwdUseType(int pwdUseType) {
        this.pwdUseType = pwdUseType;
    }

    @Override
    public String toString() {
        // Lists only this class's fields; BaseBo's uid, times and delete flag are left out because
        // super.toString() is not called.
        return "AuthUnlockData{" +
                "authorizer='" + authorizer + '\'' +
                ", authorizedUnlockId='" + authorizedUnlockId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", authorizedId=" + authorizedId +
                ", phone='" + phone + '\'' +
                ", day='" + day + '\'' +
                ", time=" + time +
                ", number=" + number +
                ", startTime=" + startTime +
                ", unlockNum=" + unlockNum +
                ", authorizeStatus=" + authorizeStatus +
                ", isSmsResend=" + isSmsResend +
                ", pwdUseType=" + pwdUseType +
                '}';
    }

    /**
     * Boolean overload of the int setter: true stores 1 and false stores 0, so isSmsResend() reads
     * back the same boolean.
     */
    public void setIsSmsResend(boolean isSmsResend) {
        this.isSmsResend = isSmsResend ? 1 : 0;
    }
}
