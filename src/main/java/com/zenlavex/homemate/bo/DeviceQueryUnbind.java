/*
 * Holds the model string of a device found by an unbound-device query; it is the only field
 * declared here and is null until set.
 */
package com.zenlavex.homemate.bo;

/**
 * 查询到的未绑定设备，uid为设备的uid
 */
public class DeviceQueryUnbind extends BaseBo {
    private static final long serialVersionUID = 3508425864355056683L;
    /**
     * 设备型号
     */
    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
