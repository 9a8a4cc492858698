/*
 * Creates a device group with its members on the server and reports the reply to a subclass
 * callback; no local table is written here. addGroup keeps the member list so that, when the
 * request fails, onMainThreadFailResult can post a follow-up group event listing those members.
 * Successful and rejected replies come back as an AddGroupEvent on the main thread, matched
 * against Cmd.VIHOME_CMD_ADD_GROUP.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddGroupEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.GroupEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加设备组
 */
public abstract class AddGroup extends BaseRequest {
    private Context mContext;
    /**
     * Members from the latest addGroup call, kept only so the failure path can report them.
     */
    private List<GroupMember> groupMembers;

    public AddGroup(Context context) {
        mContext = context;
    }

    public void addGroup(DeviceGroup deviceGroup, List<GroupMember> groupMembers) {
        // The members are saved before sending, because a failure can come back at any time after
        // doRequestAsync.
        this.groupMembers = groupMembers;
        CommandRequest commandRequest = RequestFactory.addDeviceGroup(mContext, deviceGroup, groupMembers);
        doRequestAsync(mContext, this, commandRequest);
    }

    public final void onEventMainThread(AddGroupEvent event) {
        long reSerial = event.getSerial();
        int cmd = event.getCmd();
        if (needProcess(reSerial) && cmd == Cmd.VIHOME_CMD_ADD_GROUP) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            int error = event.getResult();
            // The whole event is handed to the subclass together with its uid and result; nothing
            // is inspected or stored here.
            onAddGroupResult(event.getUid(), error, event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" +
                    mSerials);
        }
    }


    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        // The base handling runs first; then an AddGroupEvent with a fixed cmd of 310 is posted,
        // carrying the failure's serial and result.
        super.onMainThreadFailResult(baseEvent);
        MyLogger.sLog().d("add group fail result = " + baseEvent.getResult());
        GroupEvent groupEvent = new AddGroupEvent(310, baseEvent.getSerial(), baseEvent.getResult());
        Map<String, List<GroupMember>> groupMemberMap = new HashMap<>();
        // The members go under the key "groupMemberAddList" only when the list has items;
        // otherwise an empty map is attached, never a null one.
        if (!CollectionUtils.isEmpty(groupMembers))
            groupMemberMap.put("groupMemberAddList", groupMembers);

        groupEvent.setAddGroupMemberMap(groupMemberMap);

        EventBus.getDefault().post(groupEvent);
    }

    /**
     * Stops the request and then unregisters this subscriber.
     */
    public void stopAddGroup() {
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * 添加设备组结果
     *
     * @param uid
     * @param result
     * @param addGroupEvent
     */
    public abstract void onAddGroupResult(String uid, int result, AddGroupEvent addGroupEvent);
}
