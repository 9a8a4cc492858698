/*
 * Gson target for the Skill.ManageAuthorization reply. It adds an Authorization object and a list
 * of DeviceIdBean entries to the namespace, status and error code that
 * ThirdPlatformManageAuthorization reads through the ThirdBaseResponse getters.
 */
package com.zenlavex.homemate.model.thirdplatform.account;

import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;

import java.util.List;

public class ManageAuthPlatformResponseBean extends ThirdBaseResponse {

    private Authorization authorization;
    private List<DeviceIdBean> devices;

    public Authorization getAuthorization() {
        return authorization;
    }

    public List<DeviceIdBean> getDevices() {
        return devices;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public void setDevices(List<DeviceIdBean> devices) {
        this.devices = devices;
    }


}
