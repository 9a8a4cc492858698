/*
 * Sends a request to add remote control binds and turns the matching reply into a callback. The
 * reply arrives as a RemoteBindEvent on the main thread through EventBus. Only add events carrying
 * this request's serial and the add command are handled. Handling unregisters the listener, stops
 * the request, calls onAddRemoteResult and then any listener. An async failure is posted as a
 * RemoteBindEvent built from its serial and result, so it can come through the same handler.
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

/**
 * 添加遥控器绑定
 */
public abstract class AddRemoteBind extends BaseRequest {
    private Context mContext;

    public AddRemoteBind(Context context) {
        this.mContext = context;
    }

    /**
     * 接口调用，直接添加绑定
     *
     * @param uid
     * @param userName
     * @param remoteBindList
     */
    public void addBinds(String uid, String userName, List<RemoteBind> remoteBindList) {
        // The request is built by RequestFactory from the user name and bind list given, and sent
        // asynchronously with this object as its handler.
        CommandRequest commandRequest = RequestFactory.addRemoteBindList(mContext, uid, userName, remoteBindList);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 停止请求并取消监听
     */
    public void cancel() {
        stopRequest();
        unregisterEvent(this);
    }

    public final void onEventMainThread(RemoteBindEvent event) {
        // Modify and delete requests share this event type, so events for any other action are
        // logged and dropped.
        if (RemoteBindEventAction.ADD != event.getAction()) {
            MyLogger.hlog().e("NRemoteBindEvent action is:" + event.getAction() + ",not " + RemoteBindEventAction.ADD);
            return;
        }
        long serial = event.getSerial();
        // Unregistering before anything else means no later event reaches this request.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_AM) {
            unregisterEvent(this);
            // When isUpdateData holds for this serial and result, it returns without stopping the
            // request or calling back.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            onAddRemoteResult(event.getUid(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 服务器回应
     *
     * @param uid
     * @param result
     */
    public abstract void onAddRemoteResult(String uid, int result);

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Builds an add event from the uid, the fixed value 28, the serial and the result, then
        // posts it.
        EventBus.getDefault().post(new RemoteBindEvent(RemoteBindEventAction.ADD, uid, 28, serial, result));
    }
}
