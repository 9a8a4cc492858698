/*
 * Gives a group editor one front over a GroupMemberProxy, which holds the group's current member
 * list and its pending and confirmed changes. New picks are merged into the member list by device
 * id, and members on hub devices or smart downlights are always let through. Operation results are
 * passed straight to the proxy. setGroup stamps the group id on new members and pending adds.
 * getGroupMemberResult gathers every unfinished change. setGroupMembers clears all change tracking
 * before it loads a new list.
 */
package com.zenlavex.homemate.model.bind.group;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.bo.group.GroupMemberDeleteReturn;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.bind.scene.BindStatistics;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberStatistics extends BindStatistics<GroupMember> {

    /**
     * 样本数据，用作比较，过滤本来就存在的数据
     */
    private GroupMemberProxy mGroupMember;

    /**
     * One proxy per instance, made here and never replaced, so every method below works on the
     * same lists.
     */
    public GroupMemberStatistics() {
        mGroupMember = new GroupMemberProxy();
    }

    public List<GroupMember> getGroupMembers() {
        return mGroupMember.getBindLists();
    }

    /**
     * 删除绑定
     */
    @Override
    public void deleteBinds(GroupMember bind) {
        // Removes the member from the proxy's member list through the inherited
        // removeBindFromList.
        removeBindFromList(bind, getGroupMembers());
    }


    /**
     * Gives the index of the first member with the same device id, or -1 for an empty list or no
     * match. The group member id does not change the result. List entries must have a non-null
     * device id.
     */
    @Override
    protected int getPositionFromList(GroupMember bind, List<GroupMember> bindList) {
        if (!bindList.isEmpty()) {
            int size = bindList.size();
            for (int i = 0; i < size; i++) {
                GroupMember groupMember = bindList.get(i);
                if (groupMember.getDeviceId().equals(bind.getDeviceId())) {
                    if (!TextUtils.isEmpty(bind.getGroupMemberId())) {
                        return i;
                    }
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    public void deleteGroupMemberSuccess(int status, List<GroupMemberDeleteReturn> successGroupMembers, List<GroupMemberDeleteReturn> failGroupMembers) {
        mGroupMember.deleteGroupMemberSuccess(status, successGroupMembers, failGroupMembers);
    }

    public void addGroupMemberSuccess(int status, List<GroupMember> successGroupMembers, List<GroupMember> failGroupMembers) {
        mGroupMember.addGroupMemberSuccess(status, successGroupMembers, failGroupMembers);
    }

    public void modifyGroupMemberSuccess(int status, List<GroupMember> successGroupMembers, List<GroupMember> failGroupMembers) {
        mGroupMember.modifyGroupMemberSuccess(status, successGroupMembers, failGroupMembers);
    }

    /**
     * 获取成员结果列表，把未完成的添加、修改、删除加入到结果列表中
     */
    public int getGroupMemberResult(List<GroupMember> faildGroupMembers, List<GroupMember> sceneResultSetFaildList) {
        if (mGroupMember != null) {
            sceneResultSetFaildList.addAll(mGroupMember.getAdd());
            sceneResultSetFaildList.addAll(mGroupMember.getModify());
            sceneResultSetFaildList.addAll(mGroupMember.getDelete());
        }
        return 1;
    }

    /**
     * 过滤绑定列表
     * 添加到源列表中
     *
     * @param targetBindList
     * @param filterBindList
     */
    @Override
    public void filterBinds(List<GroupMember> targetBindList, List<GroupMember> filterBindList) {
        // A null target is left alone. An empty target takes every filter entry unchecked.
        if (targetBindList == null || targetBindList.isEmpty()) {
            if (targetBindList != null) {
                targetBindList.addAll(filterBindList);
            }
            return;
        }

        List<GroupMember> filterGroupMembers = new ArrayList<>();
        List<String> childHubDeviceUIdList = FamilyManager.getCurrentFamilyHubUids();
        for (GroupMember groupMember : filterBindList) {
            Device device = DeviceDao.getInstance().getDevice(groupMember.getDeviceId());
            // A member whose device is a hub of the current family, or a smart downlight, is added
            // even if the target already holds that device id. A member whose device is not found
            // locally falls through to the duplicate check.
            if (device != null && (childHubDeviceUIdList != null && childHubDeviceUIdList.contains(device.getUid()) || ProductManager.getInstance().isSmartDownlight(device))) {
                filterGroupMembers.add(groupMember);
                continue;
            }
            // Any other member is added only if no target member has the same device id. Example:
            // a target holding d1 and filter entries d1 and d2 add only d2.
            boolean contains = false;
            for (GroupMember groupMember1 : targetBindList) {
                if (groupMember1.getDeviceId().equals(groupMember.getDeviceId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                filterGroupMembers.add(groupMember);
            }
        }
        // New members are appended after the existing ones, in filter order.
        if (!filterGroupMembers.isEmpty()) {
            targetBindList.addAll(filterGroupMembers);
        }
    }


    /**
     * 判断是否有添加的改动
     *
     * @return 是否修改过. true:修改过
     */
    public boolean isAddChanged(boolean compareDelay) {
        return mGroupMember.isAddChanged(compareDelay);
    }

    /**
     * 判断是否有删除数据
     */
    public boolean isDeleteChanged(boolean compareDelay) {
        return mGroupMember.isDeleteChanged(compareDelay);
    }

    /**
     * 获取总成功数量
     *
     * @return
     */
    public int getTotalSuccessCount() {
        return mGroupMember.getSuccessCount();
    }

    public void reset() {
        mGroupMember.reset();
    }

    /**
     * 重置成员列表
     */
    public void resetGroupMemberList() {
        MyLogger.commLog().w("resetGroupMember()");
        mGroupMember.resetBindList();
    }

    public void resetListWithLocal(List<GroupMember> recentSceneBinds) {
        resetListWithLocal(mGroupMember, recentSceneBinds);
    }

    /**
     * 添加绑定
     */
    @Override
    public void addBinds(List<GroupMember> groupMemberList) {
        // A null or empty input returns at once. Otherwise it merges into the list from
        // getGroupMembers with the filterBinds rules.
        if (groupMemberList == null || groupMemberList.isEmpty()) {
            return;
        }

        List<GroupMember> localGroupMembers = getGroupMembers();
        filterBinds(localGroupMembers, groupMemberList);
    }

    /**
     * 成员id为空字符串时是新的成员
     *
     * @param groupMemberId
     * @return
     */
    private boolean isNewGroupMember(String groupMemberId) {
        // Only the exact empty string counts as new, so a null id does not.
        return "".equals(groupMemberId);
    }

    /**
     * Members with an empty id get the group id, and so does every pending add whatever its id.
     * deviceGroup must not be null.
     */
    public void setGroup(DeviceGroup deviceGroup) {
        String groupId = deviceGroup.getGroupId();
        List<GroupMember> groupMemberList = mGroupMember.getBindLists();
        List<GroupMember> groupMemberAdd = mGroupMember.getAdd();
        if (isNotEmpty(groupMemberList)) {
            for (GroupMember groupMember : groupMemberList) {
                if (isNewGroupMember(groupMember.getGroupMemberId())) {
                    groupMember.setGroupId(groupId);
                }
            }
        }
        if (isNotEmpty(groupMemberAdd)) {
            for (GroupMember groupMember : groupMemberAdd) {
                groupMember.setGroupId(groupId);
            }
        }

    }

    public List<GroupMember> getAddGroupMembers() {
        return mGroupMember.getAdd();
    }

    public List<GroupMember> getModifyGroupMembers() {
        return mGroupMember.getModify();
    }

    public List<GroupMember> getDeleteGroupMembers() {
        return mGroupMember.getDelete();
    }

    public void removeGroupMemberFromList(GroupMember groupMember) {
        removeBindFromList(groupMember, mGroupMember.getBindLists());
    }

    public void setGroupMembers(List<GroupMember> groupMembers) {
        // Clears the change tracking of the previous list first, so its counts and failures do not
        // carry over.
        reset();
        mGroupMember.setGroupMembers(groupMembers);
    }

    public void removeExitMemberList(List<String> oldHubIdList) {
        List<GroupMember> addGroupMember = mGroupMember.getAdd();
        List<GroupMember> modifyGroupMember = mGroupMember.getModify();

        List<GroupMember> memberWithExitHubList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(addGroupMember)) {
            memberWithExitHubList.addAll(addGroupMember);
        }
        if (CollectionUtils.isNotEmpty(modifyGroupMember)) {
            memberWithExitHubList.addAll(modifyGroupMember);
        }
    }
}
