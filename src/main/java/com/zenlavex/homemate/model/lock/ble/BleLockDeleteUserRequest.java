/*
 * Sends a request with command 243 to delete a door user binding. On a successful reply it deletes
 * that binding from DoorUserBindDao by ext address and authorized id. The binding for each request
 * is held in a map keyed by request serial; request puts it there and a successful reply removes
 * it. Both callbacks finish in handle, which unregisters this object and reports the result code
 * to OnBleLockDeleteUserListener.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:删除用户请求
 */
public class BleLockDeleteUserRequest extends BaseRequest {
    private OnBleLockDeleteUserListener onBleLockDeleteUserListener;
    /**
     * Entries are removed only on a successful reply; failed requests leave theirs in the map.
     */
    private Map<Long, DoorUserBind> mDoorUserBindMap = new HashMap<>();

    public OnBleLockDeleteUserListener getOnBleLockDeleteUserListener() {
        return onBleLockDeleteUserListener;
    }

    private void handle(BaseEvent baseEvent) {
        unregisterEvent(this);
        if (baseEvent != null) {
            if (onBleLockDeleteUserListener != null) {
                onBleLockDeleteUserListener.onDeleteResult(baseEvent.getResult());
            }
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        handle(baseEvent);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        // isSuccess is checked again inside the success callback; only then is the stored binding
        // removed and deleted locally.
        if (baseEvent.isSuccess()) {
            DoorUserBind doorUserBind = mDoorUserBindMap.remove(baseEvent.getSerial());
            // Null when no binding was stored for this serial; the listener is still told the
            // result.
            if (doorUserBind != null) {
                DoorUserBindDao.getInstance().deleteDoorUser(doorUserBind.getExtAddr(), doorUserBind.getAuthorizedId());
            }
        }
        handle(baseEvent);
    }

    /**
     * 删除用户请求
     */
    public void request(DoorUserBind doorUserBind, long updateTime) {
        cmd = 243;
        CommandRequest commandRequest = RequestFactory.deleteDoorUserBind(mContext, doorUserBind, updateTime);
        // Stored before sending so the reply can be matched to its binding by serial.
        mDoorUserBindMap.put(commandRequest.getSerial(), doorUserBind);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void setOnBleLockDeleteUserListener(OnBleLockDeleteUserListener onBleLockDeleteUserListener) {
        this.onBleLockDeleteUserListener = onBleLockDeleteUserListener;
    }

    /**
     * 删除用户回调
     */
    public interface OnBleLockDeleteUserListener {
        /**
         * 结果回调
         */
        void onDeleteResult(int result);
    }
}
