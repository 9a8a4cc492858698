/*
 * Holds one language's version of an app's configurable texts and links for a vendor. These cover
 * company contact details, start screen text, shop, feedback, agreement, privacy, resource and
 * update-history addresses, app name, and SMS and email content. Every value is a String that
 * starts as null and changes only through its setter. No method checks, trims or combines values,
 * so any validation or fallback between languages has to happen in the code that fills or reads
 * the object.
 */
package com.zenlavex.homemate.bo;

/**
 * APP配置的多语言
 */
public class AppSettingLanguage extends BaseBo {
    /**
     * Declared explicitly so the stream version does not follow the class shape; Java
     * serialization then accepts added or removed fields instead of rejecting older streams.
     */
    private static final long serialVersionUID = 3906901810761272488L;
    /**
     * 记录ID
     */
    private String id;
    /**
     * 厂商ID
     */
    private String factoryId;
    /**
     * 语言
     */
    private String language;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 公司联系人
     */
    private String companyContact;
    /**
     * 公司电话
     */
    private String companyTel;
    /**
     * 公司邮箱
     */
    private String companyMail;
    /**
     * 启动页文字
     */
    private String startTxt;
    /**
     * 用户协议地址
     */
    private String agreementUrl;
    /**
     * 商城名称
     */
    private String shopName;
    /**
     * 商城地址
     */
    private String shopUrl;
    /**
     * 意见反馈地址
     */
    private String adviceUrl;
    /**
     * APP名称
     */
    private String appName;
    /**
     * 短信内容
     */
    private String smsCtx;
    /**
     * 邮件内容
     */
    private String emailCtx;
    /**
     * 资源地址
     */
    private String sourceUrl;
    /**
     * 更新历史地址
     */
    private String updateHistoryUrl;
    /**
     * 隐私政策地址
     */
    private String privacyUrl;
    /**
     * 关键参数
     */
    private String keyParam;

    /**
     * The record id, factoryId and language are the only identifying values here; nothing in the
     * class requires them to be set or unique.
     */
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

    /**
     * Returned exactly as stored; the format of the language code is not checked here, so lookups
     * must match whatever string the setter received.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyContact() {
        return companyContact;
    }

    public void setCompanyContact(String companyContact) {
        this.companyContact = companyContact;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getCompanyMail() {
        return companyMail;
    }

    public void setCompanyMail(String companyMail) {
        this.companyMail = companyMail;
    }

    public String getStartTxt() {
        return startTxt;
    }

    public void setStartTxt(String startTxt) {
        this.startTxt = startTxt;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getAdviceUrl() {
        return adviceUrl;
    }

    public void setAdviceUrl(String adviceUrl) {
        this.adviceUrl = adviceUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * SMS and email bodies are kept as plain text per language; no placeholder substitution or
     * formatting happens in this class.
     */
    public String getSmsCtx() {
        return smsCtx;
    }

    public void setSmsCtx(String smsCtx) {
        this.smsCtx = smsCtx;
    }

    public String getEmailCtx() {
        return emailCtx;
    }

    public void setEmailCtx(String emailCtx) {
        this.emailCtx = emailCtx;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getUpdateHistoryUrl() {
        return updateHistoryUrl;
    }

    public void setUpdateHistoryUrl(String updateHistoryUrl) {
        this.updateHistoryUrl = updateHistoryUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getKeyParam() {
        return keyParam;
    }

    /**
     * Setting keyParam replaces the previous value; it is stored as an opaque string and never
     * parsed here.
     */
    public void setKeyParam(String keyParam) {
        this.keyParam = keyParam;
    }
}
