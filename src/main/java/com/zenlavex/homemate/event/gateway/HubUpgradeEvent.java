/*
 * Reports a hub upgrade status value and, optionally, a list of HubUpgradeState entries. That list
 * stays null unless setHubUpgradeStates is called. Both constructors call setCmd after the super
 * constructor, so the command code in effect is the one set there.
 */
package com.zenlavex.homemate.event.gateway;

import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class HubUpgradeEvent extends BaseEvent  implements Serializable {
    private int upgradeStatus;
    private List<HubUpgradeState> hubUpgradeStates;

    /**
     * Used when no message id applies: it passes -1 as msgId and 0 in the third slot, then applies
     * the given cmd through setCmd.
     */
    public HubUpgradeEvent(String uid,int cmd,int upgradeStatus) {
        super(uid,-1L, 0);
        setCmd(cmd);
        this.upgradeStatus = upgradeStatus;
    }

    public HubUpgradeEvent(String uid, long msgId, int cmd,int upgradeStatus) {
        super(uid,msgId, cmd);
        setCmd(142);
        this.upgradeStatus = upgradeStatus;
    }

    public List<HubUpgradeState> getHubUpgradeStates() {
        return hubUpgradeStates;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setHubUpgradeStates(List<HubUpgradeState> hubUpgradeStates) {
        this.hubUpgradeStates = hubUpgradeStates;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    @Override
    public String toString() {
        return "HubUpgradeEvent{" +
                "hubUpgradeStates=" + hubUpgradeStates +
                ",upgradeStatus=" + upgradeStatus +
                "} " + super.toString();
    }
}
