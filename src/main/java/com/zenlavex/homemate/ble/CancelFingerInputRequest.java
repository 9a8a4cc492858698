/*
 * Tells the lock to stop fingerprint input for a user and returns the outcome with the user id
 * taken from the parsed response. send builds the command and dispatches it through
 * doRequestAsync. cancelFingerInput wraps creation, a logging listener and the send in one call.
 * Failure events carry the fixed cmd 12.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import de.greenrobot.event.EventBus;

public class CancelFingerInputRequest extends BleRequest<BaseBleResponse> {

    private CancelFingerInputListener listener;

    public CancelFingerInputRequest() {
    }

    /**
     * Each call builds a new instance, so its EventBus registration, serial and result belong to
     * that call alone, and the result only reaches the log.
     */
    public static void cancelFingerInput(int userId) {
        CancelFingerInputRequest request = new CancelFingerInputRequest();
        request.setListener(new LoggingCancelFingerInputListener());
        request.send(userId);
    }

    public void send(int userId) {
        doRequestAsync(this, BleCommandBuilder.buildCancelFingerInput(userId));
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int failResult) {
        //通过EventBus抛出失败结果
        BleEvent event = new BleEvent(serial, "");
        event.setCmd(12);
        event.setMac(uid);
        event.setStatus(failResult);
        EventBus.getDefault().post(event);
    }

    public void setListener(CancelFingerInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int result, BaseBleResponse response) {
        // The user id stays 0 when the payload was empty or could not be parsed.
        int id = 0;
        if (response != null) {
            id = response.getUserId();
        }
        if (listener != null) {
            listener.onCancelFingerInput(result, id);
        }
    }

    public interface CancelFingerInputListener {
        void onCancelFingerInput(int result, int userId);
    }
}
