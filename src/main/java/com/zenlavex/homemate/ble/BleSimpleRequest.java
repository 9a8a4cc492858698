/*
 * Sends the common app command through the inherited async request and reports the status to an
 * optional ResultListener on the main thread; async failures are posted on EventBus as a BleEvent
 * instead.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import de.greenrobot.event.EventBus;

/**
 * APP通用请求
 */
public class BleSimpleRequest extends BleRequest<BaseBleResponse> {

    private ResultListener listener;

    public void sendRequest() {
        doRequestAsync(this, BleCommandBuilder.buildAppCommonCmd());
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int status, BaseBleResponse bean) {
        if (listener != null) {
            listener.onResult(status);
        }
    }


    /**
     * Turns an async failure into a BleEvent with command 13, the failing mac, serial and status,
     * and an empty payload, posted on the default EventBus rather than passed to the listener. The
     * method is final, so subclasses keep this reporting.
     */
    @Override
    protected final void onAsyncException(String mac, long serial, int status) {
        BleEvent bleEvent = new BleEvent(serial, "");
        bleEvent.setCmd(13);
        bleEvent.setMac(mac);
        bleEvent.setStatus(status);
        EventBus.getDefault().post(bleEvent);
    }


    /**
     * 请求结果监听
     */
    public interface ResultListener {
        void onResult(int status);
    }

}
