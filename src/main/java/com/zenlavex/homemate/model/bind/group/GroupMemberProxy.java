/*
 * Keeps the pending and confirmed changes for a device group's members and updates them from the
 * device's replies. Pending add, modify and delete members sit in inherited lists, each with a
 * matching success list. Each result handler moves confirmed members from pending to success, with
 * no duplicates. Pending members that match a reported failure by device id take that failure's
 * status. When nothing succeeded and nothing failed, status 1 is applied to every pending member
 * instead. The counts are the sizes of these lists.
 */
package com.zenlavex.homemate.model.bind.group;

import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.bo.group.GroupMemberDeleteReturn;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.bind.scene.BindProxy;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据代理器,保存绑定数据,根据设备返回的状态同步数据
 */
public class GroupMemberProxy extends BindProxy<GroupMember> {


    /**
     * Maps each returned id to the first pending delete member whose group member id matches,
     * ignoring case. Ids with no match are skipped, and a null or empty input gives an empty list.
     * Example: returns "A" and "B" against pending ids "a" and "c" give the single member "a".
     */
    private List<GroupMember> getDeleteGroupMembersById(List<GroupMemberDeleteReturn> groupMemberDeleteReturnList) {
        List<GroupMember> groupMembers = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(groupMemberDeleteReturnList)) {
            for (GroupMemberDeleteReturn groupMemberDeleteReturn : groupMemberDeleteReturnList) {
                for (GroupMember deleteGroupMember : mDeleteBinds) {
                    if (deleteGroupMember.getGroupMemberId().equalsIgnoreCase(groupMemberDeleteReturn.getGroupMemberId())) {
                        groupMembers.add(deleteGroupMember);
                        break;
                    }
                }
            }
        }
        return groupMembers;
    }

    /**
     * 将列表中所有成员的状态设置为指定状态
     *
     * @param groupMembers
     * @param status
     */
    private void resetStatusByResult(List<GroupMember> groupMembers, int status) {
        // Applies the same status to every member of the list and logs each one. A null or empty
        // list changes nothing.
        if (!CollectionUtils.isEmpty(groupMembers)) {
            for (GroupMember groupMember : groupMembers) {
                MyLogger.hlog().i("本地未收到服务器消息，手动设置的状态：" + status);
                groupMember.setStatus(status);
            }
        }
    }

    /**
     * Each pending member takes the status of the first failure entry with the same device id.
     * Members with no matching failure keep their status. Nothing happens if either list is null
     * or empty.
     */
    private void resetGroupMemberStatus(List<GroupMember> groupMemberList, List<GroupMember> failGroupMembers) {
        if (!CollectionUtils.isEmpty(groupMemberList) && !CollectionUtils.isEmpty(failGroupMembers)) {
            for (GroupMember groupMember : groupMemberList) {
                for (GroupMember failGroupMember : failGroupMembers) {
                    if (StringUtil.isTextEqual(groupMember.getDeviceId(), failGroupMember.getDeviceId())) {
                        MyLogger.hlog().i("设置失败状态码：" + failGroupMember.getStatus());
                        groupMember.setStatus(failGroupMember.getStatus());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取某次操作的成员数量
     *
     * @return 始终为0
     */
    @Override
    public int getCurrentCount(List<GroupMember> failList, boolean compatible) {
        CollectionUtils.isEmpty(failList);
        return 0;
    }

    /**
     * 失败的总次数
     */
    @Override
    public int getFailCount() {
        // Members still pending after the results count as failed. Example: 2 pending adds, 1
        // pending modify and 0 pending deletes give 3.
        return mAddBinds.size() + mModifyBinds.size() + mDeleteBinds.size();
    }

    /**
     * 获取最后一次修改的成员
     */
    public List<GroupMember> getLastModify() {
        // Returns the inherited list itself, so the caller's changes to it change this proxy.
        return mLastModifyBinds;
    }

    /**
     * 获取成功设置成员总数
     *
     * @return
     */
    @Override
    public int getSuccessCount() {
        // Sums the three success lists. Because handlers skip members already recorded, each
        // confirmed member counts once per operation.
        return mAddSuccessBinds.size() + mModifySuccessBinds.size() + mDeleteSuccessBinds.size();
    }

    @Override
    protected boolean isBindChanged(GroupMember bindChanged, List<GroupMember> bindList) {
        return false;
    }

    /**
     * 某些修改成功，获取设置失败的修改
     */
    public void modifyGroupMemberSuccess(int status, List<GroupMember> successGroupMembers, List<GroupMember> failGroupMembers) {
        // With no successes, status 1 and no failures, every pending modify gets status 1.
        // Otherwise only pending members matching a failure by device id change.
        if (successGroupMembers == null || successGroupMembers.isEmpty()) {
            if (status == 1 && CollectionUtils.isEmpty(failGroupMembers)) {
                resetStatusByResult(mModifyBinds, status);
            } else {
                resetGroupMemberStatus(mModifyBinds, failGroupMembers);
            }
            return;
        }
        // Confirmed members leave the pending list before failure statuses are applied, so only
        // the remainder is stamped.
        mModifyBinds.removeAll(successGroupMembers);
        resetGroupMemberStatus(mModifyBinds, failGroupMembers);
        // Removes already recorded successes from the caller's list, which mutates that list, so
        // that the append below adds no duplicates.
        if (!mModifySuccessBinds.isEmpty()) {
            successGroupMembers.removeAll(mModifySuccessBinds);
        }
        mModifySuccessBinds.addAll(successGroupMembers);
    }

    /**
     * 某些添加成功，获取设置失败的添加
     */
    public void addGroupMemberSuccess(int status, List<GroupMember> successGroupMembers, List<GroupMember> failGroupMembers) {
        if (successGroupMembers == null || successGroupMembers.isEmpty()) {
            if (status == 1 && CollectionUtils.isEmpty(failGroupMembers)) {
                resetStatusByResult(mAddBinds, status);
            } else {
                resetGroupMemberStatus(mAddBinds, failGroupMembers);
            }
            return;
        }
        // Every pending add has its group member id cleared to "", including members that are
        // removed as successes just below. An empty id is what GroupMemberStatistics treats as a
        // new member.
        if (!CollectionUtils.isEmpty(mAddBinds)) {
            for (GroupMember mAddBind : mAddBinds) {
                mAddBind.setGroupMemberId("");
            }
        }
        mAddBinds.removeAll(successGroupMembers);
        resetGroupMemberStatus(mAddBinds, failGroupMembers);

        if (!mAddSuccessBinds.isEmpty()) {
            successGroupMembers.removeAll(mAddSuccessBinds);
        }
        mAddSuccessBinds.addAll(successGroupMembers);
        MyLogger.commLog().d("addGroupMemberSuccess()-successBindList:" + successGroupMembers
                + ",\nmAddGroupMembers:" + mAddBinds);
    }

    /**
     * 某些删除成功，获取设置失败的删除
     */
    public void deleteGroupMemberSuccess(int status, List<GroupMemberDeleteReturn> successGroupMemberIds, List<GroupMemberDeleteReturn> failGroupMembers) {
        // Failure returns are turned into pending delete members first, because the status copy
        // works on GroupMember objects matched by device id.
        List<GroupMember> failGroupMemberList = getDeleteGroupMembersById(failGroupMembers);
        if (successGroupMemberIds != null && !successGroupMemberIds.isEmpty()) {
            List<GroupMember> successGroupMembers = getDeleteGroupMembersById(successGroupMemberIds);
            mDeleteBinds.removeAll(successGroupMembers);
            resetGroupMemberStatus(mDeleteBinds, failGroupMemberList);
            if (!mDeleteSuccessBinds.isEmpty()) {
                successGroupMembers.removeAll(mDeleteSuccessBinds);
            }
            mDeleteSuccessBinds.addAll(successGroupMembers);
        } else {
            // This tests the raw failure returns, not the converted list, so failures whose ids
            // match no pending delete still block the blanket status.
            if (status == 1 && CollectionUtils.isEmpty(failGroupMembers)) {
                resetStatusByResult(mDeleteBinds, status);
            } else {
                resetGroupMemberStatus(mDeleteBinds, failGroupMemberList);
            }
        }
    }

    /**
     * Clears the six pending and success lists but keeps the member list and the last modified
     * list.
     */
    public void reset() {
        MyLogger.commLog().w("reset()");
        mAddBinds.clear();
        mAddSuccessBinds.clear();
        mModifyBinds.clear();
        mModifySuccessBinds.clear();
        mDeleteBinds.clear();
        mDeleteSuccessBinds.clear();
    }

    /**
     * Replaces the member list's contents in place. A null or empty argument leaves the list
     * empty.
     */
    public void setGroupMembers(List<GroupMember> groupMembers) {
        mBindLists.clear();
        if (!CollectionUtils.isEmpty(groupMembers)) {
            mBindLists.addAll(groupMembers);
        }
    }

}
