/*
 * Sends a request to delete remote control binds by id and turns the matching reply into a
 * callback. The single-id and current-user forms both lead to the same RequestFactory call.
 * deleteInterface takes the user name from its caller. If the factory returns null, nothing is
 * sent. Replies are filtered by action, serial and delete command. The handler unregisters, stops
 * the request, calls onDeleteResult and then any listener. An async failure is posted as a delete
 * RemoteBindEvent built from its serial and result.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEvent;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEventAction;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除遥控器绑定
 */
public abstract class DeleteRemoteBind extends BaseRequest {
    private static final String TAG = "DeleteRemoteBind";
    private Context mContext;

    public DeleteRemoteBind(Context context) {
        this.mContext = context;
    }

    /**
     * Wraps one bind id in a list and uses the current user's name.
     */
    public void delete(String uid, String bindId) {
        List<String> bindIds = new ArrayList<>();
        bindIds.add(bindId);
        delete(uid, bindIds);
    }

    /**
     * 以当前用户删除绑定
     *
     * @param uid
     * @param bindIds
     */
    public void delete(String uid, List<String> bindIds) {
        // The user name is read from UserCache at call time, so it follows the logged-in user.
        String userName = UserCache.getCurrentUserName(mContext);
        CommandRequest commandRequest = RequestFactory.deleteRemoteBindList(mContext, uid, userName, bindIds);
        // A null request, as RequestFactory may return, means no request is sent and no callback
        // ever fires.
        if (commandRequest != null) {
            doRequestAsync(mContext, this, commandRequest);
        }
    }

    /**
     * 接口调用，删除绑定
     *
     * @param uid
     * @param userName
     * @param bindIds
     */
    public void deleteInterface(String uid, String userName, List<String> bindIds) {
        CommandRequest commandRequest = RequestFactory.deleteRemoteBindList(mContext, uid, userName, bindIds);
        if (commandRequest != null) {
            doRequestAsync(mContext, this, commandRequest);
        }
    }

    public final void onEventMainThread(RemoteBindEvent event) {
        // Add and modify events share this type, so events for other actions are logged and
        // dropped.
        if (RemoteBindEventAction.DELETE != event.getAction()) {
            MyLogger.hlog().e("NRemoteBindEvent action is:" + event.getAction() + ",not " + RemoteBindEventAction.DELETE);
            return;
        }
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_DM) {
            unregisterEvent(this);
            // When isUpdateData holds, it returns after unregistering, without stopping the
            // request or calling onDeleteResult.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            onDeleteResult(event.getUid(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }


    public abstract void onDeleteResult(String uid, int result);

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Builds a delete event from the uid, the fixed value 30, the serial and the result, then
        // posts it.
        EventBus.getDefault().post(new RemoteBindEvent(RemoteBindEventAction.DELETE, uid, 30, serial, result));
    }
}
