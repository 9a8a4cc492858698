/*
 * Builds a request through RequestFactory.setDevicePhone from a user id, device id, authorized
 * unlock id and tempId, sends it, and relays the matching reply event to eventDataListener without
 * touching local data. A single instance is shared through getInstance. Failures while sending are
 * posted as an AuthResendUnlockEvent so they go through the same handler.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.lock.AuthResendUnlockEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public class AuthResendModel extends BaseRequest {

    private static AuthResendModel ourInstance = new AuthResendModel();

    public static AuthResendModel getInstance() {
        return ourInstance;
    }

    private AuthResendModel() {
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        EventBus.getDefault().post(new AuthResendUnlockEvent(108, serial, uid, result));
    }

    public final void onEventMainThread(AuthResendUnlockEvent event) {
        long serial = event.getSerial();
        // Skips events whose serial this model is not waiting on, or whose command is not the one
        // this model sends.
        if (!needProcess(serial) || event.getCmd() != Cmd.VIHOME_CMD_RSAS) {
            return;
        }
        stopRequest(serial);
        unregisterEvent(this);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * 重发授权开锁密码
     *
     * @param userId             用户账号Id
     * @param deviceId           设备Id
     * @param authorizedUnlockId 授权Id
     */
    public void startAuthResendUnlock(String userId, String deviceId, String authorizedUnlockId,String tempId) {
        // tempId goes straight into the request; nothing here keeps it for the reply.
        CommandRequest commandRequest = RequestFactory.setDevicePhone(mContext, userId, deviceId, authorizedUnlockId,tempId);
        doRequestAsync(mContext, this, commandRequest);
    }
}
