/*
 * Reply to inviting a family member, which keeps the invite id and the invited token next to the
 * base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 邀请家庭成员返回事件
 */
public class InviteFamilyMemberEvent extends BaseEvent {
    private String inviteId;
    private String invitedToken;

    /**
     * inviteId comes before invitedToken in the argument list, and both are stored as given, with
     * no uid passed to the base.
     */
    public InviteFamilyMemberEvent(int cmd, long serial, int result, String inviteId, String invitedToken) {
        super(cmd, serial, result);
        this.inviteId = inviteId;
        this.invitedToken = invitedToken;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getInvitedToken() {
        return invitedToken;
    }

    @Override
    public String toString() {
        // Prints inviteId, then invitedToken, inside braces, followed by the base event's
        // toString.
        return "InviteFamilyMemberEvent{" +
                "inviteId=" + inviteId +
                ", invitedToken=" + invitedToken +
                "}" + super.toString();
    }
}
