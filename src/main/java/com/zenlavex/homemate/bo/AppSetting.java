/*
 * Holds one app configuration per factory and platform: colors, splash duration, feature switches,
 * third-party login settings, map and core keys. It is a plain data holder. Every getter returns
 * its field exactly as set, with no parsing of colors or checks on keys. The switch fields are
 * ints rather than booleans, so callers decide which numbers mean on, and all int fields read 0
 * until set.
 */
package com.zenlavex.homemate.bo;

/**
 * APP配置
 */
public class AppSetting extends BaseBo {
    /**
     * Java serialization compares this value, so a change makes earlier serialized settings
     * unreadable.
     */
    private static final long serialVersionUID = 1352480949931472583L;
    /**
     * 配置ID
     */
    private String id;
    /**
     * 厂商ID
     */
    private String factoryId;
    /**
     * 平台
     */
    private String platform;
    /**
     * 背景色
     */
    private String bgColor;
    /**
     * 字体颜色
     */
    private String fontColor;
    /**
     * 主题色
     */
    private String topicColor;
    /**
     * 安防背景色
     */
    private String securityBgColor;
    /**
     * 启动页显示秒数
     */
    private int startSec;
    /**
     * 是否显示扫描
     */
    private int scanBarEnable;
    /**
     * 是否支持短信注册
     */
    private int smsRegisterEnable;
    /**
     * 是否支持邮箱注册
     */
    private int emailRegisterEnable;
    /**
     * QQ授权
     */
    private String qqAuth;
    /**
     * 微信授权
     */
    private String wechatAuth;
    /**
     * 微博授权
     */
    private String weiboAuth;
    /**
     * 小方授权
     */
    private String xiaoFAuthority;
    /**
     * 高德地图key
     */
    private String aMapKey;
    /**
     * 达拉核心码
     */
    private String daLaCoreCode;
    /**
     * 关键参数
     */
    private String keyParam;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The color is kept as raw text, and nothing here checks its format.
     */
    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getTopicColor() {
        return topicColor;
    }

    public void setTopicColor(String topicColor) {
        this.topicColor = topicColor;
    }

    public String getSecurityBgColor() {
        return securityBgColor;
    }

    public void setSecurityBgColor(String securityBgColor) {
        this.securityBgColor = securityBgColor;
    }

    /**
     * Any int is accepted, including zero and negative values.
     */
    public int getStartSec() {
        return startSec;
    }

    public void setStartSec(int startSec) {
        this.startSec = startSec;
    }

    /**
     * Read as an int, not a boolean; an unset value reads 0.
     */
    public int getScanBarEnable() {
        return scanBarEnable;
    }

    public void setScanBarEnable(int scanBarEnable) {
        this.scanBarEnable = scanBarEnable;
    }

    public int getSmsRegisterEnable() {
        return smsRegisterEnable;
    }

    public void setSmsRegisterEnable(int smsRegisterEnable) {
        this.smsRegisterEnable = smsRegisterEnable;
    }

    public int getEmailRegisterEnable() {
        return emailRegisterEnable;
    }

    public void setEmailRegisterEnable(int emailRegisterEnable) {
        this.emailRegisterEnable = emailRegisterEnable;
    }

    /**
     * The authorisation strings are stored and returned as plain text, with no encoding or
     * masking.
     */
    public String getQqAuth() {
        return qqAuth;
    }

    public void setQqAuth(String qqAuth) {
        this.qqAuth = qqAuth;
    }

    public String getWechatAuth() {
        return wechatAuth;
    }

    public void setWechatAuth(String wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    public String getWeiboAuth() {
        return weiboAuth;
    }

    public void setWeiboAuth(String weiboAuth) {
        this.weiboAuth = weiboAuth;
    }

    public String getXiaoFAuthority() {
        return xiaoFAuthority;
    }

    public void setXiaoFAuthority(String xiaoFAuthority) {
        this.xiaoFAuthority = xiaoFAuthority;
    }

    /**
     * Under JavaBeans naming, getaMapKey maps to the property aMapKey, whereas getAMapKey would
     * map to AMapKey.
     */
    public String getaMapKey() {
        return aMapKey;
    }

    public void setaMapKey(String aMapKey) {
        this.aMapKey = aMapKey;
    }

    public String getDaLaCoreCode() {
        return daLaCoreCode;
    }

    public void setDaLaCoreCode(String daLaCoreCode) {
        this.daLaCoreCode = daLaCoreCode;
    }

    /**
     * Returned exactly as set; this class does not interpret the parameter.
     */
    public String getKeyParam() {
        return keyParam;
    }

    public void setKeyParam(String keyParam) {
        this.keyParam = keyParam;
    }
}
