package com.zenlavex.homemate.model.gateway.upgrade;

import com.zenlavex.homemate.event.gateway.HubUpgradeState;

import java.util.List;

/**
 * MulCheckHubUpgrade 的结果回调。
 */
public interface OnMulCheckHubUpgradeListener {

    /**
     * @param hubUpgradeStates 各主机的升级状态
     */
    void onHubUpgradeStatuses(List<HubUpgradeState> hubUpgradeStates);

    /**
     * @param result 错误码
     */
    void onError(int result);
}
