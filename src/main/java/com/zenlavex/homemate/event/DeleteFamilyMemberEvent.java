/*
 * Reply to removing a family member, which keeps the user token given for the request.
 */
package com.zenlavex.homemate.event;

/**
 * 删除家庭成员返回事件
 */
public class DeleteFamilyMemberEvent extends BaseEvent {
    private String userToken;

    public DeleteFamilyMemberEvent(int cmd, long serial, int result, String userToken) {
        super(cmd, serial, result);
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Prints userToken in braces, then appends the base event's text.
        return "DeleteFamilyMemberEvent{" +
                "userToken=" + userToken +
                "}" + super.toString();
    }
}
