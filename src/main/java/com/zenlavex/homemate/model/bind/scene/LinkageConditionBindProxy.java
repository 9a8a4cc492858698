/*
 * Manages the condition side of a linkage bind, counting by distinct device rather than by
 * condition. Fail counts merge the pending add, modify and delete lists. The success count
 * accumulates across resetSuccessCount calls. Change detection pairs local and current conditions
 * by device id and condition id.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动条件管理类(按设备区分, 每个设备作为一个整体管理)
 */
public class LinkageConditionBindProxy extends BindProxy<LinkageCondition> {

    /**
     * Counts distinct non-empty device ids; for example, conditions on devices A, A, B and one
     * with none give 2. isLocal is not used.
     */
    @Override
    public int getCurrentCount(List<LinkageCondition> binds, boolean isLocal) {
        if (CollectionUtils.isEmpty(binds)) {
            return 0;
        }
        List<String> devices = new ArrayList<>();

        // 同一个设备有多个联动条件的情况，按设备去重
        for (LinkageCondition bind : binds) {
            String deviceId = bind.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                if (!devices.contains(deviceId)) {
                    devices.add(deviceId);
                }
            }
        }
        MyLogger.hlog().d("当前设备的个数：" + devices.size());
        if (!devices.isEmpty()) {
            return devices.size();
        }
        return 0;
    }

    @Override
    public int getFailCount() {
        // Merging the lists before deduplicating makes a device with conditions in several lists
        // count once.
        List<LinkageCondition> fails = new ArrayList<>();
        fails.addAll(mAddBinds);
        fails.addAll(mModifyBinds);
        fails.addAll(mDeleteBinds);
        return getCurrentCount(fails, false);
    }

    @Override
    public int getSuccessCount() {
        return successCount;
    }

    @Override
    public void resetSuccessCount(List<LinkageCondition> addSuccesses, List<LinkageCondition> modifySuccesses, List<LinkageCondition> deleteSuccesses) {
        // After the base class runs, the distinct-device count of this batch is added to
        // successCount, not assigned to it.
        super.resetSuccessCount(addSuccesses, modifySuccesses, deleteSuccesses);
        List<LinkageCondition> successes = new ArrayList<>();
        successes.addAll(addSuccesses);
        successes.addAll(modifySuccesses);
        successes.addAll(deleteSuccesses);
        successCount += getCurrentCount(successes, true);
    }

    @Override
    protected boolean isBindChanged(LinkageCondition currentBind, List<LinkageCondition> localBinds) {
        String curLinkageConditionId = currentBind.getDeviceId();
        String curLinkageId = currentBind.getLinkageConditionId();
        for (LinkageCondition conditionItem : localBinds) {
            if (conditionItem.getDeviceId().equals(curLinkageConditionId)
                    && conditionItem.getLinkageConditionId().equals(curLinkageId)
                    && !LinkageCondition.isEqual(currentBind, conditionItem)) {
                return true;
            }
        }
        return false;
    }
}
