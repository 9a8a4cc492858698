/*
 * Keeps one control record per device group in a concurrent map keyed by group id. ctrlDeviceGroup
 * is the only method that creates a record, so addUidList, setWhat and recordLocalControlResult
 * change nothing for a group until it has been called. Each uid's local result is recorded into
 * the group's record. isReceiveAllLocalConotrlResult compares how many results have arrived with
 * how many uids the group has. release drops one group's record or all of them, after which the
 * getters return null or -1 again.
 */
package com.zenlavex.homemate.model.device.deviceGroup;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.control.CtrlCmdParam;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * des：记录控制设备组信息对象
 */

public class DeviceGroupControlStatistics {

    /**
     * Each value holds the command, uid list, what and per-uid results of one group; entries are
     * added only by ctrlDeviceGroup.
     */
    private ConcurrentHashMap<String, DeviceGroupCtrlParam> mDeviceGroupCtrlParamMap = new ConcurrentHashMap<>();

    /**
     * 更新设备组下的所有设备uid
     *
     * @param groupId
     * @param mUids
     * @return
     */
    public DeviceGroupControlStatistics addUidList(String groupId, List<String> mUids) {
        // A group with no record is ignored. The caller's list object itself is stored, so later
        // changes the caller makes to it show up here.
        if (mDeviceGroupCtrlParamMap.containsKey(groupId)) {
            DeviceGroupCtrlParam deviceGroupCtrlParam = mDeviceGroupCtrlParamMap.get(groupId);
            if (deviceGroupCtrlParam != null) {
                deviceGroupCtrlParam.mUids = mUids;
            }
        }
        return this;
    }

    /**
     * 记录执行的命令
     *
     * @param mCtrlCmdParam
     * @return
     */
    public DeviceGroupControlStatistics ctrlDeviceGroup(CtrlCmdParam mCtrlCmdParam) {
        DeviceGroupCtrlParam deviceGroupCtrlParam;
        // An existing record keeps its uid list and what but has its results emptied, so a
        // repeated command starts counting replies from zero. A group id of null makes the
        // ConcurrentHashMap calls throw NullPointerException.
        if (mDeviceGroupCtrlParamMap.containsKey(mCtrlCmdParam.getGroupId())) {
            deviceGroupCtrlParam = mDeviceGroupCtrlParamMap.get(mCtrlCmdParam.getGroupId());
            if (deviceGroupCtrlParam != null) {
                deviceGroupCtrlParam.clearResult();
            } else {
                deviceGroupCtrlParam = new DeviceGroupCtrlParam();
            }
        } else {
            deviceGroupCtrlParam = new DeviceGroupCtrlParam();
        }
        deviceGroupCtrlParam.mCtrlCmdParam = mCtrlCmdParam;
        // Needed for a new record; for a reused one it puts the same object back.
        mDeviceGroupCtrlParamMap.put(mCtrlCmdParam.getGroupId(), deviceGroupCtrlParam);
        return this;
    }


    /**
     * 获取对应设备组的控制命令
     *
     * @param groupId 设备组id
     * @return CtrlCmdParam
     */
    public CtrlCmdParam getCtrlCmd(String groupId) {
        // Returns null when the group has no record.
        if (mDeviceGroupCtrlParamMap.containsKey(groupId)) {
            DeviceGroupCtrlParam deviceGroupCtrlParam = mDeviceGroupCtrlParamMap.get(groupId);
            if (deviceGroupCtrlParam != null) {
                return deviceGroupCtrlParam.mCtrlCmdParam;
            }
        }
        return null;
    }

    /**
     * 获取设置属性的设备uid
     *
     * @param groupId 设备组id
     * @return List<String>
     */
    public List<String> getUidList(String groupId) {
        if (mDeviceGroupCtrlParamMap.containsKey(groupId)) {
            DeviceGroupCtrlParam deviceGroupCtrlParam = mDeviceGroupCtrlParamMap.get(groupId);
            if (deviceGroupCtrlParam != null) {
                return deviceGroupCtrlParam.mUids;
            }
        }
        return null;
    }

