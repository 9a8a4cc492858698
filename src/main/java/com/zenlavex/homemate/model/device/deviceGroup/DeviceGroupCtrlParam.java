/*
 * Mutable holder for one device group's control run. Its public fields are read and written
 * directly by DeviceGroupControlStatistics. localControlResults maps each replying uid to its
 * result, and mUids lists the uids expected to reply.
 */
package com.zenlavex.homemate.model.device.deviceGroup;

import com.zenlavex.homemate.model.control.CtrlCmdParam;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des：控制设备组对象
 */

public class DeviceGroupCtrlParam {

    // 控制的设备组的原始的开关状态
    public int originalTarget = 1;
    // 执行操作的命令参数
    public CtrlCmdParam mCtrlCmdParam;
    // 该设备组下的所有设备的uid
    public List<String> mUids;
    // 保存所有的本地控制结果
    public Map<String, Integer> localControlResults = new HashMap<>(10);
    // 控制的action
    public int what;
    // 是否有本地控制失败后，转云端控制
    public boolean isRemoteCtrlAfterLocalFail;

    /**
     * Empties the same map instead of replacing it, so any code holding the map keeps a valid
     * reference.
     */
    public void clearResult() {
        if (CollectionUtils.isNotEmpty(localControlResults)) {
            localControlResults.clear();
        }
    }

    /**
     * 判断该设备组中的设备是否都返回了控制结果
     *
     * @return 所有子设备是否都返回了结果
     */
    public boolean isAllHubReturnResult() {
        // If CollectionUtils reports no uids, this returns true at once. Otherwise it needs at
        // least one result per uid by count: 2 uids with 1 result gives false, and 2 with 2 gives
        // true.
        if (CollectionUtils.isNotEmpty(mUids)) {
            if (CollectionUtils.isNotEmpty(localControlResults)) {
                if (mUids.size() > localControlResults.size()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 记录收到的子设备执行该任务的结果
     *
     * @param uid uid
     * @param result 收到的结果
     */
    public void recordLocalControlResult(String uid, int result) {
        // A second result for the same uid replaces the first instead of adding an entry.
        if (localControlResults != null) {
            localControlResults.put(uid, result);
        }
    }

    @Override
    public String toString() {
        return "SceneParam{" +
                "mCtrlCmdParam=" + mCtrlCmdParam +
                ", mUids=" + mUids +
                ", localControlResults=" + localControlResults +
                ", what=" + what +
                ", isRemoteCtrlAfterLocalFail=" + isRemoteCtrlAfterLocalFail +
                '}';
    }
}
