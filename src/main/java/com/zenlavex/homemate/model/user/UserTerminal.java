/*
 * Holds one user's terminal list as built by QueryUserTerminalDevice, which sets userId and
 * terminalInfos but not familyId.
 */
package com.zenlavex.homemate.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户终端
 */
public class UserTerminal implements Serializable {

    /**
     * user ID
     */
    private String userId;

    private String familyId;

    /**
     * QueryUserTerminalDevice sets this to a non-null list, which may be empty.
     */
    private List<TerminalInfo> terminalInfos;

    public String getFamilyId() {
        return familyId;
    }

    public List<TerminalInfo> getTerminalInfos() {
        return terminalInfos;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setTerminalInfos(List<TerminalInfo> terminalInfos) {
        this.terminalInfos = terminalInfos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists userId, familyId and terminalInfos, with each TerminalInfo formatted by its own
     * toString.
     */
    @Override
    public String toString() {
        return "UserTerminal{" +
                "userId='" + userId + '\'' +
                "familyId='" + familyId + '\'' +
                ", terminalInfos=" + terminalInfos +
                '}';
    }
}
