/*
 * Sends a request with command 247 to remove one authorized user from a lock. On success it
 * deletes the matching local data: the door user binding, the authorized unlock record and the
 * current family's push messages for that user. The Device and AuthUnlockData for each request are
 * kept in two maps keyed by request serial. request fills them and the success callback empties
 * them. Both success and failure end in handle, which reports the result code to
 * OnBleCancelUnlockListener.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:删除指定授权用户
 */
public class BleCancelUnLockRequest extends BaseRequest {
    private OnBleCancelUnlockListener onBleCancelUnlockListener;
    /**
     * Paired with mAuthUnlockDataMap; request puts an entry into both under the same serial.
     */
    private Map<Long, Device> mDeviceMap = new HashMap<>();
    private Map<Long, AuthUnlockData> mAuthUnlockDataMap = new HashMap<>();

    public OnBleCancelUnlockListener getOnBleCancelUnlockListener() {
        return onBleCancelUnlockListener;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        unregisterEvent(this);
        // The failure path leaves this serial's map entries in place; only the success path
        // removes them.
        handle(baseEvent);
    }

    private void handle(BaseEvent baseEvent) {
        if (baseEvent != null) {
            if (onBleCancelUnlockListener != null) {
                // Per the interface doc, 0 means success; any other code is passed through
                // unchanged.
                onBleCancelUnlockListener.onCacelResult(baseEvent.getResult());
            }
        }
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        unregisterEvent(this);
        Device device = mDeviceMap.remove(baseEvent.getSerial());
        AuthUnlockData authUnlockData = mAuthUnlockDataMap.remove(baseEvent.getSerial());
        // Local deletion runs only when both entries exist for this serial; a reply for an unknown
        // serial still reaches the listener.
        if (device != null && authUnlockData != null) {
            //删除doorUserBind
            DoorUserBindDao.getInstance().deleteDoorUser(device.getExtAddr(), authUnlockData.getAuthorizedId());
            //删除authotizedUnlock
            AuthUnlockDao.getInstance().delAuthUnlockByAuthorizedUnlockId(authUnlockData.getAuthorizedUnlockId());
            //删除对应的messagepush数据
            new MessagePushDao().deleteMessagePush(
                    FamilyManager.getCurrentFamilyId(), device.getDeviceId(),
                    4, authUnlockData.getAuthorizedId());
        }
        handle(baseEvent);
    }

    /**
     * 删除对应的用户
     */
    public void request(Device device, AuthUnlockData authUnlockData) {
        cmd = 247;
        // authUnlockData must be non-null here, since its authorized id is read to build the
        // request; the whole object is kept for the reply.
        CommandRequest commandRequest = RequestFactory.cancelBleLockAuthUnlock(mContext, device, authUnlockData.getAuthorizedId());
        mDeviceMap.put(commandRequest.getSerial(), device);
        mAuthUnlockDataMap.put(commandRequest.getSerial(), authUnlockData);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void setOnBleCancelUnlockListener(OnBleCancelUnlockListener onBleCancelUnlockListener) {
        this.onBleCancelUnlockListener = onBleCancelUnlockListener;
    }

    /**
     * 删除指定用户回调
     */
    public interface OnBleCancelUnlockListener {
        /**
         * 回调
         *
         * @param result 0:成功
         */
        void onCacelResult(int result);
    }
}
