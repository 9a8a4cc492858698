/*
 * Delivers lock reset results to one listener. onMainThreadResult passes on only the status and
 * ignores the parsed BaseBleResponse. onAsyncException posts failure events with the fixed cmd 90,
 * regardless of the field cmd.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import de.greenrobot.event.EventBus;

public class ResetRequest extends BleRequest<BaseBleResponse> {

    private ResetListener listener;

    public void reset() {

    }

    public ResetRequest() {
    }

    public void setListener(ResetListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int failResult) {
        //通过EventBus抛出失败结果
        BleEvent event = new BleEvent(serial, "");
        event.setCmd(90);
        event.setMac(uid);
        event.setStatus(failResult);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onMainThreadResult(int result, BaseBleResponse response) {
        if (listener != null) {
            listener.onReset(result);
        }
    }

    public interface ResetListener {
        void onReset(int result);
    }

}
