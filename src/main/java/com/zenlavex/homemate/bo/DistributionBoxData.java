/*
 * Holds one attribute reading from a distribution box, as an attribute id and int value for a
 * device identified by uid and deviceId. It extends no base class, so its uid getter and setter
 * are its own.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class DistributionBoxData implements Serializable {
    /**
     * attributeId says which reading attrValue holds; this class does not map ids to names.
     */
    private int attributeId;
    private String uid;
    private String deviceId;
    private int attrValue;

    public int getAttrValue() {
        return attrValue;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUid() {
        return uid;
    }


    public void setAttrValue(int attrValue) {
        this.attrValue = attrValue;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "DistributionBoxData{" +
                "attributeId=" + attributeId +
                ", uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", attrValue=" + attrValue +
                '}';
    }
}
