/*
 * Sends a scene-authority query for a family and hands the matching main-thread EventBus reply to
 * the abstract onQuerySceneAuthorityResult hook, then to any eventDataListener. An async failure
 * is turned into the same event type and posted to the bus, so success and failure share one
 * handler. stopRequestMessage ends the request and unregisters this object from the bus.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilySceneAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 查询家庭场景权限
 */
public abstract class QueryFamilySceneAuthority extends BaseRequest {

    public void queryFamilySceneAuthority(String familyId, String userId) {
        // As with the room query, the factory receives userId before familyId.
        CommandRequest commandRequest = RequestFactory.queryFamilySceneAuthority(userId, familyId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public final void onEventMainThread(QueryFamilySceneAuthroityEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_FAMILY_AUTHORITY_SCENE_QUERY) {
                // Stopping comes first, so an early return on isUpdateData still ends the request.
                stopRequest(serial);
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                onQuerySceneAuthorityResult(event);
                EventDataListener eventDataListener = this.eventDataListener;
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // The posted event keeps the failed request's serial, so needProcess can match it like a
        // normal reply.
        QueryFamilySceneAuthroityEvent QueryFamilySceneAuthroityEvent = new QueryFamilySceneAuthroityEvent(new BaseEvent(259, serial, result));
        EventBus.getDefault().post(QueryFamilySceneAuthroityEvent);
    }

    /**
     * Runs on the main thread before eventDataListener, and only when isUpdateData returned false.
     */
    public abstract void onQuerySceneAuthorityResult(BaseEvent event);

    /**
     * 结束获取场景权限处理
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
