/*
 * Holds one third-party platform's authorization data, read through
 * QueryPlatformResponseBean.getOauth2Client and handed to
 * QueryAuthorizationRequest.onPlatformResult. It has plain getters and setters with no validation.
 * clientSecret and cloudUrl start with field initialisers. Gson builds this class through its
 * implicit no-argument constructor, so those initial values remain when the response JSON omits
 * the keys.
 */
package com.zenlavex.homemate.model.thirdplatform;

import java.io.Serializable;

public class PlatformAuthBean implements Serializable {

    private String accessToken;//平台授权Token
    private String clientId;//平台返回的ID
    /**
     * This initial value stays until setClientSecret or a parsed value replaces it.
     */
    private String clientSecret = "YOUR_CLIENT_SECRET";//平台返回的密钥
    /**
     * This initial value stays until setCloudUrl or a parsed value replaces it.
     */
    private String cloudUrl = "https://api-prod.smartmidea.net";//平台跳转地址
    private String logoUrl;//平台logo
    private int flag;
    private int expiresIn;
    /**
     * Stored as a long, unlike the int expiresIn.
     */
    private long updateTime;//本地更新时间
    private String prefixId;
    private String skillName;//第三方平台名称

    public String getAccessToken() {
        return accessToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public int getFlag() {
        return flag;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPrefixId() {
        return prefixId;
    }

    public String getSkillName() {
        return skillName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPrefixId(String prefixId) {
        this.prefixId = prefixId;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "PlatformAuthBean{" +
                "skillName='" + skillName + '\'' +
                ", clientId='" + clientId + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                ", cloudUrl='" + cloudUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", flag=" + flag +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", updateTime=" + updateTime +
                ", prefixId='" + prefixId + '\'' +
                '}';
    }
}
