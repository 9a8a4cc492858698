/*
 * Sends a join-family request with a member type and delivers the reply to
 * onJoinFamilyAsAdminResult and any eventDataListener on the main thread. Failures raised by the
 * async layer are posted as the same event type, so they follow the same path as replies.
 * stopRequestMessage lets the owner cancel pending work and unregister this instance.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.JoinFamilyAsAdminEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class JoinFamilyAsAdmin extends BaseRequest {

    private String familyId;

    /**
     * The two-argument form delegates with memType 0.
     */
    public void joinFamilyAsAdmin(String userId, String familyId) {
        joinFamilyAsAdmin(userId, familyId, 0);
    }

    public void joinFamilyAsAdmin(String userId, String familyId, int memType) {
        CommandRequest request = RequestFactory.joinFamilyAsAdmin(userId, familyId, memType);
        this.familyId = familyId;
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        EventBus.getDefault().post(new JoinFamilyAsAdminEvent(new BaseEvent(232, eventId, serial, errorCode)));
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(JoinFamilyAsAdminEvent event) {
        long eventId = event.getSerial();
        if (needProcess(eventId)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY_AS_ADMIN) {
                // The request is stopped but this instance stays registered. Only
                // stopRequestMessage unregisters it.
                stopRequest(eventId);
                int errorCode = event.getResult();
                // When isUpdateData returns true, neither the subclass callback nor the listener
                // runs.
                if (isUpdateData(eventId, errorCode)) return;
                onJoinFamilyAsAdminResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onJoinFamilyAsAdminResult(BaseEvent event);
}
