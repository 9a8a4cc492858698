/*
 * Reply to answering a family member invitation, with only the base fields.
 */
package com.zenlavex.homemate.event;

/**
 * 家庭成员邀请应答返回事件
 */
public class FamilyMemberResponseEvent extends BaseEvent {
    public FamilyMemberResponseEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
