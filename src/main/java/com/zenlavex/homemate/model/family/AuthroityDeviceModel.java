/*
 * Serializable holder for a device entry's product name, device type and id, with getters and
 * setters.
 */
package com.zenlavex.homemate.model.family;

import java.io.Serializable;

public class AuthroityDeviceModel implements Serializable {
    /**
     * productName and deviceType are public and can be read directly or through the getters; id
     * can only be reached through its accessors.
     */
    public String productName;//名称
    public String deviceType;//分类
    private String  id;

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
