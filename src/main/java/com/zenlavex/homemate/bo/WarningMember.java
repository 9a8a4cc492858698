/*
 * Data holder for one contact of a security warning, linked to the warning by secWarningId and to
 * a device by deviceId, with a sort number, name, phone and authorization id.
 */
package com.zenlavex.homemate.bo;

/**
 * 安防告警联系人
 */
public class WarningMember extends BaseBo {
    private static final long serialVersionUID = 607670574270198365L;
    /**
     * 联系人ID
     */
    private String warningMemberId;
    /**
     * 安防告警ID
     */
    private String secWarningId;
    /**
     * 排序号
     */
    private int memberSortNum;
    /**
     * 联系人名称
     */
    private String memberName;
    /**
     * 联系人电话
     */
    private String memberPhone;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 授权ID
     */
    private int authorizedId;

    public String getWarningMemberId() {
        return warningMemberId;
    }

    public void setWarningMemberId(String warningMemberId) {
        this.warningMemberId = warningMemberId;
    }

    public String getSecWarningId() {
        return secWarningId;
    }

    public void setSecWarningId(String secWarningId) {
        this.secWarningId = secWarningId;
    }

    /**
     * The sort number is a plain int; this class neither orders members nor checks that numbers
     * are unique within one warning.
     */
    public int getMemberSortNum() {
        return memberSortNum;
    }

    public void setMemberSortNum(int memberSortNum) {
        this.memberSortNum = memberSortNum;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * The phone is kept as a string, so leading zeros or a plus sign survive unchanged.
     */
    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Unlike the string ids in this class, the authorization id is an int, so an unset value reads
     * as 0.
     */
    public int getAuthorizedId() {
        return authorizedId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }
}
