/*
 * Removes the user from a family on the server. On success it deletes that family from the local
 * FamilyDao store and posts a HomeViewRefreshEvent. leaveFamily stores familyId in a field so the
 * main-thread handler can use it when the reply arrives. Failures from onAsyncException are posted
 * as LeaveFamilyEvent and go through the same handler.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.LeaveFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class LeaveFamily extends BaseRequest {

    /**
     * Holds the id from the most recent leaveFamily call. A second call before the first reply
     * overwrites it, so the local delete then uses the later id.
     */
    private String familyId;

    public void leaveFamily(String userId, String familyId) {
        CommandRequest request = RequestFactory.leaveFamily(userId, familyId);
        this.familyId = familyId;
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        EventBus.getDefault().post(new LeaveFamilyEvent(new BaseEvent(203, eventId, serial, errorCode)));
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(LeaveFamilyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_LEAVE_FAMILYS) {
                stopRequest(serial);
                unregisterEvent(this);
                int result = event.getResult();
                // Returning here skips the local delete as well as both callbacks.
                if (isUpdateData(serial, result)) return;
                if (event.isSuccess()) {
                    // The local delete runs before the refresh event and before
                    // onLeaveFamilyResult, so both happen after the family is gone from FamilyDao.
                    FamilyDao.getInstance().deleteFamily(familyId);
                    EventBus.getDefault().post(new HomeViewRefreshEvent(2));
                }
                onLeaveFamilyResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onLeaveFamilyResult(BaseEvent event);
}
