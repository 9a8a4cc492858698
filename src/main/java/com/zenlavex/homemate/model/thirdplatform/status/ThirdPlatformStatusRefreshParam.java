/*
 * Carries the identifiers for one device status refresh: namespace, user, family and device. The
 * constructor sets every field except version, which changes only if the public field is assigned
 * directly.
 */
package com.zenlavex.homemate.model.thirdplatform.status;

import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;

public class ThirdPlatformStatusRefreshParam extends ThirdPlatformParam {
    public String namespace;
    public String version;
    public String userId;
    public String familyId;
    public String deviceId;

    /**
     * Leaves version null; ThirdPlatformStatusRefreshRequest does not read it and writes version 1
     * itself.
     */
    public ThirdPlatformStatusRefreshParam(String namespace, String userId, String familyId, String deviceId) {
        this.namespace = namespace;
        this.userId = userId;
        this.familyId = familyId;
        this.deviceId = deviceId;

    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String getVersion() {
        return version;
    }

}
