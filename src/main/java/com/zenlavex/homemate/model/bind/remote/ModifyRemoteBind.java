/*
 * Sends a request to modify remote control binds and turns the matching reply into a callback. The
 * context must not be null. modify builds the request with RequestFactory and sends it
 * asynchronously. The main-thread handler takes only modify events with this request's serial and
 * the modify command. It unregisters, stops the request, calls onModifyRemoteBindResult and then
 * any listener. cancel stops the request and unregisters. An async failure is posted as a modify
 * RemoteBindEvent built from its serial and result.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEvent;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEventAction;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class ModifyRemoteBind extends BaseRequest {
    private static final String TAG = "ModifyRemoteBind";
    private Context mContext;

    public ModifyRemoteBind(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.mContext = context;
    }

    /**
     * 停止请求并取消监听
     */
    public void cancel() {
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * @param uid
     * @param userName
     * @param remoteBindList
     */
    public void modify(String uid, String userName, List<RemoteBind> remoteBindList) {
        CommandRequest commandRequest = RequestFactory.modifyRemoteBindList(mContext, uid, userName, remoteBindList);
        doRequestAsync(mContext,ModifyRemoteBind.this, commandRequest);
    }

    public final void onEventMainThread(RemoteBindEvent event) {
        // Add and delete events share this type, so events for other actions are logged and
        // dropped.
        if (RemoteBindEventAction.MODIFY != event.getAction()) {
            MyLogger.hlog().e("NRemoteBindEvent action is:" + event.getAction() + ",not " + RemoteBindEventAction.MODIFY);
            return;
        }
        long serial = event.getSerial();
        // Events with a serial this request does not handle, or with another command, are only
        // logged.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_MM) {
            unregisterEvent(this);
            // When isUpdateData holds, it returns after unregistering, without stopping the
            // request or calling back.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            onModifyRemoteBindResult(event.getUid(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public abstract void onModifyRemoteBindResult(String uid, int result);

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Builds a modify event from the uid, the fixed value 29, the serial and the result, then
        // posts it.
        EventBus.getDefault().post(new RemoteBindEvent(RemoteBindEventAction.MODIFY, uid, 29, serial, result));
    }
}
