/*
 * Looks up one family by id. queryFamilyByFamilyId sends a request built by RequestFactory, and
 * the matching main-thread event is passed to onQueryFamilyInfoResult and any eventDataListener. A
 * failed send posts a QueryFamilyInfoEvent carrying the serial, packet and command, so failures
 * follow the same path as replies.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyInfoEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class QueryFamilyInfo extends BaseRequest {

    public void queryFamilyByFamilyId(String familyId) {
        CommandRequest request = RequestFactory.queryFamilyById(familyId);
        doRequestAsync(mContext, this, request);
    }

    public abstract void onQueryFamilyInfoResult(BaseEvent eventData);

    /**
     * Cancels pending requests and drops this instance's subscription through unregisterEvent.
     * Unlike the notification query, this reply handler never unregisters on its own.
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    protected void onAsyncException(String packet, long serial, int cmd) {
        EventBus.getDefault().post(new QueryFamilyInfoEvent(new BaseEvent(241, serial, packet, cmd)));
    }

    public final void onEventMainThread(QueryFamilyInfoEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_FAMILY_BY_FAMILYID) {
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onQueryFamilyInfoResult(event);
            if (eventDataListener != null)
                eventDataListener.onResultReturn(event);
        }
    }
}
