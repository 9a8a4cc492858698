/*
 * Sends a delete-remote-bind command for the current user and, on the main thread, handles the
 * matching reply by removing the bind from the local database on success and passing the event to
 * the listener. Request failures are posted on EventBus as NRemoteBindEvent instances, so they
 * pass through the same handler. No cancel method is defined, so a pending request ends only
 * through a reply or a failure.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.bindaction.remote.NRemoteBindEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

public class NDeleteRemoteBind extends BaseRequest {
    private static final String TAG = "NDeleteRemoteBind";

    private Context mContext;
    public NDeleteRemoteBind(Context context) {
        this.mContext = context;
    }

    public void delete(String mainUid, String remoteBindId) {
        // The user name is read from UserCache at call time rather than passed in by the caller.
        CommandRequest commandRequest = RequestFactory.deleteRemoteBind(mContext, mainUid,
                UserCache.getCurrentUserName(mContext), remoteBindId);
        // RequestFactory may return null here; then nothing is sent and no reply or failure event
        // will follow.
        if (commandRequest != null) {
            doRequestAsync(mContext, this, commandRequest);
        }
    }

    @Override
    protected final void onAsyncException(String mainUid, long serial, int errorCode) {
        // The failure event carries an empty remote bind id, not null.
        EventBus.getDefault().post(new NRemoteBindEvent(new BaseEvent(221, serial, mainUid, errorCode), ""));
    }

    public final void onEventMainThread(NRemoteBindEvent event) {
        long reSerial = event.getSerial();
        // Replies are filtered by a serial this request still tracks and by the new delete-bind
        // command; others are only logged.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW) {
            unregisterEvent(this);
            if (isUpdateData(reSerial,event.getResult())){
                return;
            }
            // Unlike the add request, the serial is released before the local delete.
            stopRequest(reSerial);
            if (event.isSuccess()) {
                // The id comes from the reply event, not from the delete() argument.
                new RemoteBindDao().delRemoteBind(event.getRemoteBindId());
            }
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }
}
