/*
 * Holds the editable member list of one device group and turns pending edits into server requests.
 * Adds and removals go into GroupMemberStatistics, which tracks the current list plus the members
 * to add and delete, and each change is reported through onGroupMembersChanged.
 * addGroupAndGroupMembers and editGroupAndGroupMembers pass the pending lists to bind(). The add
 * and set callbacks record the returned success and failure lists in the statistics and then call
 * onFinish, which reports through onBindResult before stopping the requests. Result 0 clears the
 * pending state, and result 26 deletes the group and its members from the local database.
 */
package com.zenlavex.homemate.model.bind.group;

import android.content.Context;

import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.bo.group.GroupMemberDeleteReturn;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceGroupDao;
import com.zenlavex.homemate.dao.GroupMemberDao;
import com.zenlavex.homemate.event.AddGroupEvent;
import com.zenlavex.homemate.event.SetGroupEvent;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GroupMemberDeviceIdSort;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class GroupMemberPersenter extends GroupMemberAction {
    private Context mContext;
    private GroupMemberStatistics mGroupMemberStatistics;
    private GroupMemberDao mGroupMemberDao;
    private DeviceGroup mGroup;
    /**
     * Holds the last result from either callback and stays -1 until one arrives; onFinish reports
     * it unchanged, so a timeout is reported as 10322.
     */
    private int realResult = -1;

    /**
     * With a non-null group, stored members are loaded at once and onGroupMembersChanged fires
     * inside this constructor, before a subclass's own field initializers have run.
     */
    public GroupMemberPersenter(Context context, DeviceGroup group) {
        super(context);
        mContext = context;
        mGroup = group;
        mGroupMemberStatistics = new GroupMemberStatistics();
        mGroupMemberDao = GroupMemberDao.getInstance();
        if (mGroup != null) {
            refreshExistGroupMembers();//获取现有群组的成员
        }
    }

    private void callBackListChanged(List<GroupMember> groupMembers) {
        onGroupMembersChanged(groupMembers);
    }

    protected abstract void onGroupMembersChanged(List<GroupMember> groupMembers);

    protected abstract void onBindResult(int result, DeviceGroup group, List<GroupMember> addGroupMembers, List<GroupMember> deleteGroupmembers);

    private void callbackBindResult(int result) {
        // Fresh lists are filled from the statistics before the reset that result 0 triggers, so
        // onBindResult still receives the finished operation's members.
        ArrayList<GroupMember> addBinds = new ArrayList<GroupMember>();
        ArrayList<GroupMember> deleteBinds = new ArrayList<GroupMember>();
        mGroupMemberStatistics.getGroupMemberResult(addBinds, deleteBinds);
        if (result == 0) {
            reset();
        }
        if (result == 26) {
            //结果为26时，直接删除数据库中的群组和成员
            DeviceGroupDao.getInstance().delGroup(mGroup.getGroupId());
            GroupMemberDao.getInstance().delGroupmenbers(mGroup.getGroupId());
        }
        onBindResult(result, mGroup, addBinds, deleteBinds);
    }

    /**
     * 增加或调整群组成员
     *
     * @param groupMembers
     */
    public void addGroupMembers(List<GroupMember> groupMembers) {
        // Members go to addBinds, and the listener then gets the whole current list, not only the
        // new members.
        mGroupMemberStatistics.addBinds(groupMembers);
        callBackListChanged(mGroupMemberStatistics.getGroupMembers());
    }

    @Override
    public void onAddGroupMember(int result, AddGroupEvent addGroupEvent) {
        realResult = result;
        //超时回调时event为null
        List<GroupMember> addGroupMemberSuccessList = addGroupEvent == null ? null : addGroupEvent.getGroupMemberAddSuccessList();
        List groupMemberAddFailList = addGroupEvent == null ? null : addGroupEvent.getGroupMemberAddFailList();
        MyLogger.wlog().i("--GroupMemberPersenter onAddGroupMember--result = " + result + "," + groupMemberAddFailList);
        // Result 71 is treated like 0. The outcome is recorded, and mGroup is replaced by the
        // event's group, only when the success list is non-empty.
        if ((result == 0 || result == 71) && !CollectionUtils.isEmpty(addGroupMemberSuccessList)) {
            mGroupMemberStatistics.addGroupMemberSuccess(result, addGroupMemberSuccessList, groupMemberAddFailList);
            mGroup = addGroupEvent.getGroup();//新添加的组
        }
        // && binds tighter than ||, so this runs for result 1 or when both lists are null. For
        // example, a timeout (10322 with a null event) records addGroupMemberSuccess(1, null,
        // null).
        if (result == 1 || addGroupMemberSuccessList == null && groupMemberAddFailList == null) {
            mGroupMemberStatistics.addGroupMemberSuccess(1, addGroupMemberSuccessList, groupMemberAddFailList);
        }
        onFinish();
    }

    @Override
    public void onSetGroupMember(int result, SetGroupEvent setGroupEvent) {
        realResult = result;
        //超时回调时event为null
        List<GroupMember> addGroupMemberSuccessList = setGroupEvent == null ? null : setGroupEvent.getGroupMemberAddSuccessList();
        List groupMemberAddFailList = setGroupEvent == null ? null : setGroupEvent.getGroupMemberAddFailList();
        List<GroupMemberDeleteReturn> deleteGroupMemberList = setGroupEvent == null ? null : setGroupEvent.getGroupMemberDeleteSuccessList();
        List<GroupMemberDeleteReturn> groupMemberDeleteFailList = setGroupEvent == null ? null : setGroupEvent.getGroupMemberDeleteFailList();
        MyLogger.wlog().i("--GroupMemberPersenter onAddGroupMember--result = " + result + "," + groupMemberAddFailList);
        // Any one non-empty list among the four is enough, so a set call that only deleted members
        // still records its results and takes the event's group.
        if ((result == 0 || result == 71) && (CollectionUtils.isNotEmpty(addGroupMemberSuccessList) ||
                CollectionUtils.isNotEmpty(groupMemberAddFailList) ||
                CollectionUtils.isNotEmpty(deleteGroupMemberList) ||
                CollectionUtils.isNotEmpty(groupMemberDeleteFailList))) {
            mGroupMemberStatistics.addGroupMemberSuccess(result, addGroupMemberSuccessList, groupMemberAddFailList);
            mGroupMemberStatistics.deleteGroupMemberSuccess(result, deleteGroupMemberList, groupMemberDeleteFailList);
            mGroup = setGroupEvent.getGroup();
        }
        if (result == 1 || addGroupMemberSuccessList == null && groupMemberAddFailList == null) {
            mGroupMemberStatistics.addGroupMemberSuccess(1, addGroupMemberSuccessList, groupMemberAddFailList);
        }
        // The same precedence as the add check, applied to the delete lists.
        if (result == 1 || deleteGroupMemberList == null && groupMemberDeleteFailList == null) {
            mGroupMemberStatistics.deleteGroupMemberSuccess(1, deleteGroupMemberList, groupMemberDeleteFailList);
        }

        onFinish();
    }

    /**
     * Reports realResult through callbackBindResult first, and only then lets super.onFinish()
     * stop the timers and requests.
     */
    @Override
    protected void onFinish() {
        MyLogger.wlog().i("--GroupMemberPersenter -- onFinish()--realResult:" + realResult);
        callbackBindResult(realResult);
        super.onFinish();
    }

    /**
     * 修改成员
     */
    public void editGroupAndGroupMembers() {
        // Uses the set path, so both pending adds and pending deletes are sent.
        List<GroupMember> addGroupMembers = mGroupMemberStatistics.getAddGroupMembers();
        List<GroupMember> deleteGroupMembers = mGroupMemberStatistics.getDeleteGroupMembers();
        bind(mGroup, addGroupMembers, deleteGroupMembers, false);

    }

    /**
     * 添加群组及成员
     */
    public void addGroupAndGroupMembers() {
        // Uses the add path: pending deletions are passed along, but bind() does not send them in
        // this mode.
        List<GroupMember> addGroupMembers = mGroupMemberStatistics.getAddGroupMembers();
        List<GroupMember> deleteGroupMembers = mGroupMemberStatistics.getDeleteGroupMembers();
        bind(mGroup, addGroupMembers, deleteGroupMembers, true);
    }

    /**
     * 已选择的群组成员的设备ID集合
     *
     * @return
     */
    public ArrayList<String> getSelectedDeviceIds() {
        // Each member's device id is mapped through getRgbwMainDeviceId and deduplicated in a set,
        // so members on the same main device give one id, in HashSet order. Returns null, not an
        // empty list, when there are no members.
        Set<String> deviceIdSet = new HashSet<String>();
        List<GroupMember> groupMembers = mGroupMemberStatistics.getGroupMembers();
        if (groupMembers != null && !groupMembers.isEmpty()) {
            DeviceDao deviceDao = DeviceDao.getInstance();
            for (GroupMember groupMember : groupMembers) {
                String rgbwMainDeviceId = deviceDao.getRgbwMainDeviceId(groupMember.getDeviceId());
                deviceIdSet.add(rgbwMainDeviceId);
            }
            return new ArrayList<String>(deviceIdSet);
        }
        return null;
    }

    /**
     * 退出，清空列表.
     */
    public void cancel() {
        // Stops timers and requests, then discards unsaved edits.
        stop();
        reset();
    }

    /**
     * 刷新群组成员.
     */
    public void refreshExistGroupMembers() {
        if (mGroup == null) {
            // The constructor only calls this for a non-null group, so this throw is reached only
            // by a direct call without a group.
            throw new NullPointerException("Please set scene.");
        }
        List<GroupMember> groupMembers = mGroupMemberDao.getGroupMembers(mGroup.getGroupId());//根据groupId进行删选
        mGroupMemberStatistics.setGroupMembers(groupMembers);//存储到成员list
        callBackListChanged(groupMembers);//回调ui进行更新
    }

    /**
     * 重置，清空没有保存过的绑定状态(包括成员列表).
     */
    public void reset() {
        MyLogger.commLog().w("reset()");
        mGroupMemberStatistics.reset();
    }

    /**
     * 重置成员列表.
     */
    public void resetGroupMemberList() {
        MyLogger.commLog().w("resetGroupMember()");
        mGroupMemberStatistics.resetGroupMemberList();
    }

    /**
     * 是否有新增群组成员.
     *
     * @return true表示有新增成员，false表示无新增成员
     */
    public boolean isAddNewGroupMember(boolean onlyChanging) {
        return mGroupMemberStatistics.isAddChanged(onlyChanging);
    }

    /**
     * 是否有删除群组成员.
     *
     * @return true表示有删除成员，false表示无删除成员
     */
    public boolean isDeleteGroupMember(boolean foreEditState) {
        return mGroupMemberStatistics.isDeleteChanged(foreEditState);
    }

    /**
     * 是否是新成员(成员ID为空).
     *
     * @param groupMemberId 群组成员ID
     * @return true表示是新成员，否则不是
     */
    public boolean isNewGroupMember(String groupMemberId) {
        // A member with an empty id counts as new; remove() uses this to choose between dropping
        // the member and scheduling a delete.
        return StringUtil.isEmpty(groupMemberId);
    }

    public void removeGroupMemberByLocal() {
        MyLogger.hlog().d();
        List<GroupMember> groupMembers = null;
        if (mGroup != null && mGroupMemberDao != null) {
            groupMembers = mGroupMemberDao.getGroupMembers(mGroup.getGroupId());//获取本地群组成员
        }
        // With no group, the statistics are reset against a null list.
        mGroupMemberStatistics.resetListWithLocal(groupMembers);
    }

    /**
     * 删除群组成员.
     *
     * @param groupMember 群组成员
     */
    public void remove(GroupMember groupMember) {
        // New members are simply dropped from the list; members with an id go to deleteBinds, so
        // the next edit sends a delete for them.
        if (isNewGroupMember(groupMember.getGroupMemberId())) {
            mGroupMemberStatistics.removeGroupMemberFromList(groupMember);
            callBackListChanged(mGroupMemberStatistics.getGroupMembers());//更新列表
        } else {//本地已绑定
            mGroupMemberStatistics.deleteBinds(groupMember);
            callBackListChanged(mGroupMemberStatistics.getGroupMembers());//更新列表
        }
    }

    /**
     * 设置群组.
     *
     * @param group the group.
     */
    public void setGroup(DeviceGroup group) {
        // Keeps the group here and in the statistics in step; the result callbacks replace mGroup
        // without updating the statistics.
        this.mGroup = group;
        mGroupMemberStatistics.setGroup(mGroup);
    }

    /**
     * 获取当前群组成员。
     *
     * @return
     */
    public List<GroupMember> getCurrentGroupMemberList() {
        return mGroupMemberStatistics.getGroupMembers();
    }

    /**
     * 检查当前家庭中是否有成员相同的群组
     *
     * @return DeviceGroupDao.hasSameGroupMembers的结果
     */
    public boolean hasSameGroupMembers() {
        StringBuffer buf = new StringBuffer();
        List<GroupMember> list = mGroupMemberStatistics.getGroupMembers();//获取成员列表
        // Sorting by device id makes the joined string independent of selection order;
        // Collections.sort reorders the list object that getGroupMembers returned.
        Collections.sort(list, new GroupMemberDeviceIdSort());
        int count = list.size();
        // Builds a quoted, comma-separated list; for example, devices a and b give 'a','b'.
        for (int i = 0; i < count; i++) {//把所有成员拼接到一个字符串中
            GroupMember groupMember = list.get(i);
            if (groupMember != null) {
                if (i == count - 1) {
                    buf.append("'" + groupMember.getDeviceId() + "'");
                } else {
                    buf.append("'" + groupMember.getDeviceId() + "',");
                }
            }
        }
        String deviceIds = buf.toString();
        // A group without an id passes an empty string, and the member count is passed alongside
        // the id string.
        return DeviceGroupDao.getInstance().hasSameGroupMembers(FamilyCache.getCurrentFamilyId(),
                mGroup.getGroupId() == null ? "" : mGroup.getGroupId(), deviceIds, count);
    }

    /**
     * 获取添加群组成功的设备总数
     *
     * @return
     */
    public int getTotalSuccessCount() {
        return mGroupMemberStatistics.getTotalSuccessCount();
    }
}
