/*
 * Sends command 248 to ask which hub a BLE lock is bound to and reports the reply to one listener.
 * request sets cmd and sends the command asynchronously; the success and failure results both go
 * through handle, which unregisters from events and reads masterId and hostMasterZigbeeMac from
 * the reply payload.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONObject;

/**
 * Description:查询门锁绑定请求（cmd 248），回复中带有绑定该门锁的主机
 */
public class BleLockQueryBindingRequest extends BaseRequest {
    private OnBleLockQueryBindingListener onBleLockQueryBindingListener;

    /**
     * The listener gets the result code on both paths. masterId and hostMasterZigbeeMac are read
     * from the reply and are null when the reply has none.
     */
    private void handle(BaseEvent baseEvent) {
        // Unregistering happens even when there is no event or no listener.
        unregisterEvent(this);
        if (baseEvent != null && onBleLockQueryBindingListener != null) {
            String masterId = null;
            String hostMasterZigbeeMac = null;
            JSONObject payload = baseEvent.getPayloadJson();
            if (payload != null) {
                // optString with a null fallback gives null, not an empty string, when the key is
                // missing.
                masterId = payload.optString("masterId", null);
                hostMasterZigbeeMac = payload.optString("hostMasterZigbeeMac", null);
            }
            onBleLockQueryBindingListener.onQueryBinding(baseEvent.getResult(), masterId, hostMasterZigbeeMac);
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        // The base handling runs before the listener is called.
        super.onMainThreadFailResult(baseEvent);
        handle(baseEvent);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        handle(baseEvent);
    }

    /**
     * 查询门锁绑定
     *
     * @param blueExtAddr 门锁蓝牙地址
     */
    public void request(String blueExtAddr) {
        cmd = 248;
        CommandRequest commandRequest = RequestFactory.queryBleLockBinding(mContext, blueExtAddr);
        // The result comes back later through onMainThreadSuccessResult or onMainThreadFailResult.
        doRequestAsync(mContext, this, commandRequest);
    }

    public void setOnBleLockQueryBindingListener(OnBleLockQueryBindingListener onBleLockQueryBindingListener) {
        this.onBleLockQueryBindingListener = onBleLockQueryBindingListener;
    }

    /**
     * 查询门锁绑定回调
     */
    public interface OnBleLockQueryBindingListener {
        /**
         * @param resultCode          结果
         * @param masterId            绑定门锁的主机，没有绑定时为空
         * @param hostMasterZigbeeMac 主机的zigbee mac
         */
        void onQueryBinding(int resultCode, String masterId, String hostMasterZigbeeMac);
    }
}
