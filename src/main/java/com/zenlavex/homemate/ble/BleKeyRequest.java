/*
 * Asks the lock for a key: requestKey builds the key command and hands it to the inherited async
 * send along with this request. The lock's reply comes back through onMainThreadResult, which
 * pulls the private key out of the response and passes it to the listener with the status. Async
 * failures do not reach the listener from here. They are posted to the EventBus default bus as a
 * BleEvent carrying the serial, uid and status.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.core.GatewayPasswords;
import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BleKeyResponse;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 封装{@link BleCommandBuilder#buildRequestKeyCommand()}
 */
public class BleKeyRequest extends BleRequest<BleKeyResponse> {

    /**
     * Optional; when null, results are dropped after the key is extracted.
     */
    private BleKeyListener listener;

    public void requestKey() {
        BleCommand command = BleCommandBuilder.buildRequestKeyCommand();
        doRequestAsync(this, command);
    }

    /**
     * Failures are posted on EventBus as a BleEvent tagged cmd 1; a registered request takes them
     * back to the listener. A command that cannot be built goes to the listener directly.
     */
    @Override
    protected final void onAsyncException(String uid, long serial, int status) {
        // 通过EventBus上报异常
        BleEvent event = new BleEvent(serial, "");
        // Cmd 1 marks the event as a key-request failure, apart from the 170, 6, 4 and 7 used by
        // the other requests here.
        event.setCmd(1);
        event.setMac(uid);
        event.setStatus(status);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onMainThreadResult(int status, BleKeyResponse response) {
        if (status == 2) {
            StringUtil.isEmpty(GatewayPasswords.getCurrentGatewayPassword());
        }
        // The key stays an empty string when no response arrived, so the listener still gets a
        // status with a non-null placeholder.
        String key = "";
        if (response != null) {
            key = response.getPrivateKey();
        }
        if (listener != null) {
            listener.onRequestKeyResult(status, key);
        }
    }

    public void setListener(BleKeyListener listener) {
        this.listener = listener;
    }

    public interface BleKeyListener {
        void onRequestKeyResult(int status, String key);
    }
}
