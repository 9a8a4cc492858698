/*
 * Wraps a single int login state; unlike LaunchEvent it defines no state constants, so the values
 * come from whoever posts it.
 */
package com.zenlavex.homemate.event.login;

public class LoginEvent {

    private int state;

    public LoginEvent(int state) {
        this.state = state;
    }


    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "LoginEvent{" +
                "state=" + state +
                '}';
    }
}
