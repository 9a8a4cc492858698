/*
 * Ties push clients to the Dong SDK: registration initializes each client, reports every new token
 * with requestSetPushInfo and adds a receiver that recognizes call messages. A matching call
 * message raises a notification only while the app is in the background, and only once per call
 * key and caller name. Unregistering reports the current token with a first argument of 0 instead
 * of 1 and drops the stored client.
 */
package com.jalnedex.smart.dongsdk;

import android.content.Context;

import com.ddclient.dongsdk.DongSDKProxy;
import com.jalnedex.smart.MyApplication;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import wendu.dsbridge.R;

public final class DongPushManager {

    private static Map<String, String> mCallMap = new ConcurrentHashMap<>();

    private static PushClient mPushClient;

    public static void registerPushInfo() {
        MyApplication app = MyApplication.getInstance();

        mPushClient = PushClientFactory.create();
        // create() and getDefault() both return the JGPushClient singleton, so the same client is
        // set up twice here.
        registerPushInfo(app, mPushClient);
        registerPushInfo(app, PushClientFactory.getDefault());
    }

    public static void unregisterPushInfo() {
        unregisterPushInfo(mPushClient);
        unregisterPushInfo(PushClientFactory.getDefault());
        mPushClient = null;
    }

    private static int getPushType(PushClient client) {
        return client.getType();
    }

    private static void registerPushInfo(Context context, PushClient client) {
        if (client == null)
            return;

        client.initialize(context);

        client.addTokenListener((type, token) -> DongSDKProxy.requestSetPushInfo(1, type, token));

        client.registerReceiver((context1, message) -> {
            if (isDongCall(message)) {
                procDongCall(context1, message);
            }
            // Returns false, so receivers further down the client's list are still offered the
            // message.
            return false;
        });

        int type = getPushType(client);
        String token = client.getToken();
        // A cached or already known token is reported right away instead of waiting for the
        // listener to fire.
        if (token != null && token.length() > 0)
            DongSDKProxy.requestSetPushInfo(1, type, token);
    }

    private static void unregisterPushInfo(PushClient client) {
        if (client == null)
            return;

        int type = getPushType(client);
        String token = client.getToken();

        DongSDKProxy.requestSetPushInfo(0, type, token);
    }

    /**
     * 判断消息是否是咚咚呼叫推送
     */
    private static boolean isDongCall(String message) {
        final String regex = "^C\\d<(.*)>(\\s*)<(.*)>(\\s*)<(.*)>(\\s*)\\|\\d+\\|\\d+$";
        return Pattern.matches(regex, message);
    }

    /**
     * 处理咚咚呼叫，展示通知
     */
    private static void procDongCall(Context context, String message) {
        if (MyApplication.getInstance().isForeground()) {
            return;
        }

        // For "C1<a> <b> <c>|12|34" the split gives C1, a, b, c, 12, 34, so callerName is "c" and
        // callKey is "34".
        String[] strings = message.split(">(\\s*)<|(\\s*)<|>\\||\\|");
        String callKey = strings[5];
        String callerName = strings[3];
        if (Objects.equals(callerName, mCallMap.get(callKey)))
            return;

        mCallMap.put(callKey, callerName);

        NotificationUtils.showOrdinaryNotification(context,context.getString(R.string.app_name) , message);
    }
}
