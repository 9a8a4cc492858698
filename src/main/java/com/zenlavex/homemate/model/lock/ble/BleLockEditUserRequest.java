/*
 * Sends a request with command 244 that updates selected fields of a door user binding. When the
 * reply result is 0, it applies the same field values to the locally stored binding and saves it.
 * The ext address, authorized id and field map of the last request are kept in fields that handle
 * reads. A second request made before the first reply overwrites them, and the first reply then
 * updates the later binding. Both callbacks end in handle, which unregisters this object and
 * reports the result code to OnBleLockEditUserListener.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:编辑用户请求
 */
public class BleLockEditUserRequest extends BaseRequest {

    private OnBleLockEditUserListener onBleLockEditUserListener;

    /**
     * Copied from the binding in request and used by handle to look the local record up again.
     */
    private String extAddr;
    private int authorized;
    private Map<String, Object> itemMap;

    private void handle(BaseEvent baseEvent) {
        unregisterEvent(this);
        if (baseEvent != null) {
            if (baseEvent.getResult() == 0) {
                // Reloads the record from the local table instead of using the object passed to
                // request, then applies the edits to it.
                DoorUserBind doorUserBind = DoorUserBindDao.getInstance().getDoorUser(extAddr, authorized);
                if (doorUserBind != null) {
                    if (!CollectionUtils.isEmpty(itemMap)) {
                        for (Map.Entry<String, Object> entry : itemMap.entrySet()) {
                            // Each value is turned into text with + "", so an Integer 5 becomes
                            // "5" and a null value becomes "null" before setItem receives it.
                            DoorUserBindHelper.setItem(doorUserBind, entry.getKey(), entry.getValue() + "");
                        }
                    }
                    MyLogger.hlog().d("the edit dooruserBInd is :" + doorUserBind);
                    //对本地表doorUserBind进行更新
                    DoorUserBindDao.getInstance().insertData(doorUserBind);
                }
            }
            if (onBleLockEditUserListener != null) {
                onBleLockEditUserListener.onEditResult(baseEvent.getResult());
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
     * 编辑用户的单个字段
     */
    public void request(DoorUserBind doorUserBind, String itemKey, Object itemValue, long updateTime) {
        // Wraps a single key and value in a new one-entry map and delegates to the map version.
        Map<String, Object> map = new HashMap<>();
        map.put(itemKey, itemValue);
        request(doorUserBind, map, updateTime);
    }

    public void setOnBleLockEditUserListener(OnBleLockEditUserListener onBleLockEditUserListener) {
        this.onBleLockEditUserListener = onBleLockEditUserListener;
    }

    /**
     * 编辑用户请求
     */
    public void request(DoorUserBind doorUserBind, Map<String, Object> itemMap, long updateTime) {
        // cmd is set before the null check, so it changes even when no request is sent.
        cmd = 244;
        // A null binding is only logged; no request is sent and the listener is not called.
        if (doorUserBind == null) {
            MyLogger.hlog().e("the dooruserbind must not be null");
            return;
        }
        extAddr = doorUserBind.getExtAddr();
        authorized = doorUserBind.getAuthorizedId();
        // The caller's map is kept by reference, so changes the caller makes to it before the
        // reply also change what is applied locally.
        this.itemMap = itemMap;
        CommandRequest commandRequest = RequestFactory.updateDoorUserBindFields(mContext, doorUserBind, itemMap, updateTime);
        doRequestAsync(mContext, this, commandRequest);
    }


    /**
     * 编辑用户回调
     */
    public interface OnBleLockEditUserListener {
        /**
         * 回调函数
         *
         * @param result 结果码
         */
        void onEditResult(int result);
    }
}
