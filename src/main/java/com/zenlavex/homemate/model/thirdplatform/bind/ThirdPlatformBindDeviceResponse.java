package com.zenlavex.homemate.model.thirdplatform.bind;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;

/**
 * Reply body for binding a third-platform device. It adds the bound device to the inherited status,
 * namespace and error code; the device is null when the reply has none.
 */
public class ThirdPlatformBindDeviceResponse extends ThirdBaseResponse {

    private Device device;

    public Device getDevice() {
        return device;
    }
}
