/*
 * Sends a room-authority query for a family and delivers the reply, or a synthesized failure,
 * first to the abstract onQueryRoomAuthorityResult hook and then to any eventDataListener. Replies
 * come back as EventBus events on the main thread. Only events accepted by needProcess and
 * carrying the room-authority command are handled. stopRequestMessage ends the request and
 * unregisters this object from the bus.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyRoomAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 获取房间权限
 */
public abstract class QueryFamilyRoomAuthority extends BaseRequest {

    public void queryFamilyRoomAuthority(String familyId, String userId) {
        // The factory takes userId first, the reverse of this method's parameter order.
        CommandRequest commandRequest = RequestFactory.queryFamilyRoomAuthority(userId, familyId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public abstract void onQueryRoomAuthorityResult(BaseEvent event);

    public final void onEventMainThread(QueryFamilyRoomAuthroityEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_FAMILY_AUTHORITY_ROOM_QUERY) {
                // The request is stopped before the isUpdateData check, so it ends even when that
                // check returns early and skips both callbacks.
                stopRequest(serial);
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                onQueryRoomAuthorityResult(event);
                EventDataListener eventDataListener = this.eventDataListener;
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Failures are posted as the same event type that onEventMainThread receives, carrying the
        // original serial and result, so they take the same delivery path as a reply.
        QueryFamilyRoomAuthroityEvent queryRoomAuthroityEvent = new QueryFamilyRoomAuthroityEvent(new BaseEvent(234, serial, result));
        EventBus.getDefault().post(queryRoomAuthroityEvent);
    }

    /**
     * 结束获取房间权限处理
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

}
