/*
 * Carries the outcome of a security warning setting: its id, warning type, update time and three
 * member lists split by operation into added, modified and deleted. Every value is set once in the
 * constructor, and the lists are kept as the references passed in, so the caller and the event
 * share them.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.WarningMember;

import java.util.List;

/**
 * 设置安防报警返回事件
 */
public class SetSecurityWarningEvent extends BaseEvent {
    private String secWarningId;
    private int warningType;
    /**
     * Has no getter; it is visible only through toString.
     */
    private long updateTime;
    /**
     * The three lists are independent, and any of them may be whatever the caller passed,
     * including null, since the constructor does no checks.
     */
    private List<WarningMember> warningMemberAddList;
    private List<WarningMember> warningMemberModifyList;
    private List<WarningMember> warningMemberDeleteList;

    public SetSecurityWarningEvent(int cmd, long serial, int result, String secWarningId, int warningType, long updateTime, List<WarningMember> warningMemberAddList, List<WarningMember> warningMemberModifyList, List<WarningMember> warningMemberDeleteList) {
        super(cmd, serial, result);
        this.secWarningId = secWarningId;
        this.warningType = warningType;
        this.updateTime = updateTime;
        this.warningMemberAddList = warningMemberAddList;
        this.warningMemberModifyList = warningMemberModifyList;
        this.warningMemberDeleteList = warningMemberDeleteList;
    }

    public String getSecWarningId() {
        return secWarningId;
    }

    public List<WarningMember> getWarningMemberAddList() {
        return warningMemberAddList;
    }

    public List<WarningMember> getWarningMemberDeleteList() {
        return warningMemberDeleteList;
    }

    public List<WarningMember> getWarningMemberModifyList() {
        return warningMemberModifyList;
    }

    public int getWarningType() {
        return warningType;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, then appends the base event's text.
        return "SetSecurityWarningEvent{" +
                "secWarningId=" + secWarningId +
                ", warningType=" + warningType +
                ", updateTime=" + updateTime +
                ", warningMemberAddList=" + warningMemberAddList +
                ", warningMemberModifyList=" + warningMemberModifyList +
                ", warningMemberDeleteList=" + warningMemberDeleteList +
                "}" + super.toString();
    }
}
