/*
 * Sends a request with command 242 to add a door user binding. When the reply result is 0, it
 * parses the created binding from the reply payload and inserts it into DoorUserBindDao. Both
 * callbacks go through handle, which unregisters this object and reports the result code to
 * OnBleLockAddUserListener. No per-request state is kept, and the stored binding comes from the
 * server reply, not from the object passed to request.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONObject;

/**
 * Description:添加用户请求
 */
public class BleLockAddUserRequest extends BaseRequest {
    /**
     * doorUserBind
     */
    public static final String DOOR_USER_BIND = "doorUserBind";

    private OnBleLockAddUserListener onBleLockAddUserListener;

    /**
     * Runs for both success and failure; the payload is read only when the result is 0, and the
     * listener is called for any non-null event.
     */
    private void handle(BaseEvent baseEvent) {
        unregisterEvent(this);
        if (baseEvent != null) {
            if (baseEvent.getResult() == 0) {
                JSONObject payload = baseEvent.getPayloadJson();
                if (payload != null) {
                    // The binding arrives as a JSON string under the doorUserBind key and is
                    // converted to DoorUserBind before insertion.
                    String doorUserBindjson = payload.optString(DOOR_USER_BIND);
                    DoorUserBind doorUserBind = Json.get().toObject(doorUserBindjson, DoorUserBind.class);
                    MyLogger.hlog().i("收到新创建doorUserBind" + doorUserBind);
                    DoorUserBindDao.getInstance().insertData(doorUserBind);
                }
            }
            if (onBleLockAddUserListener != null) {
                onBleLockAddUserListener.onAddResult(baseEvent.getResult());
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
        handle(baseEvent);
    }

    /**
     * 添加用户请求
     */
    public void request(DoorUserBind doorUserBind, long updateTime) {
        cmd = 242;
        // The passed binding and updateTime go only into the outgoing request; the local table is
        // updated from the reply instead.
        CommandRequest commandRequest = RequestFactory.addDoorUserBind(mContext, doorUserBind, updateTime);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void setOnBleLockAddUserListener(OnBleLockAddUserListener onBleLockAddUserListener) {
        this.onBleLockAddUserListener = onBleLockAddUserListener;
    }

    /**
     * 添加用户回调
     */
    public interface OnBleLockAddUserListener {
        /**
         * 回调函数
         */
        void onAddResult(int result);
    }
}
