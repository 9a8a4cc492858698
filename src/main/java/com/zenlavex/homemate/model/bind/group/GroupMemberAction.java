/*
 * Sends a group-member change to the server and reports the result. bind() chooses either an add
 * pass through AddGroup or a combined add and delete pass through SetGroup. Each pass is guarded
 * by a delayed Handler message that reports result 10322 with a null event if no result arrives. A
 * real result first removes its pending timeout and then goes to onAddGroupMember or
 * onSetGroupMember. A timeout calls the same callback and then onFinish, which by default stops
 * both timers and both requests. Timeouts grow with list size at 40 seconds per started block of
 * 40 members.
 */
package com.zenlavex.homemate.model.bind.group;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceGroupDao;
import com.zenlavex.homemate.event.AddGroupEvent;
import com.zenlavex.homemate.event.SetGroupEvent;
import com.zenlavex.homemate.model.AddGroup;
import com.zenlavex.homemate.model.SetGroup;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

public abstract class GroupMemberAction {
    private static final String TAG = "GroupMemberAction";
    private Context mContext;
    /**
     * These two what codes are the only messages the callback acts on; any other what is consumed
     * and ignored.
     */
    private static final int WHAT_BIND_ADD = 0;
    private static final int WHAT_BIND_SET = 1;

    private DeviceGroup mGroup;
    private List<GroupMember> mAddGroupMenbers;
    private List<GroupMember> mDeleteGroupMembers;
    private AddGroup mAddGroup;
    private SetGroup mSetGroup;

    /**
     * bind() sets this from the larger of the two lists, but it is only logged; each armed timeout
     * is computed separately.
     */
    private volatile int mTimeout = 40 * 1000;
    private Handler mHandler;

    public GroupMemberAction(Context context) {
        mContext = context;
        // Created without an explicit looper, so timeout callbacks run on the constructing
        // thread's looper.
        mHandler = new Handler(new MyHandlerCallback());
    }

    public abstract void onAddGroupMember(int result, AddGroupEvent addGroupEvent);

    public abstract void onSetGroupMember(int result, SetGroupEvent setGroupEvent);

    protected void onFinish() {
        stop();
    }

    /**
     * When editGroup is true, only the add list is sent through AddGroup; the delete list is
     * stored but not sent. When editGroup is false, both lists go through SetGroup. An empty add
     * list in add mode, or two empty lists in set mode, sends nothing and produces no callback.
     */
    public void bind(DeviceGroup group, List<GroupMember> addGroupMenbers, List<GroupMember> deleteGroupMenbers, boolean editGroup) {
        mGroup = group;
        //只是打印成员数量和内容
        if (addGroupMenbers != null) {
            MyLogger.commLog().d("bind(" + addGroupMenbers.size() + ")-addGroupMembers:" + addGroupMenbers);
        }
        if (deleteGroupMenbers != null) {
            MyLogger.commLog().d("bind(" + deleteGroupMenbers.size() + ")-deleteGroupMembers:" + deleteGroupMenbers);
        }
        mAddGroupMenbers = addGroupMenbers;
        mDeleteGroupMembers = deleteGroupMenbers;
        mTimeout = getTimeout(addGroupMenbers, deleteGroupMenbers);
        MyLogger.commLog().d("bind()-Wait " + mTimeout + " ms");
        if (editGroup) {//新增成员
            if (CollectionUtils.isNotEmpty(addGroupMenbers)) {
                addGroupMembers(group, addGroupMenbers);
            } else {
                MyLogger.sLog().d("add group member is null");
            }
        } else {
            setGroupMembers(group, addGroupMenbers, deleteGroupMenbers);
        }

    }

    private void addGroupMembers(DeviceGroup group, List<GroupMember> addGroupMenbers) {
        // The old timeout is cleared before the empty check, so a stale timeout cannot fire even
        // when nothing new is sent.
        stopTimeOutMsg(WHAT_BIND_ADD);
        if (addGroupMenbers == null || addGroupMenbers.isEmpty()) {
            return;
        }
        sendTimeOutMsg(WHAT_BIND_ADD, getTimeout(addGroupMenbers));

        // The previous AddGroup is stopped before it is replaced, so only the newest request
        // reports back.
        if (mAddGroup != null) {
            mAddGroup.stopAddGroup();
        }
        mAddGroup = new AddGroup(mContext) {
            @Override
            public void onAddGroupResult(String uid, int result, AddGroupEvent addGroupEvent) {
                stopTimeOutMsg(WHAT_BIND_ADD);
                onAddGroupMember(result, addGroupEvent);
            }
        };
        mAddGroup.addGroup(group, addGroupMenbers);
    }