    /**
     * 获取the what of control code
     *
     * @param groupId
     * @return
     */
    public int getWhat(String groupId) {
        // -1 means no record; a fresh record returns 0 until setWhat runs.
        if (mDeviceGroupCtrlParamMap.containsKey(groupId)) {
            DeviceGroupCtrlParam deviceGroupCtrlParam = mDeviceGroupCtrlParamMap.get(groupId);
            if (deviceGroupCtrlParam != null) {
                return deviceGroupCtrlParam.what;
            }
        }
        return -1;
    }

    /**
     * 是否收到所有的本地控制结果
     *
     * @param groupId
     * @return
     */
    public boolean isReceiveAllLocalConotrlResult(String groupId) {
        if (mDeviceGroupCtrlParamMap.containsKey(groupId)) {
            DeviceGroupCtrlParam deviceGroupCtrlParam = mDeviceGroupCtrlParamMap.get(groupId);
            if (deviceGroupCtrlParam != null) {
                Map<String, Integer> localControlResultMap = deviceGroupCtrlParam.localControlResults;
                // Returns false if the uid list was never set. Only sizes are compared, so a
                // result stored under a uid outside the list still counts. Example: uids [A,B,C]
                // with results {A,B} gives 2 < 3, so C is logged and false is returned.
                if (localControlResultMap != null && deviceGroupCtrlParam.mUids != null) {
                    if (localControlResultMap.size() >= deviceGroupCtrlParam.mUids.size()) {
                        return true;
                    } else {
                        List<String> uids = deviceGroupCtrlParam.mUids;
                        Map<String, Integer> resultMap = deviceGroupCtrlParam.localControlResults;
                        // This loop only logs the uids with no reply; it does not change the
                        // result.
                        for (String uid : uids) {
                            if (!resultMap.containsKey(uid)) {
                                //以下打印代表哪些主机没有返回控制结果
                                String log = String.format("Not receive %s hub control deivceGroup(%s) result", uid, groupId);
                                MyLogger.kLog().d(log);
                            }
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 收到一个控制结果，记录
     *
     * @param uid       试图执行控制设备组的uid
     * @param result    执行结果
     * @param groupId   设备组id
     * @return          是否保存成功
     */
    public boolean recordLocalControlResult(String uid, String groupId, int result) {
        // Returns false when ctrlDeviceGroup has not created a record. A repeated uid overwrites
        // its earlier result, so the count does not grow.
        if (mDeviceGroupCtrlParamMap.containsKey(groupId)) {
            DeviceGroupCtrlParam deviceGroupCtrlParam;
            deviceGroupCtrlParam = mDeviceGroupCtrlParamMap.get(groupId);
            if (deviceGroupCtrlParam != null) {
                if (deviceGroupCtrlParam.localControlResults != null) {
                    deviceGroupCtrlParam.localControlResults.put(uid, result);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 释放对应设备组所保存的控制信息
     *
     * @param groupId
     */
    public void release(String groupId) {
        // After this call the getters return null, -1 or false for the group until ctrlDeviceGroup
        // runs for it again.
        mDeviceGroupCtrlParamMap.remove(groupId);
    }

    /**
     * @param groupId 设备组id
     * @param what control code what
     * @return DeviceGroupControlStatistics
     */
    public DeviceGroupControlStatistics setWhat(String groupId, int what) {
        // As with addUidList, this has no effect until ctrlDeviceGroup has created the record.
        if (mDeviceGroupCtrlParamMap.containsKey(groupId)) {
            DeviceGroupCtrlParam deviceGroupCtrlParam = mDeviceGroupCtrlParamMap.get(groupId);
            if (deviceGroupCtrlParam != null) {
                deviceGroupCtrlParam.what = what;
            }
        }
        return this;
    }

    /**
     * Drops the records of every group.
     */
    public void release() {
        mDeviceGroupCtrlParamMap.clear();
    }



}
