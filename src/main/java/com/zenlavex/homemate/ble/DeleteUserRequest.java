/*
 * Deletes a user by id on the lock and reports the status and timestamp to one listener.
 * deleteUser dispatches the built command through doRequestAsync, and onMainThreadResult unpacks
 * the parsed BaseBleResponse. Failure events carry the fixed cmd 8 instead of the field cmd.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import de.greenrobot.event.EventBus;

public class DeleteUserRequest extends BleRequest<BaseBleResponse> {

    private DeleteUserListener listener;

    public void deleteUser(int userId) {
        doRequestAsync(this, BleCommandBuilder.buildDeleteUser(userId));
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int failResult) {
        //通过EventBus抛出失败结果
        BleEvent event = new BleEvent(serial, "");
        event.setCmd(8);
        event.setMac(uid);
        event.setStatus(failResult);
        EventBus.getDefault().post(event);
    }

    public void setListener(DeleteUserListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int result, BaseBleResponse response) {
        // The timestamp stays 0 when the payload was empty or failed to parse.
        long timestamp = 0;
        if (response != null) {
            timestamp = response.getTimestamp();
        }
        if (listener != null) {
            listener.onDeleteUser(result, timestamp);
        }
    }

    public interface DeleteUserListener {
        void onDeleteUser(int result, long timestamp);
    }

}
