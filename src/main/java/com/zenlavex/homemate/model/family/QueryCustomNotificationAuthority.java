/*
 * Sends one custom notification authority query for an object and an authority type in a family.
 * It then hands the matching reply to onQueryNotificationAuthorityResult and any
 * eventDataListener. A failed send is posted as a QueryNotificationAuthEvent, so it travels the
 * same EventBus path as a reply.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryNotificationAuthEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class QueryCustomNotificationAuthority extends BaseRequest {
    public transient static final String AUTHORITYTYPE = "authorityType";
    public transient static final String OBJID = "objId";

    /**
     * authorityType values that callers can pass to queryNotificationAuthority.
     */
    public static final int AUTHORITYTYPE_SCENE = 3;
    public static final int AUTHORITYTYPE_LINKAGE = 4;


    public void queryNotificationAuthority(String objId, int authorityType, String familyId) {
        CommandRequest request = RequestFactory.queryCustomNotificationAuthority(familyId, authorityType, objId);
        // Unlike the paged queries, the request comes ready-built from RequestFactory and is sent
        // only once.
        doRequestAsync(mContext, this, request);
    }

    public abstract void onQueryNotificationAuthorityResult(BaseEvent eventData);

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    protected void onAsyncException(String packet, long serial, int cmd) {
        EventBus.getDefault().post(new QueryNotificationAuthEvent(new BaseEvent(276, serial, cmd)));
    }

    public final void onEventMainThread(QueryNotificationAuthEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_CUSTOM_NOTIFICATION_AUTHORITY) {
            stopRequest(serial);
            // unregisterEvent runs before the isUpdateData check, so it takes effect even when
            // that check consumes the reply.
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onQueryNotificationAuthorityResult(event);
            if (eventDataListener != null)
                eventDataListener.onResultReturn(event);
        }
    }
}
