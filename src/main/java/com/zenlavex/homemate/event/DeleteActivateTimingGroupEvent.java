/*
 * Reply to deleting or enabling a timing group, which keeps the id of the timing group involved
 * with the base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 删除/启用定时组返回事件
 */
public class DeleteActivateTimingGroupEvent extends BaseEvent {
    private String timingGroupId;

    public DeleteActivateTimingGroupEvent(int cmd, long serial, int result, String timingGroupId) {
        super(cmd, serial, result);
        this.timingGroupId = timingGroupId;
    }

    public String getTimingGroupId() {
        return timingGroupId;
    }

    @Override
    public String toString() {
        // Prints timingGroupId in braces, then the base event's toString, for example
        // DeleteActivateTimingGroupEvent{timingGroupId=null} when no id was given.
        return "DeleteActivateTimingGroupEvent{" +
                "timingGroupId=" + timingGroupId +
                "}" + super.toString();
    }
}
