/*
 * Returns the power records from a controller query as a list of ControllerPowerData, kept by
 * reference next to cmd, serial, uid and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.ControllerPowerData;

import java.util.List;

public class ControllerQueryPowerEvent extends BaseEvent{

    private List<ControllerPowerData> powerDatas;
    public ControllerQueryPowerEvent(int cmd, long serial, String uid, int result, List<ControllerPowerData> powerDatas) {
        super(cmd, serial, uid, result);
        this.powerDatas = powerDatas;
    }

    /**
     * Returns null if the constructor received null.
     */
    public List<ControllerPowerData> getPowerDatas() {
        return powerDatas;
    }

    public void setPowerDatas(List<ControllerPowerData> powerDatas) {
        this.powerDatas = powerDatas;
    }
}
