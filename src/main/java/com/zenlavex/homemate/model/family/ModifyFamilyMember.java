/*
 * Changes a member's nickname within a family on the server and, on success, writes the same
 * nickname into the local FamilyUsersDao table. The arguments are kept in fields that the reply
 * handler reads for the local update. The handler unregisters this instance on its first matching
 * event, whether it reports success or failure.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyMemberEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class ModifyFamilyMember extends BaseRequest {

    /**
     * Both fields hold the values of the latest modifyFamilyMember call. They are set before the
     * request goes out, so the reply handler sees them.
     */
    private String familyUserid;
    private String nickNameInFamily;

    public void modifyFamilyMember(String familyUserId, String nickNameInFamily) {
        this.familyUserid = familyUserId;
        this.nickNameInFamily = nickNameInFamily;
        CommandRequest request = RequestFactory.setFamilyNickname(familyUserId, nickNameInFamily);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        // Failures are wrapped in a ModifyFamilyMemberEvent so they reach the handler below.
        EventBus.getDefault().post(new ModifyFamilyMemberEvent(new BaseEvent(207, eventId, serial, errorCode), null));
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ModifyFamilyMemberEvent event) {
        long eventId = event.getSerial();
        if (needProcess(eventId)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_MODIFY_FAMILY_USERS) {
                stopRequest(eventId);
                // After this, this instance receives no further ModifyFamilyMemberEvent posts
                // unless it is registered again.
                unregisterEvent(this);
                int errorCode = event.getResult();
                if (isUpdateData(eventId, errorCode)) return;
                if (event.isSuccess()) {
                    // The local nickname is updated before the callbacks run, so FamilyUsersDao
                    // already holds the new name when they run.
                    FamilyUsersDao.getInstance().updFamilyUserName(familyUserid, nickNameInFamily);
                }
                onModifyMemberFamilyResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }

    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    public abstract void onModifyMemberFamilyResult(BaseEvent event);
}
