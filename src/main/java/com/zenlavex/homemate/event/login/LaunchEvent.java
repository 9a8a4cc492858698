/*
 * Plain state holder posted with one of two int states; it does not extend BaseEvent.
 */
package com.zenlavex.homemate.event.login;

public class LaunchEvent {

    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;

    /**
     * Not validated, so values other than STATE_IDLE and STATE_STARTED pass through unchanged.
     */
    private int state;

    public LaunchEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "LaunchEvent{" +
                "state=" + state +
                '}';
    }
}
