/*
 * Sends a command built from a raw cmd code and delay, with no listener, so replies get only the
 * base class's handling.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

public class SimpleBleRequest extends BleRequest<BaseBleResponse> {
    public void sendRequest(int cmd, long delaTime) {
        BleCommand command = BleCommandBuilder.buildSimpleCommand(cmd, delaTime);
        doRequestAsync(this, command);
    }
}
