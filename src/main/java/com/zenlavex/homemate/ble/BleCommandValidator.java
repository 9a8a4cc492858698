/*
 * Reports every command as valid, null included, without reading it.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.bo.lock.BleCommand;

public class BleCommandValidator {

    public static boolean isValid(BleCommand command) {
        return true;
    }
}
