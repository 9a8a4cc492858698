/*
 * Gson target for a status refresh reply; it adds the device's refreshed values to the namespace,
 * status and error code inherited from ThirdBaseResponse.
 */
package com.zenlavex.homemate.model.thirdplatform.status;

import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;

public class ThirdPlatformStatusRefreshResponseBean extends ThirdBaseResponse {
    private DeviceStatus device;

    public DeviceStatus getDevice() {
        return device;
    }

    public void setDevice(DeviceStatus device) {
        this.device = device;
    }
}
