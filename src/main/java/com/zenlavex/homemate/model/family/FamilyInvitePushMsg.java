/*
 * Carries a push inviting the user into a family. processData copies the inviter's phone, email,
 * user and family details and the invite and join ids from the JSON payload into fields. It routes
 * taps to the main screen and the dialog to FamilyInviteDialogActivity. getMsgKey picks which id
 * identifies the message by info type, so processData must run before the key is useful.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 家庭邀请推送消息
 *
 * @category 被添加家的信息推送消息
 */
public class FamilyInvitePushMsg extends InfoPushMsg implements Serializable {


    public static final transient String TYPE = "type";
    /**
     * 邀请ID的键
     */
    public static final transient String FAMILY_INVITE_ID = "familyInviteId";
    /**
     * 加入家庭id
     */
    public static final transient String FAMILY_JOIN_ID = "familyJoinId";
    /**
     * Fixed so that serialized instances keep deserializing after the class changes.
     */
    private static final long serialVersionUID = 6248582517524627851L;
    /**
     * 邀请人手机号
     */
    private String phone;
    /**
     * 邀请人邮箱
     */
    private String email;
    /**
     * 邀请人家庭id
     */
    private String inviteFamilyId;
    /**
     * 邀请人id
     */
    private String inviteUserId;

    /**
     * 邀请人名字
     */
    private String userName;
    /**
     * 家庭名称
     */
    private String familyName;
    /**
     * 邀请ID
     */
    private String familyInviteId;
    /**
     * 加入家庭ID
     */
    private String familyJoinId;

    public String getEmail() {
        return email;
    }

    public String getFamilyInviteId() {
        return familyInviteId;
    }

    public String getFamilyJoinId() {
        return familyJoinId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getInviteFamilyId() {
        return inviteFamilyId;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    @Override
    public String getMsgKey() {
        // Type 35 is keyed by familyJoinId and type 31 by familyInviteId; any other type uses the
        // base key. For example, a type 31 message with familyInviteId "abc" returns "abc".
        if (getInfoType() == 35) {
            return getFamilyJoinId();
        } else if (getInfoType() == 31) {
            return getFamilyInviteId();
        }
        return super.getMsgKey();
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public void processData() {
        // Base processing first. With a null payload every field stays null; with a payload,
        // absent keys become "".
        super.processData();
        JSONObject data = getJsonObjectData();
        if (data != null) {
            setPhone(data.optString("phone"));
            setEmail(data.optString("email"));
            // The payload's familyId is the inviting family, kept apart from the message's own
            // familyId set below.
            setInviteFamilyId(data.optString("familyId"));
            setInviteUserId(data.optString("userId"));
            setFamilyName(data.optString("familyName"));
            setUserName(data.optString("userName"));
            setFamilyInviteId(data.optString(FAMILY_INVITE_ID));
            setFamilyJoinId(data.optString(FAMILY_JOIN_ID));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setShowDialogActivityUrl("com.zenlavex.homemate.user.family.FamilyInviteDialogActivity");
            setShowDialogAfterEnterApp(true);
            setShowDialogOnApp(true);
            // The message is filed under the family currently selected on this client, not the
            // inviting family. This goes through getCurrentFamilyId, which may load the id from
            // FamilyCache.
            setFamilyId(FamilyManager.getCurrentFamilyId());
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyInviteId(String familyInviteId) {
        this.familyInviteId = familyInviteId;
    }

    public void setFamilyJoinId(String familyJoinId) {
        this.familyJoinId = familyJoinId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setInviteFamilyId(String inviteFamilyId) {
        this.inviteFamilyId = inviteFamilyId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Lists every field, then the base log(), in one line for logging.
        return "FamilyInvitePushMsg{" +
                "phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", inviteFamilyId='" + inviteFamilyId + '\'' +
                ", familyJoinId='" + familyJoinId + '\'' +
                ", inviteUserId='" + inviteUserId + '\'' +
                ", familyName='" + familyName + '\'' +
                ", userName='" + userName + '\'' +
                ", familyInviteId='" + familyInviteId + '\'' +
                log() +
                '}' + " ";
    }
}
