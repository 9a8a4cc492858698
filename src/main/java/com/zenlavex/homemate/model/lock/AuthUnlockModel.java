/*
 * Sends an authorized-unlock request built from a BleLockAuthUnLock and relays the matching reply
 * event to eventDataListener, storing nothing locally. A single shared instance is used. Failures
 * while sending become an AuthUnlockEvent with null data fields and are posted on the EventBus, so
 * they take the same route as replies.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.lock.BleLockAuthUnLock;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.lock.AuthUnlockEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public class AuthUnlockModel extends BaseRequest {

    private static AuthUnlockModel ourInstance = new AuthUnlockModel();

    public static AuthUnlockModel getInstance() {
        return ourInstance;
    }

    private AuthUnlockModel() {
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Only command, serial, uid and result are filled; the other arguments are null because no
        // reply data exists.
        EventBus.getDefault().post(new AuthUnlockEvent(null, null, 105, serial, uid, result, null));
    }

    public final void onEventMainThread(AuthUnlockEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial) || event.getCmd() != Cmd.VIHOME_CMD_AUU) {
            return;
        }
        unregisterEvent(this);
        // If isUpdateData returns true, the handler returns here after unregistering, without
        // calling stopRequest or the listener.
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        stopRequest(serial);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * 授权开锁
     *
     * @param bleLockAuthUnLock 开锁命令详细信息
     */
    public void startAuthUnlock(BleLockAuthUnLock bleLockAuthUnLock) {
        CommandRequest commandRequest = RequestFactory.addBleLockAuthUnlock(mContext, bleLockAuthUnLock);
        doRequestAsync(mContext, this, commandRequest);
    }
}
