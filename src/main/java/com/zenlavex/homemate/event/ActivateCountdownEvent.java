/*
 * Carries the reply to a pause or resume countdown request: the base cmd, serial and result, plus
 * the update time in seconds that came back with it.
 */
package com.zenlavex.homemate.event;

/**
 * 暂停/启用倒计时返回事件
 */
public class ActivateCountdownEvent extends BaseEvent {
    private int updateTimeSec;

    public ActivateCountdownEvent(int cmd, long serial, int result, int updateTimeSec) {
        super(cmd, serial, result);
        this.updateTimeSec = updateTimeSec;
    }

    public int getUpdateTimeSec() {
        return updateTimeSec;
    }

    @Override
    public String toString() {
        // Prints this class's field inside braces first, then appends the base event's own
        // toString text.
        return "ActivateCountdownEvent{" +
                "updateTimeSec=" + updateTimeSec +
                "}" + super.toString();
    }
}
