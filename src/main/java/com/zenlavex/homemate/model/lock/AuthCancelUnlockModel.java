/*
 * Sends a request to delete one authorized-unlock record. When the reply for that request arrives
 * on the main thread, it removes the matching record from the local AuthUnlockDao and passes the
 * event to eventDataListener. The single shared instance keeps a map from request serial to
 * authorized unlock id. The map is filled in startCancelAuthUnlock and read in the reply handler,
 * so several cancellations can be pending at once. Failures while sending are wrapped in an
 * AuthCancelUnlockEvent and posted on the EventBus, so they take the same path as replies.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.lock.AuthCancelUnlockEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:删除授权开锁记录
 */
public class AuthCancelUnlockModel extends BaseRequest {

    private static AuthCancelUnlockModel ourInstance = new AuthCancelUnlockModel();

    /**
     * Keyed by the serial of each outgoing request; an entry is added when the request is built
     * and removed only on a successful reply.
     */
    private Map<Long, String> mAuthorizedUnlockIds = new HashMap<>();

    public static AuthCancelUnlockModel getInstance() {
        return ourInstance;
    }

    private AuthCancelUnlockModel() {
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Wraps the failure in an event carrying this request's serial, so onEventMainThread
        // handles it like any other reply.
        EventBus.getDefault().post(new AuthCancelUnlockEvent(106, serial, uid, result));
    }

    public final void onEventMainThread(AuthCancelUnlockEvent event) {
        long serial = event.getSerial();
        // Ignores events for serials this model is not waiting on, and events for other commands.
        if (!needProcess(serial) || event.getCmd() != Cmd.VIHOME_CMD_AUC) {
            return;
        }
        unregisterEvent(this);
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        stopRequest(serial);
        String authorizedUnlockId;
        // A result of 26 is rewritten to 0 here, so the isSuccess check below treats it the same
        // as 0 and the local record is still deleted.
        if (event.getResult() == 26)
            event.setResult(0);
        if (event.isSuccess()) {
            // Uses remove rather than get, so finished serials do not stay in the map; the id is
            // null if no entry was stored for this serial.
            authorizedUnlockId = mAuthorizedUnlockIds.remove(serial);
            AuthUnlockDao.getInstance().delAuthUnlockByAuthorizedUnlockId(authorizedUnlockId);
        }
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * 删除授权开锁记录
     *
     * @param userId             用户帐号Id
     * @param deviceId           设备Id
     * @param authorizedUnlockId 授权Id
     */
    public void startCancelAuthUnlock(String userId, String deviceId, String authorizedUnlockId) {
        CommandRequest commandRequest = RequestFactory.cancelAuthorizedUnlock(mContext, userId, deviceId, authorizedUnlockId);
        // The serial is recorded before sending so the reply handler can find which record to
        // delete.
        mAuthorizedUnlockIds.put(commandRequest.getSerial(), authorizedUnlockId);
        doRequestAsync(mContext, this, commandRequest);
    }
}
