/*
 * Decides whether a push payload is meant for this phone by comparing its "identifier" field with
 * the phone's unique id. An in-app dialog is shown only on a match, and notification is always
 * off.
 */
package com.zenlavex.homemate.bo.infopush;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.PhoneUniqueId;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLocationAutomationMsg extends InfoPushMsg {

    /**
     * Stays false unless processData finds a matching identifier; nothing here sets it back to
     * false.
     */
    private boolean isCurrentPhone = false;

    public boolean isCurrentPhone() {
        return isCurrentPhone;
    }

    @Override
    public void processData() {
        setNotification(false);
        String json = getJsonData();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String identifier = jsonObject.optString("identifier");
                if (!TextUtils.isEmpty(identifier)) {
                    String id = PhoneUniqueId.getPhoneUniqueId(ViHomeApplication.getContext());
                    if (StringUtil.isEqual(identifier, id)) {
                        isCurrentPhone = true;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and treated as no match.
                MyLogger.kLog().w(e);
            }
        }
        setShowDialogOnApp(isCurrentPhone);
    }
}
