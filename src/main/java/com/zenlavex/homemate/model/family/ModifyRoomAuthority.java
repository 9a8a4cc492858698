/*
 * Sets whether one room is authorized for a user in a family through
 * RequestFactory.setRoomAuthorized. The server reply goes to onModifyAuthorityRoomResult and any
 * eventDataListener on the main thread. Async failures are posted as the same event type and
 * follow the same path.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityRoomEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class ModifyRoomAuthority extends BaseRequest {
    public void modifyRoomAuthority(String userId, String familyId, String roomId, int authorized) {
        CommandRequest request = RequestFactory.setRoomAuthorized(userId, familyId, roomId, authorized);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        // Only eventId and errorCode come from the failure. The serial string is not used.
        EventBus.getDefault().post(new ModifyAuthroityRoomEvent(236, eventId, errorCode, -1, null));
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ModifyAuthroityRoomEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_ROOM) {
                // This instance stays registered after the reply, and stopRequestMessage removes
                // it.
                stopRequest(serial);
                int result = event.getResult();
                // When isUpdateData returns true, both callbacks are skipped.
                if (isUpdateData(serial, result)) return;
                onModifyAuthorityRoomResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onModifyAuthorityRoomResult(BaseEvent event);
}
