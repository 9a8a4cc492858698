/*
 * Carries a push reporting the reply to a family invitation or join request. processData reads the
 * family id, family name, join id and an integer result from the payload. It sends taps to the
 * main screen and shows the generic push dialog in and after entering the app. getMsgKey keys type
 * 32 by the invite id and every other type by the join id.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 家庭邀请响应推送消息
 */
public class FamilyInviteResponsePushMsg extends InfoPushMsg implements Serializable {
    /**
     * 加入家庭ID的键
     */
    public static final transient String FAMILY_JOIN_ID = "familyJoinId";
    /**
     * Fixed so that serialized instances stay readable across class changes.
     */
    private static final long serialVersionUID = -8661791629711030737L;
    /**
     * Payload key for the accept-or-reject integer that processData reads.
     */
    public static final transient String RESULT = "result";

    /**
     * 加入的家庭id
     */
    private String joinFamilyId;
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
    /**
     * 接受还是拒绝
     */
    private int result;


    public String getFamilyInviteId() {
        return familyInviteId;
    }

    public String getFamilyJoinId() {
        return familyJoinId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getJoinFamilyId() {
        return joinFamilyId;
    }

    @Override
    public String getMsgKey() {
        // Only type 32 uses familyInviteId. All other types fall back to familyJoinId, never to
        // the base key.
        if (getInfoType() == 32) {
            return getFamilyInviteId();
        }
        return getFamilyJoinId();
    }

    public int getResult() {
        return result;
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject data = getJsonObjectData();
        if (data != null) {
            setJoinFamilyId(data.optString("familyId"));
            setFamilyName(data.optString("familyName"));
            setFamilyJoinId(data.optString(FAMILY_JOIN_ID));
            // A missing or non-integer result is stored as -1.
            setResult(data.optInt(RESULT, -1));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setShowDialogActivityUrl("com.zenlavex.homemate.common.infopush.PushDialogActivity");
            setShowDialogAfterEnterApp(true);
            setShowDialogOnApp(true);
        }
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

    public void setJoinFamilyId(String joinFamilyId) {
        this.joinFamilyId = joinFamilyId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The label reads FamilyInvitePushMsg and joinFamilyId is printed as familyId, so read log
        // lines by field name.
        return "FamilyInvitePushMsg{" +
                "familyJoinId='" + familyJoinId + '\'' +
                ", familyName='" + familyName + '\'' +
                ", familyId='" + joinFamilyId + '\'' +
                ", result='" + result + '\'' +
                log() +
                '}' + " ";
    }
}
