/*
 * Asks the server to let a user join a family and reports the reply through onJoinFamilyResult and
 * any eventDataListener. joinFamily sends the request asynchronously. The reply, or a failure
 * posted by onAsyncException, arrives as a JoinFamilyEvent in the main-thread handler.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.JoinFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class JoinFamily extends BaseRequest {

    private String familyId;

    public void joinFamily(String userId, String familyId) {
        CommandRequest request = RequestFactory.joinFamily(userId, familyId);
        this.familyId = familyId;
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        // Failures are wrapped in a JoinFamilyEvent carrying eventId and errorCode, which is the
        // type onEventMainThread subscribes to.
        EventBus.getDefault().post(new JoinFamilyEvent(new BaseEvent(226, eventId, serial, errorCode)));
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(JoinFamilyEvent event) {
        long eventId = event.getSerial();
        if (needProcess(eventId)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY) {
                // This instance is not unregistered here, so it keeps receiving JoinFamilyEvent
                // posts after the reply.
                stopRequest(eventId);
                int errorCode = event.getResult();
                if (isUpdateData(eventId, errorCode)) return;
                // A HomeViewRefreshEvent is posted only for a successful join, and before the
                // subclass callback runs.
                if (event.isSuccess()) {
                    EventBus.getDefault().post(new HomeViewRefreshEvent(2));
                }
                onJoinFamilyResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onJoinFamilyResult(BaseEvent event);
}
