/*
 * Sends an acknowledgement command, built from a command number and a mac, through the inherited
 * async request path. Only the resulting status is passed to an optional AckListener on the main
 * thread.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

/**
 * BLE消息ACK的请求
 *
 */
public class BleAckRequest extends BleRequest<BaseBleResponse> {
    private AckListener listener;

    public void sendRequest(int cmd, String mac) {
        doRequestAsync(this, BleCommandBuilder.buildAckCmd(cmd, mac));
    }

    public void setListener(AckListener listener) {
        this.listener = listener;
    }

    /**
     * The response body is ignored, and when no listener is set the result is dropped.
     */
    @Override
    protected void onMainThreadResult(int status, BaseBleResponse t) {
        if (listener != null) {
            listener.onResult(status);
        }
    }

    /**
     * ACK请求结果监听
     */
    public interface AckListener {
        void onResult(int status);
    }

}
