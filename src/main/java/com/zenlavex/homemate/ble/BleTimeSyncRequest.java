/*
 * Sends the time-sync command and reports its status on the main thread to a TimeSyncListener,
 * while async failures are posted on EventBus as a BleEvent. startTimeSync is a one-call shortcut
 * that only logs the result.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import de.greenrobot.event.EventBus;

public class BleTimeSyncRequest extends BleRequest<BaseBleResponse> {
    private TimeSyncListener listener;

    /**
     * Each call builds a fresh request whose only listener logs the status, so callers get no
     * result back.
     */
    public static void startTimeSync() {
        BleTimeSyncRequest timeSyncRequest = new BleTimeSyncRequest();
        timeSyncRequest.setListener(new TimeSyncResultLogger());
        timeSyncRequest.sendRequest();
    }

    public void sendRequest() {
        doRequestAsync(this, BleCommandBuilder.buildTimeSyncCmd());
    }

    public void setListener(TimeSyncListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int status, BaseBleResponse t) {
        // The inherited stopProcessResult is called before the listener runs, and is called even
        // when no listener is set.
        stopProcessResult();
        if (listener != null) {
            listener.onTimeSync(status);
        }
    }


    /**
     * Same failure path as BleSimpleRequest, but the event is tagged with command 3.
     */
    @Override
    protected final void onAsyncException(String mac, long serial, int status) {
        BleEvent bleEvent = new BleEvent(serial, "");
        bleEvent.setCmd(3);
        bleEvent.setMac(mac);
        bleEvent.setStatus(status);
        EventBus.getDefault().post(bleEvent);
    }


    /**
     * 时间同步结果监听
     */
    public interface TimeSyncListener {
        void onTimeSync(int status);
    }

}
