/*
 * Requests the admin family list of a user and passes the matching main-thread EventBus reply to
 * the abstract onQueryAdminFamilyResult hook, then to any eventDataListener. The request is
 * stopped on each matched reply. Unlike the member query, this object is not unregistered from the
 * bus at that point.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryAdminFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 查询管理员家庭列表
 */
public abstract class SearchAdminFamily extends BaseRequest {

    public void searchAdminFamilyList(String userId) {
        CommandRequest commandRequest = RequestFactory.queryUserFamilies(userId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public final void onEventMainThread(QueryAdminFamilyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_QUERY_ADMIN_FAMILY) {
                stopRequest(serial);
                // When isUpdateData returns true, the request is already stopped and neither
                // callback runs.
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                onQueryAdminFamilyResult(event);
                EventDataListener eventDataListener = this.eventDataListener;
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Unlike the other family queries, the synthesized failure event also carries the uid
        // along with the serial and result.
        QueryAdminFamilyEvent queryAdminFamilyEvent = new QueryAdminFamilyEvent(new BaseEvent(240, serial, uid, result));
        EventBus.getDefault().post(queryAdminFamilyEvent);
    }

    public abstract void onQueryAdminFamilyResult(BaseEvent event);
}
