/*
 * Sends a handshake command and passes only the reply status to the listener. Async failures are
 * instead posted on the EventBus as a BleEvent tagged cmd 170.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import de.greenrobot.event.EventBus;

/**
 * 封装：{@link BleCommandBuilder#buildHandShakeCommand()}
 */
public class HandShakeRequest extends BleRequest<BaseBleResponse> {

    private HandShakeListener listener;

    public void requestHandShake() {
        BleCommand command = BleCommandBuilder.buildHandShakeCommand();
        doRequestAsync(this, command);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int status) {
        // 通过EventBus上报异常
        BleEvent event = new BleEvent(serial, "");
        // Cmd 170 lets subscribers tell handshake failures apart from the other requests' events.
        event.setCmd(170);
        event.setMac(uid);
        event.setStatus(status);
        EventBus.getDefault().post(event);
    }

    /**
     * The response body is ignored; a null listener drops the status.
     */
    @Override
    protected void onMainThreadResult(int status, BaseBleResponse response) {
        if (listener != null) {
            listener.onHandShake(status);
        }
    }

    public void setListener(HandShakeListener listener) {
        this.listener = listener;
    }

    public interface HandShakeListener {
        void onHandShake(int status);
    }
}
