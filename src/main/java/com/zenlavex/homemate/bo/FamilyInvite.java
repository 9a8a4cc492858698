/*
 * Holds one family invitation as a plain bean on BaseBo: the family id, the sending and receiving
 * user ids, and an int status, each with a get/set pair, plus key-name constants for the three id
 * fields.
 */
package com.zenlavex.homemate.bo;

public class FamilyInvite extends BaseBo {
    private static final long serialVersionUID = -4215759217568676933L;
    private String familyInviteId;
    private String sendUserId;
    private String receiveUserId;
    /**
     * status is a raw int that defaults to 0; no codes for it are defined in this class.
     */
    private int status;
    private String familyId;
    /**
     * These constants are static, so transient has no effect on them. Key names are given only for
     * the invite id and the two user ids, not for status or familyId.
     */
    public static final transient String FAMILY_INVITE_ID = "familyInviteId";
    public static final transient String SEND_USER_ID = "sendUserId";
    public static final transient String RECEIVE_USER_ID = "receiveUserId";

    public String getFamilyInviteId() {
        return familyInviteId;
    }

    public void setFamilyInviteId(String familyInviteId) {
        this.familyInviteId = familyInviteId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
