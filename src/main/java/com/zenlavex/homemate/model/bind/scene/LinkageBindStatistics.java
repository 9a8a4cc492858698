/*
 * Tracks the result of binding a linkage's outputs and conditions, with one proxy for each kind.
 * Server results arrive as a LinkageBindResult through resetLinkageBindList. That method matches
 * delete results to the pending deletes by id and hands the success and fail lists for add, modify
 * and delete to both proxies. Callers then read the pending lists, totals summed over both
 * proxies, and change flags. getBindFailLists turns pending conditions and failed outputs into
 * BindBo entries. The proxies' bind lists are the working set, edited by setLinkageOutputs,
 * setLinkageConditions, setLinkageOutput, addBinds and the removal methods.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动绑定结果统计类
 */
public class LinkageBindStatistics extends BindStatistics<LinkageOutput> {

    /**
     * Output proxy: its bind list is what addBinds, deleteBinds and setLinkageOutputs edit, and
     * its add/modify/delete lists are read as pending work.
     */
    private LinkageOutputBindProxy mLinkageOutput;
    private LinkageConditionBindProxy mLinkageCondition;

    public LinkageBindStatistics() {
        mLinkageOutput = new LinkageOutputBindProxy();
        mLinkageCondition = new LinkageConditionBindProxy();
    }

