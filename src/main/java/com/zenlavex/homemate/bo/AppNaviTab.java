/*
 * Describes one navigation tab: its id, factory id, sequence, version code, icon URLs and font
 * colors for the default and selected states, and a view id. Every accessor passes its field
 * through unchanged except getSelectedFontColor, which returns a fixed color whenever
 * AppTool.isHomeMateBySource() is true. The second group of string constants spells each field
 * name, and the ID_ constants hold fixed tab id strings.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.AppTool;

/**
 * 导航模块。
 *
 */
public class AppNaviTab extends BaseBo {

    private static final long serialVersionUID = 6769260426930334695L;

    /**
     * Six of these end in "_default", but ID_STORE_DEFAULT is plain "store", so the text cannot be
     * built from a common pattern.
     */
    public static final transient String ID_HOME_DEFAULT = "home_default";
    public static final transient String ID_SCENE_DEFAULT = "scene_default";
    public static final transient String ID_VOICE_DEFAULT = "voice_default";
    public static final transient String ID_STORE_DEFAULT = "store";
    public static final transient String ID_SERVICE_DEFAULT = "service_default";
    public static final transient String ID_SECURE_DEFAULT = "secure_default";
    public static final transient String ID_MY_DEFAULT = "my_default";
    public static final transient int VIEW_ID_TYPE_COUNT = 2;

    public static final transient String NAVI_TAB_ID = "naviTabId";
    public static final transient String FACTORY_ID = "factoryId";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String VER_CODE = "verCode";
    public static final transient String DEFAULT_ICON_URL = "defaultIconUrl";
    public static final transient String SELECTED_ICON_URL = "selectedIconUrl";
    public static final transient String DEFAULT_FONT_COLOR = "defaultFontColor";
    public static final transient String SELECTED_FONT_COLOR = "selectedFontColor";
    public static final transient String VIEW_ID = "viewId";

    private String naviTabId;
    private String factoryId;
    private int sequence;
    private int verCode;
    private String defaultIconUrl;
    private String selectedIconUrl;
    private String defaultFontColor;
    private String selectedFontColor;
    private String viewId;

    public String getDefaultFontColor() {
        return defaultFontColor;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getNaviTabId() {
        return naviTabId;
    }

    public String getSelectedFontColor() {
        // When the source check is true, the stored selectedFontColor is ignored and "#F18F00" is
        // returned. setSelectedFontColor still stores its value, which shows only when the check
        // is false.
        if (AppTool.isHomeMateBySource()) {
            return "#F18F00";
        }
        return selectedFontColor;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getViewId() {
        return viewId;
    }

    public void setDefaultFontColor(String defaultFontColor) {
        this.defaultFontColor = defaultFontColor;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setNaviTabId(String naviTabId) {
        this.naviTabId = naviTabId;
    }

    public void setSelectedFontColor(String selectedFontColor) {
        this.selectedFontColor = selectedFontColor;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String toString() {
        // Reads the field directly, so it shows the stored selected color even when the getter
        // would return the fixed one.
        return "AppNaviTab{" +
                "naviTabId='" + naviTabId + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", sequence=" + sequence +
                ", verCode=" + verCode +
                ", defaultIconUrl='" + defaultIconUrl + '\'' +
                ", selectedIconUrl='" + selectedIconUrl + '\'' +
                ", defaultFontColor='" + defaultFontColor + '\'' +
                ", selectedFontColor='" + selectedFontColor + '\'' +
                ", viewId='" + viewId + '\'' +
                "} " + super.toString();
    }
}
