/*
 * Carries one device's authorization change: device id, object id, an authorized flag, a device
 * type and an authority type. The first three fields are public, so code can write them directly
 * as well as through the setters, while the two int types go only through their accessors.
 */
package com.zenlavex.homemate.bo.authority;

public class AuthorityChangeDevice {

    public String deviceId;
    public String objId;
    public boolean isAuthorized;

    private int deviceType;

    private int authorityType;

    public int getAuthorityType() {
        return authorityType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Returns false until set.
     */
    public boolean getIsAuthorized() {
        return isAuthorized;
    }

    public String getObjId() {
        return objId;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

}
