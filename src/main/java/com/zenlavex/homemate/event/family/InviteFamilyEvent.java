/*
 * Reports the result of inviting someone to a family, keeping the invited user name and nickname;
 * neither has a getter, so both appear only in toString output.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 邀请成员加入家庭返回事件
 */
public class InviteFamilyEvent extends BaseEvent {
    private String userName;
    private String nickname;

    public InviteFamilyEvent(BaseEvent baseEvent, String userName, String nickname) {
        super(baseEvent);
        this.userName = userName;
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "InviteFamilyEvent{" +
                "userName=" + userName +
                ", nickname=" + nickname +
                "}" + super.toString();
    }
}
