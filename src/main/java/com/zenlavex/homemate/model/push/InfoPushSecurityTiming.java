/*
 * Refines the base routing for security-type pushes. After the base processData, it reads timingId
 * and order from jsonData and sends both the notification and the message-list entry to the main
 * screen with the security tab selected, with both dialogs off.
 */
package com.zenlavex.homemate.model.push;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 定时任务执行结果推送
 */

public class InfoPushSecurityTiming extends InfoPushMsg implements Serializable {

    private static final long serialVersionUID = -7256097427163123263L;

    private String timingId;
    private String order;
    /**
     * Shadows the base userId; the overridden accessors below make every read and write use this
     * field, including the copy made in setPushMsg.
     */
    private String userId;

    public static final transient String TIMING_ID = "timingId";
    public static final transient String ORDER = "order";

    @Override
    public void processData() {
        super.processData();
        JSONObject obj = getJsonObjectData();
        // If jsonData fails to parse, only the base routing applies and timingId and order stay
        // null; optString gives empty strings for missing keys.
        if (obj != null) {
            setTimingId(obj.optString(TIMING_ID));
            setOrder(obj.optString(ORDER));
            setUserId(USERID);
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);
            setSwitchTabFragmentUrl("com.zenlavex.homemate.security.SecurityFragment");//跳转安防
        }
    }

    public String getTimingId() {
        return timingId;
    }

    public void setTimingId(String timingId) {
        this.timingId = timingId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
