/*
 * Describes one security mode a family can pick: ids, an icon resource number, a display name, tip
 * text, an order string and a delay time. It is a plain bean with no logic in its accessors, and
 * it implements Serializable directly instead of extending BaseBo like the other beans here.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * @Description:安防模型
 */
public class SecurityModelItem implements Serializable {

    private static final long serialVersionUID = 717578339101077438L;

    /**
     * Key text under which an order value can be stored; SECURITY_SETTING_TYPE is a second key,
     * and its two values, COMMON and MIXPAD, follow it.
     */
    public final static transient String SECURITY_ORDER_KEY = "security_order";
    public final static transient String SECURITY_SETTING_TYPE = "security_setting_type";
    public final static transient String SECURITY_SETTING_TYPE_COMMON = "security_setting_type_common";
    public final static transient String SECURITY_SETTING_TYPE_MIXPAD = "security_setting_type_mixpad";

    /**
     * Four order labels; securityOrder is a free String, and nothing in this class checks it
     * against these values.
     */
    public final static transient String SECURITY_ORDER_SECURITY_CARD = "security card";
    public final static transient String SECURITY_ORDER_OUTHOME = "outside security";
    public final static transient String SECURITY_ORDER_INHOME = "inside security";
    public final static transient String SECURITY_ORDER_CANCEL = "cancel security";

    /**
     * securityId
     */
    private String securityId;
    /**
     * family_Id
     */
    private String familyId;
    /**
     * 模型icon
     */
    private int securityModelIconRes;
    /**
     * 模型名称
     */
    private String securityName;

    /**
     * Extra text for the mode; it stays null until setSecurityTips is called.
     */
    private String securityTips;

    private String securityOrder;
    /**
     * 延时时间
     */
    private int delayTime;

    public int getDelayTime() {
        return delayTime;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getSecurityId() {
        return securityId;
    }

    /**
     * An int resource number for the icon, not the image itself; 0 when it has never been set.
     */
    public int getSecurityModelIconRes() {
        return securityModelIconRes;
    }

    public String getSecurityName() {
        return securityName;
    }

    public String getSecurityOrder() {
        return securityOrder;
    }

    public String getSecurityTips() {
        return securityTips;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void setSecurityModelIconRes(int securityModelIconRes) {
        this.securityModelIconRes = securityModelIconRes;
    }

    public void setSecurityName(String securityName) {
        this.securityName = securityName;
    }

    public void setSecurityOrder(String securityOrder) {
        this.securityOrder = securityOrder;
    }

    public void setSecurityTips(String securityTips) {
        this.securityTips = securityTips;
    }
}
