/*
 * Holds one navigation-tab name for one language, linked to its tab by naviTabId, using plain
 * getters and setters with no checks.
 */
package com.zenlavex.homemate.bo;

/**
 * 导航栏的多语言
 */
public class AppNaviTabLanguage extends BaseBo {
    /**
     * Java serialization compares this value, so changing it breaks reading data serialized before
     * the change.
     */
    private static final long serialVersionUID = 3404699064752762864L;
    /**
     * 记录ID
     */
    private String id;
    /**
     * 语言
     */
    private String language;
    /**
     * 导航栏ID
     */
    private String naviTabId;
    /**
     * 导航栏名称
     */
    private String naviName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNaviTabId() {
        return naviTabId;
    }

    public void setNaviTabId(String naviTabId) {
        this.naviTabId = naviTabId;
    }

    public String getNaviName() {
        return naviName;
    }

    public void setNaviName(String naviName) {
        this.naviName = naviName;
    }
}
