/*
 * Push message for an alarm confirmed by the user's own side. After the base parsing it reads
 * deviceId, and reads messageId as alarmDialogMessageId. It sets the notification and message
 * screens, with a dialog shown only while the app is open.
 */
package com.zenlavex.homemate.model.push;

import org.json.JSONObject;

/**
 * Description:
 *
 * @description:己方确认报警信息
 */
public class AlarmConfirmInfoPushMsg extends InfoPushMsg {

    private String alarmDialogMessageId;

    public AlarmConfirmInfoPushMsg() {

    }


    public String getAlarmDialogMessageId() {
        return alarmDialogMessageId;
    }


    @Override
    public void processData() {

        // The base parsing runs first so getJsonObjectData sees its data; with null data nothing
        // further is set.
        super.processData();

        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            setDeviceId(jsonObject.optString("deviceId"));
            setAlarmDialogMessageId(jsonObject.optString("messageId"));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(true);

        }
    }

    public void setAlarmDialogMessageId(String alarmDialogMessageId) {
        this.alarmDialogMessageId = alarmDialogMessageId;
    }
}
