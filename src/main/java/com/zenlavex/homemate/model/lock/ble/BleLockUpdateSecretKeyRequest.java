/*
 * Sends the request that gives a Bluetooth door lock a new secret key, as cmd 257, and reports the
 * result once. A caller sets the listener, then calls request, which builds the command through
 * RequestFactory and sends it asynchronously. When either the success or the failure path runs on
 * the main thread, handle unregisters this request and passes the result code to the listener.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

/**
 * Description:更新门锁秘钥请求（cmd 257）
 */
public class BleLockUpdateSecretKeyRequest extends BaseRequest {
    /**
     * May be null or set after request has been sent; whatever is set when the reply arrives gets
     * the result.
     */
    private OnBleLockUpdateSecretKeyListener onBleLockUpdateSecretKeyListener;

    /**
     * The listener gets the result code on both the success and failure paths, after
     * unregistering.
     */
    private void handle(BaseEvent baseEvent) {
        // Unregistering first makes each request a one-shot: a null event or a missing listener
        // still ends it.
        unregisterEvent(this);
        if (baseEvent != null && onBleLockUpdateSecretKeyListener != null) {
            onBleLockUpdateSecretKeyListener.onUpdateSecretKey(baseEvent.getResult());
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
     * 更新秘钥
     *
     * @param uid         主机uid
     * @param blueExtAddr 门锁蓝牙地址
     * @param secretKey   新秘钥
     */
    public void request(String uid, String blueExtAddr, String secretKey) {
        // The command number is set before the command is built and sent, so the base request tags
        // this exchange as 257.
        cmd = 257;
        CommandRequest commandRequest = RequestFactory.sendBlueLockPassword(mContext, uid, blueExtAddr, secretKey);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void setOnBleLockUpdateSecretKeyListener(OnBleLockUpdateSecretKeyListener onBleLockUpdateSecretKeyListener) {
        this.onBleLockUpdateSecretKeyListener = onBleLockUpdateSecretKeyListener;
    }

    /**
     * 更新秘钥回调
     */
    public interface OnBleLockUpdateSecretKeyListener {
        /**
         * 结果回调
         */
        void onUpdateSecretKey(int resultCode);
    }
}
