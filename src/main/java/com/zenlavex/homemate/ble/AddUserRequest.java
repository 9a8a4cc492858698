/*
 * Asks the lock to create a new user and reports the outcome to one listener: send dispatches the
 * built command through doRequestAsync, and onMainThreadResult passes on the status together with
 * the user id and timestamp from the parsed BaseBleResponse, both 0 when nothing was parsed.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

public class AddUserRequest extends BleRequest<BaseBleResponse> {

    private AddUserListener listener;

    public AddUserRequest() {
    }

    public void send() {
        doRequestAsync(this, BleCommandBuilder.buildAddUser());
    }

    public void setListener(AddUserListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int status, BaseBleResponse response) {
        int userId = 0;
        long timestamp = 0;
        if (response != null) {
            userId = response.getUserId();
            timestamp = response.getTimestamp();
        }
        if (listener != null) {
            listener.onAddUser(status, userId, timestamp);
        }
    }

    public interface AddUserListener {
        void onAddUser(int status, int id, long timestamp);
    }


}
