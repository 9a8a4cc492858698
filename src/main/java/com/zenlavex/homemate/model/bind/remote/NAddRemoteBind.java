/*
 * Builds an add-remote-bind command for mainUid and sends it asynchronously. On the main thread,
 * it takes the matching NRemoteBindEvent reply, stores the returned bind locally on success and
 * hands the event to the listener. A request failure becomes a failure NRemoteBindEvent posted on
 * EventBus, so errors reach the same handler as real replies.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.bindaction.remote.NRemoteBindEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public class NAddRemoteBind extends BaseRequest {
    private Context mContext;

    public NAddRemoteBind(Context context) {
        this.mContext = context;
    }

    public void addBinds(String mainUid, String userName, RemoteBind remoteBind) {
        CommandRequest commandRequest = RequestFactory.addRemoteBind(mContext, mainUid, userName, remoteBind);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void cancel() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    protected final void onAsyncException(String mainUid, long serial, int errorCode) {
        // The failure event carries a fresh, empty RemoteBind instead of null, so a success check
        // on the event comes before any use of its bind.
        EventBus.getDefault().post(new NRemoteBindEvent(new BaseEvent(219, serial, mainUid, errorCode), new RemoteBind()));
    }

    public final void onEventMainThread(NRemoteBindEvent event) {
        long reSerial = event.getSerial();
        // Only replies whose serial passes needProcess and whose command is the new add-bind
        // command are handled; any other event is only logged.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_ADD_REMOTE_BIND_NEW) {
            // Unregistering comes first, so even when isUpdateData ends handling early this object
            // gets no more events.
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                RemoteBindDao remoteBindDao = new RemoteBindDao();
                remoteBindDao.insertData(event.getRemoteBind());
            }
            // The serial is released after the local insert and before the listener sees the
            // event.
            stopRequest(reSerial);

            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }
}
