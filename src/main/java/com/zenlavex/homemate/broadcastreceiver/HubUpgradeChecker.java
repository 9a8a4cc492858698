/*
 * Extends CheckHubUpgrade for HomeMateReceiver to act on a hub upgrade status reply. After the
 * parent's handling, it stops further checking. On result 0 it logs and opens the upgrade view for
 * the first hub in the list whose upgradeStatus is 0.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;
import com.zenlavex.homemate.model.gateway.HubHelper;
import com.zenlavex.homemate.model.gateway.upgrade.CheckHubUpgrade;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

class HubUpgradeChecker extends CheckHubUpgrade {
    final HomeMateReceiver receiver;

    HubUpgradeChecker(HomeMateReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    protected void onHubUpgradeStatus(List<HubUpgradeState> hubUpgradeStateList, int result) {
        super.onHubUpgradeStatus(hubUpgradeStateList, result);
        // Stopping comes before the result test, so checking ends on failure as well as on
        // success.
        stopCheckUpgrade();
        if (result == 0) {//成功
            if (CollectionUtils.isNotEmpty(hubUpgradeStateList)) {
                for (HubUpgradeState hubUpgradeState : hubUpgradeStateList) {
                    if (hubUpgradeState.upgradeStatus == 0) {//升级中
                        MyLogger.kLog().d(hubUpgradeState);
                        HubHelper.toHubHupgradeView(hubUpgradeState.uid, hubUpgradeState.upgradeStatus);
                        // The break limits the action to the first hub with status 0; later hubs
                        // in the list are ignored.
                        break;
                    }
                }
            }
        }
    }
}
