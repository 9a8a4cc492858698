/*
 * Holds one security entry of a family: its id, name, arm state, type codes, linked device and
 * whether it has occurred, with string keys whose values equal the field names. equals compares
 * two entries by their text and numeric fields and, as a side effect, turns this object's null
 * text fields into empty strings. toString gives a one-line summary.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

public class Security extends BaseBo {

    private static final long serialVersionUID = -4360396041103975552L;
    /**
     * Key strings whose values equal the field names below; for example SECURITY_NAME is "name",
     * the field read by getSecurityName.
     */
    public final static transient String SECURITY_ID = "securityId";
    public final static transient String SECURITY_NAME = "name";
    public final static transient String ISARM = "isArm";
    public final static transient String TYPE = "type";
    public final static transient String SEC_TYPE = "secType";
    public final static transient String ISOCCURRED = "isOccurred";
    private String securityId; // 不同安防定义不一样并不冲突，模型，模式，设备Id，产生报警的传感器
    private String name;
    private String familyId;
    private int isArm;// 布防,撤防,
    private int type;// 组,大类ID
    private int secType;
    private String deviceId;
    private int isOccurred;

    public Security() {
    }

    /**
     * Two objects are equal only if both are exactly Security, because the class check turns away
     * subclasses, and familyId, securityId, name, isArm, type, secType and isOccurred all match;
     * deviceId takes no part in the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;
        if (o != null) {
            Class<?> clazz = o.getClass();
            if (Security.class == clazz) {
                Security Security = (Security) o;
                // Null text fields on this object, but not on the other, are set to "" before
                // comparing, so after any equals call getFamilyId, getSecurityId, getDeviceId and
                // getSecurityName return "" where they returned null before.
                if (familyId == null) {
                    familyId = "";
                }
                if (securityId == null) {
                    securityId = "";
                }
                if (deviceId == null) {
                    deviceId = "";
                }
                if (name == null) {
                    name = "";
                }
                // Text goes through StringUtil.isTextEqual and numbers through ==, so entries with
                // isArm 1 and 0 differ even when all text matches.
                return StringUtil.isTextEqual(familyId, Security.getFamilyId())
                        && StringUtil.isTextEqual(securityId, Security.getSecurityId())
                        && StringUtil.isTextEqual(securityId, Security.getSecurityId())
                        && StringUtil.isTextEqual(name, Security.getSecurityName())
                        && isArm == Security.getIsArm() && type == Security.getType() && secType == Security.getSecType()
                        && isOccurred == Security.getIsOccurred();
            }
        }
        return false;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getIsArm() {
        return isArm;
    }

    public int getIsOccurred() {
        return isOccurred;
    }

    public int getSecType() {
        return secType;
    }

    public String getSecurityId() {
        return securityId;
    }

    /**
     * Reads the name field; the getter and setter say SecurityName while the key constant is
     * "name".
     */
    public String getSecurityName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setIsArm(int isArm) {
        this.isArm = isArm;
    }

    public void setIsOccurred(int isOccurred) {
        this.isOccurred = isOccurred;
    }

    public void setSecType(int secType) {
        this.secType = secType;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void setSecurityName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The label reads SecurityRequest, and deviceId is left out of the text.
        return "SecurityRequest{" +
                "securityId='" + securityId + '\'' +
                ", securityName='" + name + '\'' +
                ",familyId=" + familyId +
                ", isArm=" + isArm +
                ",isOccurred=" + isOccurred +
                ", type=" + type +
                ", secType=" + secType +
                '}';
    }
}
