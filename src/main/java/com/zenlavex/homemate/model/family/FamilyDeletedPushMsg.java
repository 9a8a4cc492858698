/*
 * Holds the data of a push telling the user that a family was deleted or that they left one.
 * processData runs the base processing, then reads familyId, userId and familyName from the JSON
 * payload. It sends both the notification tap and the message tap to the main screen, and asks for
 * a dialog whether the app is open or opened later. The dialog screen depends on the info type.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @category 家庭被删除推送
 */
public class FamilyDeletedPushMsg extends InfoPushMsg implements Serializable {
    /**
     * 家庭id
     */
    private String delFamilyId;
    /**
     * 删除的用户id
     */
    private String delUserId;
    /**
     * 被删除的家庭名称
     */
    private String delFamilyName;

    public String getDelFamilyId() {
        return delFamilyId;
    }

    public String getDelFamilyName() {
        return delFamilyName;
    }

    public String getDelUserId() {
        return delUserId;
    }

    @Override
    public void processData() {
        // Base processing runs first. The fields below are set only when getJsonObjectData returns
        // non-null, and otherwise stay null; a missing key gives "" through optString.
        super.processData();
        JSONObject data = getJsonObjectData();
        if (data != null) {
            setDelFamilyId(data.optString("familyId"));
            setDelUserId(data.optString("userId"));
            setDelFamilyName(data.optString("familyName"));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setShowDialogAfterEnterApp(true);
            setShowDialogOnApp(true);
            // Type 33 opens the family-deleted dialog and 34 the quit-family dialog. Any other
            // type leaves the dialog URL untouched.
            if (getInfoType() == 33) {
                setShowDialogActivityUrl("com.zenlavex.homemate.user.family.FamilyDeletedDialogActivity");
            } else if (getInfoType() == 34) {
                setShowDialogActivityUrl("com.zenlavex.homemate.user.family.QuitFamilyDialogActivity");
            }
        }
    }

    public void setDelFamilyId(String delFamilyId) {
        this.delFamilyId = delFamilyId;
    }

    public void setDelFamilyName(String delFamilyName) {
        this.delFamilyName = delFamilyName;
    }

    public void setDelUserId(String delUserId) {
        this.delUserId = delUserId;
    }

    @Override
    public String toString() {
        // The base class's log() output is appended after this class's three fields.
        return "FamilyDeletedPushMsg{" +
                "delFamilyId='" + delFamilyId + '\'' +
                ", delUserId='" + delUserId + '\'' +
                ", delFamilyName='" + delFamilyName + '\'' +
                log() +
                '}' + " ";
    }
}
