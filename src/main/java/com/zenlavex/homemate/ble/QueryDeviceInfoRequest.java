/*
 * Asks the lock for its device information and passes the status and the whole response to the
 * listener. Async failures are posted on the EventBus as a BleEvent tagged cmd 4.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BleQueryDeviceInfoResponse;

import de.greenrobot.event.EventBus;

public class QueryDeviceInfoRequest extends BleRequest<BleQueryDeviceInfoResponse> {

    private QueryDeviceInfoListener listener;

    public void queryDeviceInfo() {
        BleCommand command = BleCommandBuilder.buildQueryDeviceInfoCommand();
        doRequestAsync(this, command);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int status) {
        // 通过EventBus上报异常
        BleEvent event = new BleEvent(serial, "");
        // Cmd 4 tags the event as a device-info query failure.
        event.setCmd(4);
        event.setMac(uid);
        event.setStatus(status);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onMainThreadResult(int status, BleQueryDeviceInfoResponse response) {
        // The response is passed on as is, with no null check here, so the listener gets whatever
        // the base delivers.
        if (listener != null) {
            listener.onQueryResult(status, response);
        }
    }

    public void setListener(QueryDeviceInfoListener listener) {
        this.listener = listener;
    }

    public interface QueryDeviceInfoListener {
        void onQueryResult(int status, BleQueryDeviceInfoResponse response);
    }
}
