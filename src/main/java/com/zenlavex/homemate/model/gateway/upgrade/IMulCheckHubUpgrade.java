package com.zenlavex.homemate.model.gateway.upgrade;

/**
 * 轮询检查家庭下主机的升级状态。
 */
public interface IMulCheckHubUpgrade {

    /**
     * 检查hub升级信息
     *
     * @param familyId 家庭ID
     * @param checkNow 是否立即检查
     */
    void checkUpgrade(String familyId, boolean checkNow);

    /**
     * 停止查询
     */
    void stopCheckUpgrade();
}
