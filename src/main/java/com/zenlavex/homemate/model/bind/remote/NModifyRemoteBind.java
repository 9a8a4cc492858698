/*
 * Replaces one remote bind through a single delete-and-add command, then mirrors that change
 * locally. It keeps the bind passed to modify so that, on a successful reply, the old row is
 * deleted by its id and the bind returned in the reply is inserted. Failures are posted on
 * EventBus as NRemoteBindEvent, so success and failure share one handler. cancel stops pending
 * requests and unregisters.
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

public class NModifyRemoteBind extends BaseRequest {
    private RemoteBind remoteBind;
    private Context mContext;
    public NModifyRemoteBind(Context context) {
        // A null context fails at construction instead of later inside the request.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.mContext = context;
    }

    public void modify(String uid, String userName, RemoteBind remoteBind) {
        CommandRequest commandRequest = RequestFactory.deleteAndAddRemoteBind(mContext, uid, userName, remoteBind);
        doRequestAsync(mContext, this, commandRequest);
        // Stored after sending and overwritten on each call, so with two modifies pending the
        // handler deletes using the latest bind's id.
        this.remoteBind=remoteBind;

    }

    public void cancel() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    protected final void onAsyncException(String mainUid, long serial, int errorCode) {
        // The failure event passes null for both extra fields, so handlers must not rely on them
        // when result is nonzero.
        EventBus.getDefault().post(new NRemoteBindEvent(new BaseEvent(220, serial, mainUid, errorCode), null,null));
    }

    public final void onEventMainThread(NRemoteBindEvent event) {
        long reSerial = event.getSerial();
        // Only replies matching a serial still tracked by needProcess and the new modify-bind
        // command are handled; others are logged.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_MODIFY_REMOTE_BIND_NEW) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            if (event.isSuccess()) {
                // The old local row is removed first, so the insert below does not add the reply's
                // bind alongside it.
                if(remoteBind!=null){
                    new RemoteBindDao().delRemoteBind(remoteBind.getRemoteBindId());
                }
                new RemoteBindDao().insertData(event.getRemoteBind());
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
