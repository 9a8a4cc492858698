/*
 * Response model for the device list query: the inherited namespace and status, plus the devices
 * list, which the request filters in place before reporting it.
 */
package com.zenlavex.homemate.model.thirdplatform.midea;

import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;

import java.io.Serializable;
import java.util.List;

public class QueryMideaDeviceListResponseBean extends ThirdBaseResponse implements Serializable {

    private List<MideaDeviceBean> devices;

    public List<MideaDeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<MideaDeviceBean> devices) {
        this.devices = devices;
    }
}