    /**
     * Appends one BindBo per distinct key to binds and each key to deviceList. Types 7, 9, 1 and 2
     * are skipped. Type 5 is keyed by device id. Type 4 is keyed by the type alone. Types 6 and 10
     * are keyed by type plus condition text. Any other type is keyed by a non-empty device id. The
     * local devices list stops a repeated key from adding a second entry. If no key is collected,
     * stored conditions may be consulted.
     */
    private void getLinkageConditionFailList(List<String> deviceList, List<BindBo> binds, List<LinkageCondition> conditions) {
        if (!CollectionUtils.isEmpty(conditions)) {
            List<String> devices = new ArrayList<>();
            // Both values are overwritten by every condition that reaches the end of the loop
            // body, so they end up holding the last such condition's values; only the fallback
            // after the loop reads them.
            String linkageId = "";
            int status = 0;
            for (LinkageCondition condition : conditions) {
                BindBo bind;
                String deviceId = condition.getDeviceId();
                // 类型为7、9、1、2的联动条件不计入失败列表
                if (condition.getLinkageType() == 7
                        || condition.getLinkageType() == 9
                        || condition.getLinkageType() == 1
                        || condition.getLinkageType() == 2) {
                    continue;
                }
                // Only type 5 entries carry the authorized id and uid.
                if (condition.getLinkageType() == 5) {
                    if (devices.contains(deviceId)) {
                        continue;
                    }
                    devices.add(deviceId);
                    bind = new BindBo(deviceId, "");
                    bind.setStatus(condition.getStatus());
                    bind.setAuthorizeId(condition.getAuthorizedId());
                    bind.setUid(condition.getUid());
                    bind.setCondition(condition.getCondition());
                    bind.setLinkageType(condition.getLinkageType());
                    binds.add(bind);
                } else if (condition.getLinkageType() == 4) {
                    // The key is just the type number, e.g. "4", so all type-4 conditions collapse
                    // into a single entry.
                    String bindId = condition.getLinkageType() + "";
                    if (devices.contains(bindId)) {
                        continue;
                    }
                    devices.add(bindId);
                    bind = new BindBo(bindId, "");
                    bind.setStatus(condition.getStatus());
                    bind.setLinkageType(condition.getLinkageType());
                    bind.setCondition(condition.getCondition());
                    binds.add(bind);
                } else if (condition.getLinkageType() == 6
                        || condition.getLinkageType() == 10) {
                    // For example, type 10 with condition "abc" gives key "10abc", so the same
                    // condition text under types 6 and 10 stays separate.
                    String bindId = condition.getLinkageType() + "" + condition.getCondition();
                    if (devices.contains(bindId)) {
                        continue;
                    }
                    devices.add(bindId);
                    bind = new BindBo(bindId, "");
                    bind.setStatus(condition.getStatus());
                    bind.setLinkageType(condition.getLinkageType());
                    bind.setCondition(condition.getCondition());
                    binds.add(bind);
                } else if (!TextUtils.isEmpty(deviceId) && !devices.contains(deviceId)) {
                    devices.add(deviceId);
                    bind = new BindBo(deviceId, "");
                    bind.setStatus(condition.getStatus());
                    bind.setLinkageType(condition.getLinkageType());
                    bind.setCondition(condition.getCondition());
                    binds.add(bind);
                }
                linkageId = condition.getLinkageId();
                status = condition.getStatus();
            }
            // Keys are added to deviceList as collected, including the type-4/6/10 keys, which are
            // not device ids.
            if (!devices.isEmpty()) {
                deviceList.addAll(devices);
            } else if (!TextUtils.isEmpty(linkageId)) {
                // Loads all stored conditions of that linkage; the first one with a device id
                // produces the only entry, using the remembered status rather than its own.
                List<LinkageCondition> linkageConditions = LinkageConditionDao.getInstance()
                        .selLinkageConditionsByLinkageId(linkageId);
                if (!CollectionUtils.isEmpty(linkageConditions)) {
                    for (LinkageCondition linkageCondition : linkageConditions) {
                        if (!TextUtils.isEmpty(linkageCondition.getDeviceId())) {
                            // This checks the caller's deviceList, so a device already listed
                            // there stops the scan without adding an entry.
                            if (!deviceList.contains(linkageCondition.getDeviceId())) {
                                deviceList.add(linkageCondition.getDeviceId());
                                BindBo bind;
                                bind = new BindBo(linkageCondition.getDeviceId(), "");
                                bind.setStatus(status);
                                bind.setAuthorizeId(linkageCondition.getAuthorizedId());
                                bind.setUid(linkageCondition.getUid());
                                bind.setCondition(linkageCondition.getCondition());
                                bind.setLinkageType(linkageCondition.getLinkageType());
                                binds.add(bind);
                            }
                            // 只取第一个带设备id的联动条件
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否是新增的联动条件(即本地没有改联动条件记录)
     *
     * @param linkageConditionId
     * @return true表示是新增的联动条件
     */
    private boolean isNewLinkageCondition(String linkageConditionId) {
        return isNewBind(linkageConditionId);
    }

    /**
     * 是否是新增的联动效果(即本地没有改联动效果记录)
     *
     * @param linkageOutputId
     * @return true表示该联动效果在本地没有记录
     */
    private boolean isNewLinkageOutput(String linkageOutputId) {
        return isNewBind(linkageOutputId);
    }

    /**
     * 重置绑定成功结果集
     */
    private void resetLinkageBindList(LinkageBindResult linkageBindResult) {
        // A null result leaves both proxies unchanged.
        if (linkageBindResult == null) {
            return;
        }

        // Delete results carry only ids and result codes, so they are mapped back to full objects
        // from the pending delete lists. This must run before resetSources, which replaces those
        // lists.
        List<LinkageOutput> deleteFailLinkageOutputs = getDeleteScenceBindsById(linkageBindResult.getLinkageOutputDeleteFailList(), mLinkageOutput.getDelete());
        List<LinkageOutput> deleteSuccessLinkageOutputs = getDeleteScenceBindsById(linkageBindResult.getLinkageOutputDeleteList(), mLinkageOutput.getDelete());

        List<LinkageCondition> deleteFailLinkageConditions = getDeleteConditionsById(linkageBindResult.getLinkageConditionDeleteFailList(), mLinkageCondition.getDelete());
        List<LinkageCondition> deleteSuccessLinkageConditions = getDeleteConditionsById(linkageBindResult.getLinkageConditionDeleteList(), mLinkageCondition.getDelete());

        // Each proxy receives its lists in the order add success, add fail, modify success, modify
        // fail, delete success, delete fail.
        mLinkageOutput.resetSources(linkageBindResult.getLinkageOutputAddList(), linkageBindResult.getLinkageOutputAddFailList(),
                linkageBindResult.getLinkageOutputModifyList(), linkageBindResult.getLinkageOutputModifyFailList(), deleteSuccessLinkageOutputs, deleteFailLinkageOutputs);
        mLinkageCondition.resetSources(linkageBindResult.getLinkageConditionAddList(), linkageBindResult.getLinkageConditionAddFailList(),
                linkageBindResult.getLinkageConditionModifyList(), linkageBindResult.getLinkageConditionModifyFailList(),
                deleteSuccessLinkageConditions, deleteFailLinkageConditions);
    }

    @Override
    public void addBinds(List<LinkageOutput> binds) {
        // Null or empty input is ignored; otherwise the outputs are appended to the output bind
        // list through filterBinds.
        if (binds == null || binds.isEmpty()) {
            return;
        }
        filterBinds(mLinkageOutput.getBindLists(), binds);
    }

    /**
     * Add, modify and delete success all funnel into the same reset; the contents of the result
     * object decide which lists get filled.
     */
    public void addLinkageOutputSuccess(LinkageBindResult linkageBindResult) {
        resetLinkageBindList(linkageBindResult);
    }

    public void deleteLinkageOutputSuccess(LinkageBindResult linkageBindResult) {
        resetLinkageBindList(linkageBindResult);
    }

    /**
     * 将新增的联动设备加入当前绑定设备组
     *
     * @param binds 当前绑定设备组(原集合)
     * @param adds  新增设备
     */
    @Override
    public void filterBinds(List<LinkageOutput> binds, List<LinkageOutput> adds) {
        // Plain append with no duplicate check, so an output added twice appears twice.
        binds.addAll(adds);
    }

    public List<LinkageCondition> getAddLinkageConditions() {
        return mLinkageCondition.getAdd();
    }

    public List<LinkageOutput> getAddLinkageOutputs() {
        return mLinkageOutput.getAdd();
    }

    /**
     * Conditions from all three pending lists go through getLinkageConditionFailList first, then
     * each failed output is appended, keyed by device id plus command. Output device ids go into
     * deviceList even when repeated. Only binds is returned.
     */
    public List<BindBo> getBindFailLists() {
        List<BindBo> binds = new ArrayList<>(1);
        List<String> deviceList = new ArrayList<>(1);

        List<LinkageOutput> linkageOutputs = mLinkageOutput.getFailList();
        List<LinkageCondition> linkageConditions = new ArrayList<>();
        linkageConditions.addAll(mLinkageCondition.getAdd());
        linkageConditions.addAll(mLinkageCondition.getModify());
        linkageConditions.addAll(mLinkageCondition.getDelete());

        getLinkageConditionFailList(deviceList, binds, linkageConditions);

        if (!CollectionUtils.isEmpty(linkageOutputs)) {
            for (LinkageOutput linkageOutput : linkageOutputs) {
                // 保存设备的id
                deviceList.add(linkageOutput.getDeviceId());
                BindBo bind = new BindBo(linkageOutput.getDeviceId(), linkageOutput.getCommand());
                bind.setStatus(linkageOutput.getStatus());
                binds.add(bind);
            }
        }
        return binds;
    }

    /**
     * 按联动条件id从删除的联动条件中取出对应项，并设置其结果状态
     *
     * @param linkageFails      删除联动条件的结果
     * @param linkageConditions 此次删除的联动条件集
     * @return 匹配到的联动条件
     */
    public List<LinkageCondition> getDeleteConditionsById(List<LinkageFail> linkageFails, List<LinkageCondition> linkageConditions) {
        // For each result, scans the pending conditions and takes the first whose condition id
        // equals the result's linkage id, ignoring case. It sets that condition's status to the
        // result code in place and collects it. Results with no match are skipped, and two results
        // with the same id collect the same object twice. Returns an empty list when there are no
        // pending conditions.
        List<LinkageCondition> deleteFails = new ArrayList<>();
        if (CollectionUtils.isEmpty(linkageConditions)) {
            return deleteFails;
        }
        // linkageFails is iterated without a null check, so callers must pass a non-null list
        // whenever pending conditions exist.
        for (LinkageFail deleteFail : linkageFails) {
            for (LinkageCondition linkageCondition : linkageConditions) {
                if (linkageCondition.getLinkageConditionId().equalsIgnoreCase(deleteFail.getLinkageId())) {
                    linkageCondition.setStatus(deleteFail.getResult());
                    deleteFails.add(linkageCondition);
                    break;
                }
            }
        }
        return deleteFails;
    }

    public List<LinkageCondition> getDeleteLinkageConditions() {
        return mLinkageCondition.getDelete();
    }

    public List<LinkageOutput> getDeleteLinkageOutputs() {
        return mLinkageOutput.getDelete();
    }

    /**
     * 按联动效果id从删除的联动效果中取出对应项，并设置其结果状态
     *
     * @param linkageFails   删除联动效果的结果
     * @param linkageOutputs 此次删除的联动效果集
     * @return 匹配到的联动效果
     */
    public List<LinkageOutput> getDeleteScenceBindsById(List<LinkageFail> linkageFails, List<LinkageOutput> linkageOutputs) {
        // Same matching as getDeleteConditionsById, but against linkageOutputId. The matched
        // output's status is set in place to the result code.
        List<LinkageOutput> deleteFails = new ArrayList<>();
        if (CollectionUtils.isEmpty(linkageOutputs)) {
            return deleteFails;
        }
        for (LinkageFail deleteFail : linkageFails) {
            for (LinkageOutput linkageOutput : linkageOutputs) {
                if (linkageOutput.getLinkageOutputId().equalsIgnoreCase(deleteFail.getLinkageId())) {
                    linkageOutput.setStatus(deleteFail.getResult());
                    deleteFails.add(linkageOutput);
                    break;
                }
            }
        }
        return deleteFails;
    }

    public List<LinkageCondition> getLinkageConditions() {
        return mLinkageCondition.getBindLists();
    }

    public List<LinkageOutput> getLinkageOutputs() {
        return mLinkageOutput.getBindLists();
    }

    public List<LinkageCondition> getModifyLinkageConditions() {
        return mLinkageCondition.getModify();
    }

    public List<LinkageOutput> getModifyLinkageOutputs() {
        return mLinkageOutput.getModify();
    }

    /**
     * The condition proxy counts distinct devices while the output proxy counts entries, so the
     * total mixes both units.
     */
    public int getTotalFailCount() {
        return mLinkageOutput.getFailCount() + mLinkageCondition.getFailCount();
    }

    public int getTotalSuccessCount() {
        return mLinkageOutput.getSuccessCount() + mLinkageCondition.getSuccessCount();
    }

    /**
     * Either proxy reporting a change is enough; the same isLocal flag is passed to both. The two
     * methods below follow the same pattern.
     */
    public boolean isAddNewLinkageOutput(boolean isLocal) {
        return mLinkageOutput.isAddChanged(isLocal) || mLinkageCondition.isAddChanged(isLocal);
    }

    public boolean isDeleteLinkageOutput(boolean isLocal) {
        return mLinkageOutput.isDeleteChanged(isLocal) || mLinkageCondition.isDeleteChanged(isLocal);
    }

    public boolean isEditLinkageOutput(boolean isLocal) {
        return mLinkageOutput.isModifyChanged(isLocal) || mLinkageCondition.isModifyChanged(isLocal);
    }

    public void modifyLinkageOutputSuccess(LinkageBindResult linkageBindResult) {
        resetLinkageBindList(linkageBindResult);
    }

    /**
     * Removes the given user ids from the auth list of every "custom notification" output in the
     * add, modify and bind lists. An output held in more than one list is visited once per list.
     */
    public void removeExitMemberList(List<String> members) {
        List<LinkageOutput> temp = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mLinkageOutput.getAdd())) {
            temp.addAll(mLinkageOutput.getAdd());
        }

        if (CollectionUtils.isNotEmpty(mLinkageOutput.getModify())) {
            temp.addAll(mLinkageOutput.getModify());
        }

        if (CollectionUtils.isNotEmpty(mLinkageOutput.getBindLists())) {
            temp.addAll(mLinkageOutput.getBindLists());
        }

        if (CollectionUtils.isNotEmpty(temp)) {
            for (LinkageOutput linkageOutput : temp) {
                if (linkageOutput.getCommand().equals("custom notification")) {
                    List<NotificationAuth> authList = linkageOutput.getAuthList();
                    // Loops over a copy so entries can be removed from authList during the scan
                    // without a ConcurrentModificationException.
                    List<NotificationAuth> tem2 = new ArrayList<>();
                    tem2.addAll(authList);
                    for (NotificationAuth auth : tem2) {
                        if (members.contains(auth.getUserId())) {
                            authList.remove(auth);
                        }
                    }
                }
            }
        }
    }


    /**
     * 根据联动出去设备信息和命令删除
     *
     * @param outputDevice
     */
    public void removeLinkageOutputFromList(LinkageOutput outputDevice) {
        removeBindFromList(outputDevice, mLinkageOutput.getBindLists());
    }

    /**
     * The log tag mentions the scene list, but this resets the bind lists of both proxies.
     */
    public void resetBindList() {
        MyLogger.commLog().w("resetSceneBindList()");
        mLinkageOutput.resetBindList();
        mLinkageCondition.resetBindList();
    }

    public void resetLinkageCondition() {
        MyLogger.commLog().w("resetLinkageCondition()");
        mLinkageCondition.clear();
    }

    public void resetLinkageOutputs() {
        MyLogger.commLog().w("resetLinkageOutputs()");
        mLinkageOutput.clear();
    }

    /**
     * Each incoming list is compared with its own proxy through the inherited resetListWithLocal,
     * outputs first and then conditions.
     */
    public void resetListWithLocal(List<LinkageOutput> linkageOutputs, List<LinkageCondition> linkageConditions) {
        MyLogger.hlog().d("=============LinkageOutput比对================");
        resetListWithLocal(mLinkageOutput, linkageOutputs);
        MyLogger.hlog().d("==============LinkageCondition比对===============");
        resetListWithLocal(mLinkageCondition, linkageConditions);
        MyLogger.hlog().d("==============比对结束===============");
    }

    public void setLinkageConditions(List<LinkageCondition> linkageConditions) {
        // The input is copied first because it may be the bind list itself, which is cleared next;
        // without the copy, clearing would also empty the input.
        List<LinkageCondition> temps = new ArrayList<>();
        if (!CollectionUtils.isEmpty(linkageConditions)){
            temps.addAll(linkageConditions);
        }
        List<LinkageCondition> list = mLinkageCondition.getBindLists();
        list.clear();
        if (!CollectionUtils.isEmpty(temps)){
            // The condition proxy is cleared only when new conditions are supplied. An empty input
            // just empties the bind list and leaves the other lists.
            resetLinkageCondition();
            list.addAll(temps);
        }
    }

    /**
     * Applies waitTime when isLocal is set, and the action's data otherwise. A new output is
     * looked up in the bind list by itemId, and nothing happens if none matches. An existing
     * output is looked up by linkageOutputId; if it is not in the bind list, the passed output
     * itself is updated.
     */
    public void setLinkageOutput(LinkageOutput output, Action action, int waitTime, boolean isLocal) {
        String linkageOutputId = output.getLinkageOutputId();
        List<LinkageOutput> outputDevices = mLinkageOutput.getBindLists();
        if (isNewLinkageOutput(linkageOutputId)) {// 新增的联动效果
            int itemId = output.getItemId();
            for (LinkageOutput outputDevice : outputDevices) {
                if (outputDevice.getItemId() == itemId) {
                    if (isLocal) {
                        outputDevice.setDelayTime(waitTime);
                    } else {
                        Action.setData(outputDevice, action);
                    }
                    break;
                }
            }
        } else {// 改动的联动效果
            boolean isExist = false;
            for (LinkageOutput outputDevice : outputDevices) {
                if (outputDevice.getLinkageOutputId().equals(linkageOutputId)) {
                    isExist = true;
                    if (isLocal) {
                        outputDevice.setDelayTime(waitTime);
                    } else {
                        Action.setData(outputDevice, action);
                    }
                    break;
                }
            }
            if (!isExist) {
                if (isLocal) {
                    output.setDelayTime(waitTime);
                } else {
                    Action.setData(output, action);
                }
            }
        }
    }

    public void setLinkageOutputs(List<LinkageOutput> linkageOutputs) {
        resetLinkageOutputs();
        // The argument must not be the bind list object itself, since that list is cleared before
        // addAll copies from it.
        mLinkageOutput.getBindLists().clear();
        if (!CollectionUtils.isEmpty(linkageOutputs)) {
            mLinkageOutput.getBindLists().addAll(linkageOutputs);
        }
    }

    @Override
    public void deleteBinds(LinkageOutput bindItem) {
        removeBindFromList(bindItem, mLinkageOutput.getBindLists());
    }

    @Override
    protected int getPositionFromList(LinkageOutput bindItem, List<LinkageOutput> binds) {
        // A match needs Action.isActionEqual and the same index; the first match wins, and -1
        // means none.
        int size = binds.size();
        for (int i = 0; i < size; i++) {
            LinkageOutput existItem = binds.get(i);
            if (Action.isActionEqual(bindItem, existItem) && existItem.getIndex() == bindItem.getIndex()) {
                return i;
            }
        }
        return -1;
    }
}
