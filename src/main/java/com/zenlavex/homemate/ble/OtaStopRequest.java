/*
 * Sends an OTA stop command and passes only the status to the listener. There is no
 * onAsyncException override here, so the base class decides how failures are handled.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

/**
 * 停止Ota
 */
public class OtaStopRequest extends BleRequest<BaseBleResponse> {

    private OtaStopListener listener;

    public void setListener(OtaStopListener listener) {
        this.listener = listener;
    }

    public void requestOtaStop() {
        BleCommand command = BleCommandBuilder.buildOtaStopCommand();
        doRequestAsync(this, command);
    }

    /**
     * The response is ignored; without a listener the status is dropped.
     */
    @Override
    protected void onMainThreadResult(int status, BaseBleResponse response) {
        if (listener != null) {
            listener.onOTAStop(status);
        }
    }

    public interface OtaStopListener {
        void onOTAStop(int status);
    }
}