    private void setGroupMembers(DeviceGroup group, List<GroupMember> addGroupMembers, List<GroupMember> deleteGroupMenbers) {
        stopTimeOutMsg(WHAT_BIND_SET);
        if (!CollectionUtils.isNotEmpty(addGroupMembers) && !CollectionUtils.isNotEmpty(deleteGroupMenbers)) {
            return;
        }
        // The set timeout sums both lists: 10 additions and 50 deletions give 40000 + 80000 =
        // 120000 ms.
        sendTimeOutMsg(WHAT_BIND_SET, getTimeout(addGroupMembers)+getTimeout(deleteGroupMenbers));

        if (mSetGroup != null) {
            mSetGroup.stopSetGroup();
        }
        mSetGroup = new SetGroup(mContext) {
            @Override
            public void onSetGroupResult(String uid, int result, SetGroupEvent setGroupEvent) {
                stopTimeOutMsg(WHAT_BIND_SET);
                // The group is read again from DeviceGroupDao by id and attached to the event
                // before the callback sees it.
                DeviceGroup deviceGroup = DeviceGroupDao.getInstance().selGroup(group.getGroupId());
                setGroupEvent.setGroup(deviceGroup);
                onSetGroupMember(result, setGroupEvent);
            }
        };
        mSetGroup.setGroup(group, addGroupMembers, deleteGroupMenbers);
    }

    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // 10322: 超时结果码
            switch (msg.what) {
                case WHAT_BIND_ADD:
                    // On the timeout path the event is null, which the subclass must handle.
                    onAddGroupMember(10322, null);
                    onFinish();
                    break;

                case WHAT_BIND_SET:
                    onSetGroupMember(10322, null);
                    onFinish();
                    break;
            }
            return true;
        }
    }

    private void doDelete() {
        if (mDeleteGroupMembers == null || mDeleteGroupMembers.isEmpty()) {
            onFinish();
        }
    }

    private void stopTimeOutMsg(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * Cancels both timeouts and stops whichever AddGroup and SetGroup were created; the references
     * stay set afterward.
     */
    public void stop() {
        stopTimeOutMsg(WHAT_BIND_ADD);
        stopTimeOutMsg(WHAT_BIND_SET);
        if (mAddGroup != null) {
            mAddGroup.stopAddGroup();
        }
        if (mSetGroup != null) {
            mSetGroup.stopSetGroup();
        }
    }

    private void sendTimeOutMsg(int what, int timeout) {
        stopTimeOutMsg(what);
        // A zero timeout falls back to 40000 ms instead of firing at once.
        if (timeout == 0) {
            timeout = 40 * 1000;
        }
        mHandler.sendEmptyMessageDelayed(what, timeout);
    }

    /**
     * Rounds the size up to whole blocks of 40, at 40000 ms each: 0 gives 0, 1 to 40 give 40000,
     * and 41 gives 40000 + 40000 = 80000.
     */
    private int getTimeout(List<?> list) {
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        int timeout = (size / 40) * 40 * 1000;
        if (size % 40 != 0) {
            timeout += 40 * 1000;
        }
        return timeout;
    }

    /**
     * Applies the same rounding to the larger of the two sizes, not their sum: sizes 30 and 90
     * give 80000 + 40000 = 120000.
     */
    private int getTimeout(List<GroupMember> list1, List<GroupMember> list2) {
        int size = 0;
        if (list1 != null) {
            size = list1.size();
        }
        if (list2 != null) {
            size = Math.max(size, list2.size());
        }
        int timeout = (size / 40) * 40 * 1000;
        if (size % 40 != 0) {
            timeout += 40 * 1000;
        }
        return timeout;
    }
}
