/*
 * Dispatches a device-join command built with the caller's timeout and reports only the status to
 * one listener; the parsed response is not read. Failure events carry the fixed cmd 5, regardless
 * of the field cmd.
 */
package com.zenlavex.homemate.ble;

import android.content.Context;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import de.greenrobot.event.EventBus;

public class DeviceJoinRequest extends BleRequest<BaseBleResponse> {

    private static final String TAG = "k";

    private DeviceJoinListener listener;
    private Context context;

    /**
     * timeout only goes into the built command; this request's own resend timing comes from
     * BleRequestConfig.
     */
    public void deviceJoin(int timeout) {
        doRequestAsync(this, BleCommandBuilder.buildDeviceJoin(timeout));
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int failResult) {
        //通过EventBus抛出失败结果
        BleEvent event = new BleEvent(serial, "");
        event.setCmd(5);
        event.setMac(uid);
        event.setStatus(failResult);
        EventBus.getDefault().post(event);
    }

    public void setListener(DeviceJoinListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int result, BaseBleResponse response) {
        if (listener != null) {
            listener.onDeviceJoin(result);
        }
    }

    public interface DeviceJoinListener {
        void onDeviceJoin(int result);
    }

}
