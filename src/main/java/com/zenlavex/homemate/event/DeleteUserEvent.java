/*
 * Reply to deleting a user, which keeps the user id given for the request.
 */
package com.zenlavex.homemate.event;

/**
 * 删除用户返回事件
 */
public class DeleteUserEvent extends BaseEvent {
    private String userId;

    public DeleteUserEvent(int cmd, long serial, int result, String userId) {
        super(cmd, serial, result);
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints userId in braces, then the base event's toString.
        return "DeleteUserEvent{" +
                "userId=" + userId +
                "}" + super.toString();
    }
}
