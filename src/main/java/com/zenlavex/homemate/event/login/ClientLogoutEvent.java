/*
 * Carries only the command, message id and result, adding no fields to BaseEvent.
 */
package com.zenlavex.homemate.event.login;

import com.zenlavex.homemate.event.BaseEvent;

public class ClientLogoutEvent extends BaseEvent {
    public ClientLogoutEvent(int cmd, long msgId, int result) {
        super(cmd, msgId, result);
    }
}
