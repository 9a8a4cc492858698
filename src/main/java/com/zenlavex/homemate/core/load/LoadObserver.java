/*
 * Listens for successful command-113 reports delivered through the base class and turns each into
 * LoadTarget notices for registered listeners. registerLoadNotice subscribes this object to
 * command 113 and adds the listener; release drops every listener and unsubscribes. A payload with
 * a table list yields one hub single-table target per entry. A payload with neither a list nor a
 * table name yields a whole-family server target. Payloads with lastTimeChanged set to true, or
 * with a non-null messageType, are skipped.
 */
package com.zenlavex.homemate.core.load;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收gateway或者server上报的更新消息
 */
public class LoadObserver extends BaseAppToGatewayOrServer {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static LoadObserver registerLoadNotice;
    /**
     * A copy-on-write set lets listeners be added or removed while callback is iterating, and it
     * ignores duplicate registrations.
     */
    private CopyOnWriteArraySet<com.zenlavex.homemate.core.load.LoadObserver.OnRegisterLoadNoticeListener> registerLoadNoticeListeners;

    private LoadObserver() {
        registerLoadNoticeListeners = new CopyOnWriteArraySet<>();
    }

    private void callback(LoadTarget loadTarget) {
        if (CollectionUtils.isNotEmpty(registerLoadNoticeListeners)) {
            for (LoadObserver.OnRegisterLoadNoticeListener registerLoadNoticeListener : registerLoadNoticeListeners) {
                registerLoadNoticeListener.onLoadNotice(loadTarget);
            }
        }
    }

    public static LoadObserver getInstance(Context context) {
        // Created on first use; the context argument is not used.
        if (registerLoadNotice == null) {
            registerLoadNotice = new LoadObserver();
        }
        return registerLoadNotice;
    }

    @Override
    protected void onBackgroundThreadReport(BaseEvent event) {
        // Only successful reports with command 113 are handled; all others are ignored.
        if (event.isSuccess() && event.getCmd() == 113) {
            JSONObject payloadJsonObject = event.getPayloadJson();
            if (payloadJsonObject != null) {
                // Missing fields give empty strings: uid through the explicit default, and
                // familyId through optString's own default.
                String uid = payloadJsonObject.optString("uid", "");
                String familyId = payloadJsonObject.optString("familyId");
                // A messageType present with a JSON null value does not cause a skip, because
                // isNull is true for it.
                if ((!payloadJsonObject.isNull("lastTimeChanged") && payloadJsonObject.optBoolean("lastTimeChanged"))
                        || !payloadJsonObject.isNull("messageType")) {
                    return;
                }
                if (!payloadJsonObject.isNull("tableNameList")) {
                    try {
                        JSONArray tableArray = payloadJsonObject.getJSONArray("tableNameList");
                        if (tableArray != null && tableArray.length() > 0) {
                            int length = tableArray.length();
                            for (int i = 0; i < length; i++) {
                                // A list entry that is not an object throws JSONException and
                                // stops the loop, but callbacks for earlier entries have already
                                // been sent.
                                JSONObject tableObject = tableArray.getJSONObject(i);
                                // An entry without a tableName produces a target with an empty
                                // table name.
                                String tableName = tableObject.optString("tableName");
                                callback(LoadTarget.getHubSingleTableTarget(familyId, uid, tableName));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A payload with a tableName but no tableNameList sends nothing. Whether uid
                    // is empty or not, the same server target for the family is sent.
                    if (payloadJsonObject.isNull("tableName")) {
                        if (!TextUtils.isEmpty(uid)) {
                            callback(LoadTarget.getServerTarget(familyId));
                        } else if (TextUtils.isEmpty(uid)) {
                            callback(LoadTarget.getServerTarget(familyId));
                        }
                    }
                }
            }
        }
    }

    public void registerLoadNotice(OnRegisterLoadNoticeListener onRegisterLoadNoticeListener) {
        if (onRegisterLoadNoticeListener != null) {
            // Subscribes to command 113 before adding the listener, so a listener is in place once
            // reports start arriving.
            registerEvent(this, 113);
            registerLoadNoticeListeners.add(onRegisterLoadNoticeListener);
        }
    }

    public void release() {
        registerLoadNoticeListeners.clear();
        // After release, no notices are delivered until registerLoadNotice is called again.
        unregisterEvent(this);
    }

    public void unregisterLoadNotice(OnRegisterLoadNoticeListener onRegisterLoadNoticeListener) {
        if (onRegisterLoadNoticeListener != null) {
            registerLoadNoticeListeners.remove(onRegisterLoadNoticeListener);
        }
    }

    /**
     * Called from onBackgroundThreadReport once per target built from a report.
     */
    public interface OnRegisterLoadNoticeListener {
        /**
         * 服务器或者主机返回通知加载指定的表数据
         *
         * @param loadTarget
         */
        void onLoadNotice(LoadTarget loadTarget);
    }
}
