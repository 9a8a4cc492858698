/*
 * Carries one entry of the personal-center layout: its id, factory id, group index and sequence, a
 * version code, an icon URL and a view id. The class has only plain getters and setters and adds
 * no logic. The string constants spell the names of the seven fields, one constant for each.
 */
package com.zenlavex.homemate.bo;

/**
 * 个人中心（我的）布局。
 *
 */
public class AppMyCenter extends BaseBo {

    private static final long serialVersionUID = -7481149122171746338L;

    public static final transient String FACTORY_ID = "factoryId";
    public static final transient String GROUP_INDEX = "groupIndex";
    public static final transient String ICON_URL = "iconUrl";
    public static final transient String MY_CENTER_ID = "myCenterId";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String VER_CODE = "verCode";
    public static final transient String VIEW_ID = "viewId";

    /**
     * AppMyCenterLanguage has a field of the same name, next to a language and a name.
     */
    private String myCenterId;
    private String factoryId;
    private int groupIndex;
    private int sequence;
    private int verCode;
    private String iconUrl;
    private String viewId;

    public String getFactoryId() {
        return factoryId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMyCenterId() {
        return myCenterId;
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

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMyCenterId(String myCenterId) {
        this.myCenterId = myCenterId;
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
        // Unlike AppMyCenterLanguage and AppNaviTab, this toString leaves out super.toString(), so
        // BaseBo's text does not appear.
        return "AppMyCenter{" +
                "myCenterId='" + myCenterId + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", groupIndex=" + groupIndex +
                ", sequence=" + sequence +
                ", verCode=" + verCode +
                ", iconUrl='" + iconUrl + '\'' +
                ", viewId='" + viewId + '\'' +
                '}';
    }
}
