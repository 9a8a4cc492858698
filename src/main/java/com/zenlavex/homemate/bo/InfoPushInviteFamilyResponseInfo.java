/*
 * Turns a push answering a family invitation into typed fields. processData runs the base
 * processing, then copies the user's id, name, phone and email, plus the invitation id, family id
 * and family name, from the JSON object under the key constants declared here. Both the
 * notification url and the message url point at the main activity, and both dialog flags are set
 * true. getUserId, getFamilyId and their setters override the base class, so base code reading
 * those values sees these fields.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 邀请家庭成员响应推送实体类
 */
public class InfoPushInviteFamilyResponseInfo extends InfoPushMsg implements Serializable {

    private static final long serialVersionUID = 3321416696136450057L;
    /**
     * 邀请家庭成员用户ID
     */
    public String userId;
    /**
     * 邀请家庭成员用户名
     */
    public String userName;
    /**
     * 邀请家庭成员手机号码
     */
    public String phone;
    /**
     * 邀请家庭成员邮箱
     */
    public String email;
    /**
     * 邀请家庭ID
     */
    public String familyInviteId;
    /**
     * 家庭ID
     */
    public String familyId;
    /**
     * 家庭名称
     */
    public String familyName;

    /**
     * JSON keys read by processData; each string equals the name of the field it fills. Being
     * static, they are not part of an instance's serialized state.
     */
    public transient static final String USER_ID = "userId";
    public transient static final String FAMILY_ID = "familyId";
    public transient static final String USER_NAME = "userName";
    public transient static final String PHONE = "phone";
    public transient static final String EMAIL = "email";
    public transient static final String FAMILY_INVITEID = "familyInviteId";
    public transient static final String FAMILY_BNAME = "familyName";

    public InfoPushInviteFamilyResponseInfo() {
        super();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyInviteId() {
        return familyInviteId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        // With no JSON object nothing is read, so the string fields stay null and the dialog flags
        // keep their earlier values.
        if (jsonObject != null) {
            // A missing key yields an empty string rather than null or an exception, so every
            // field is non-null after a successful parse.
            setUserId(jsonObject.optString(USER_ID));
            setUserName(jsonObject.optString(USER_NAME));
            setPhone(jsonObject.optString(PHONE));
            setEmail(jsonObject.optString(EMAIL));
            setFamilyInviteId(jsonObject.optString(FAMILY_INVITEID));
            setFamilyId(jsonObject.optString(FAMILY_ID));
            setFamilyName(jsonObject.optString(FAMILY_BNAME));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            // Both flags are true here, while the device pushes alongside this class set
            // setShowDialogAfterEnterApp to false.
            setShowDialogAfterEnterApp(true);
            setShowDialogOnApp(true);
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyInviteId(String familyInviteId) {
        this.familyInviteId = familyInviteId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "InfoPushDeviceOnlineInfo{" +
                "userId='" + userId + '\'' +
                ", userName=" + userName + '\'' +
                ", phone=" + phone + '\'' +
                ", email=" + email + '\'' +
                ", familyInviteId=" + familyInviteId + '\'' +
                ", familyId=" + familyId + '\'' +
                ", familyName=" + familyName + '\'' +
                log() +
                '}';
    }
}
