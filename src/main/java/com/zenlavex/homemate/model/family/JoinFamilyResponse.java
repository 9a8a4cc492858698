/*
 * Answers a pending family join request identified by familyJoinId and passes the server reply to
 * onJoinFamilyResponse and any eventDataListener. The request goes out through doRequestAsync.
 * Replies and locally raised failures both come back as JoinFamilyResponseEvent on the main
 * thread, where this instance unregisters itself on its first matching event.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.JoinFamilyResponseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class JoinFamilyResponse extends BaseRequest {

    private String familyJoinId;

    public void joinFamilyResponse(String familyJoinId, int admin) {
        CommandRequest request = RequestFactory.handleFamilyJoin(familyJoinId, admin);
        this.familyJoinId = familyJoinId;
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        // Wraps eventId and errorCode in the same event type the handler below subscribes to.
        EventBus.getDefault().post(new JoinFamilyResponseEvent(new BaseEvent(227, eventId, serial, errorCode)));
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(JoinFamilyResponseEvent event) {
        long eventId = event.getSerial();
        if (needProcess(eventId)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_RESPONSE_JOIN_FAMILY) {
                stopRequest(eventId);
                // From here on this instance receives no further JoinFamilyResponseEvent posts
                // unless it is registered again.
                unregisterEvent(this);
                int errorCode = event.getResult();
                if (isUpdateData(eventId, errorCode)) return;
                // On success a HomeViewRefreshEvent is posted before the callbacks run. On failure
                // only the callbacks run.
                if (event.isSuccess()) {
                    EventBus.getDefault().post(new HomeViewRefreshEvent(2));
                }
                onJoinFamilyResponse(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onJoinFamilyResponse(BaseEvent event);
}
