/*
 * Sends one device-group update to the cloud and reports the outcome through the abstract
 * onSetGroupResult. modifyGroupName and modifyGroupRoom each build a DeviceGroup holding the ID
 * plus one changed field and pass it to setGroup. setGroup records the member add and delete
 * lists, builds the command with RequestFactory and starts it asynchronously. The reply arrives as
 * a SetGroupEvent on the main thread. If the request fails before a reply, onAsyncException builds
 * a SetGroupEvent from the recorded lists and posts it on EventBus, so the same handler processes
 * it.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.bo.group.GroupMemberDeleteReturn;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.GroupEvent;
import com.zenlavex.homemate.event.SetGroupEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置设备组。
 *
 */
public abstract class SetGroup extends BaseRequest {

    /**
     * LOG标签
     */
    private static final String TAG = SetGroup.class.getSimpleName();

    /**
     * Context passed to RequestFactory and doRequestAsync for each request this instance sends.
     */
    private Context mContext;

    /**
     * Lists from the most recent setGroup call, kept so onAsyncException can report which members
     * failed; both are null after modifyGroupName or modifyGroupRoom.
     */
    private List<GroupMember> groupMemberAddList;
    private List<GroupMember> groupMemberDeleteList;

    public SetGroup(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 修改分组的名称
     *
     * @param groupId   分组ID
     * @param groupName 分组名称
     */
    public void modifyGroupName(String groupId, String groupName) {
        // Only the group ID and the new name are set. The member lists are passed as null, which
        // also clears any lists kept from an earlier setGroup call.
        DeviceGroup deviceGroup = new DeviceGroup();
        deviceGroup.setGroupId(groupId);
        deviceGroup.setGroupName(groupName);
        setGroup(deviceGroup, null, null);
    }

    /**
     * 修改分组所在房间。
     *
     * @param groupId 分组ID
     * @param roomId  房间ID
     */
    public void modifyGroupRoom(String groupId, String roomId) {
        DeviceGroup deviceGroup = new DeviceGroup();
        deviceGroup.setGroupId(groupId);
        deviceGroup.setRoomId(roomId);
        setGroup(deviceGroup, null, null);
    }

    /**
     * 异步请求异常失败，发送失败事件到主线程处理
     *
     * @param uid    用户ID
     * @param serial 请求序列号
     * @param result 请求结果值
     */
    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Builds the failure event from 311, the request serial and the result, so
        // onEventMainThread matches it by serial just like a server reply.
        GroupEvent setGroupEvent = new SetGroupEvent(311, serial, result);
        Map<String, List<GroupMember>> addMemberMap = new HashMap<String, List<GroupMember>>();
        Map<String, List<GroupMemberDeleteReturn>> deleteMemberMap = new HashMap<String, List<GroupMemberDeleteReturn>>();
        // Pending additions are echoed back unchanged under failAddList; when the add list is null
        // or empty the key is left out.
        if (!CollectionUtils.isEmpty(groupMemberAddList)) {
            addMemberMap.put("failAddList", groupMemberAddList);
        }
        // This local list shadows the field. Each pending deletion becomes a
        // GroupMemberDeleteReturn carrying its member ID, with the failure result as its status.
        // For example, two queued deletions with result 5 yield two entries, both with status 5.
        List<GroupMemberDeleteReturn> groupMemberDeleteList = new ArrayList<GroupMemberDeleteReturn>();
        if (CollectionUtils.isNotEmpty(this.groupMemberDeleteList)) {
            for (GroupMember groupMember : this.groupMemberDeleteList) {
                GroupMemberDeleteReturn groupMemberDeleteReturn = new GroupMemberDeleteReturn();
                groupMemberDeleteReturn.setGroupMemberId(groupMember.getGroupMemberId());
                groupMemberDeleteReturn.setStatus(result);
                groupMemberDeleteList.add(groupMemberDeleteReturn);
            }
        }
        if (!CollectionUtils.isEmpty(groupMemberDeleteList)) {
            deleteMemberMap.put("groupMemberDeleteList", groupMemberDeleteList);
        }
        // Both maps are set even when empty, so the receiver never gets a null map from this path.
        setGroupEvent.setAddGroupMemberMap(addMemberMap);
        setGroupEvent.setDeleteGroupMemberMap(deleteMemberMap);
        EventBus.getDefault().post(setGroupEvent);
    }

    /**
     * Handles both server replies and the event posted by onAsyncException; an event with a serial
     * this instance did not send is only logged. Otherwise the subscription is dropped first.
     * isUpdateData may end handling early; if not, the serial is stopped. Then onSetGroupResult
     * and any eventDataListener are told, in that order.
     */
    public final void onEventMainThread(SetGroupEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) return;
            stopRequest(serial);
            int result = event.getResult();
            onSetGroupResult(event.getUid(), result, event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" +
                    serial + ",serial:" + mSerials);
        }
    }

    /**
     * The lists are stored before the request starts so an asynchronous failure can echo them. A
     * second call before the first completes overwrites them.
     */
    public void setGroup(DeviceGroup deviceGroup, List<GroupMember> groupMemberAddList, List<GroupMember> groupMemberDeleteList) {
        this.groupMemberAddList = groupMemberAddList;
        this.groupMemberDeleteList = groupMemberDeleteList;
        CommandRequest request = RequestFactory.updateDeviceGroup(mContext, deviceGroup, groupMemberAddList, groupMemberDeleteList);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 停止向云端发送命令
     */
    public void stopSetGroup() {
        // Stops the outstanding request and unsubscribes, so this instance stops receiving
        // SetGroupEvent.
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * 向云端设置设备组返回结果。
     *
     * @param uid           设备ID
     * @param result        返回结果
     * @param setGroupEvent 事件对象
     */
    public abstract void onSetGroupResult(String uid, int result, SetGroupEvent setGroupEvent);
}
