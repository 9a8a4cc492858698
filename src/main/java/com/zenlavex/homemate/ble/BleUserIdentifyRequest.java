/*
 * Sends the user identification command and passes the status, recover time and fail count to an
 * optional IdentifyListener on the main thread; async failures are posted on EventBus as a
 * BleEvent tagged with command 2.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BleUserIdentifyResponse;

import de.greenrobot.event.EventBus;

/**
 * 用户识别请求
 */
public class BleUserIdentifyRequest
        extends BleRequest<BleUserIdentifyResponse> {
    private IdentifyListener listener;

    public void sendRequest() {
        doRequestAsync(this, BleCommandBuilder.buildUserIdentifyCmd());
    }

    public void setListener(IdentifyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int status, BleUserIdentifyResponse dpResponse) {
        // When the response is null, the listener receives countdown 0 and failCount 0; otherwise
        // countdown comes from getRecoverTime.
        int countdown = 0;
        int failCount = 0;
        if (dpResponse != null) {
            countdown = dpResponse.getRecoverTime();
            failCount = dpResponse.getFailCount();
        }
        if (listener != null) {
            listener.onIdentifyResult(status, countdown, failCount);
        }
    }


    /**
     * Final, so subclasses cannot reroute failures; the event carries command 2, the mac, the
     * serial and the status, with an empty payload.
     */
    @Override
    protected final void onAsyncException(String mac, long serial, int status) {
        BleEvent bleEvent = new BleEvent(serial, "");
        bleEvent.setCmd(2);
        bleEvent.setMac(mac);
        bleEvent.setStatus(status);
        EventBus.getDefault().post(bleEvent);
    }


    /**
     * 用户识别结果监听
     */
    public interface IdentifyListener {
        void onIdentifyResult(int status, int countdown, int failCount);
    }

}
