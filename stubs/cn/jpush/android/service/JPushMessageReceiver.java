// Stand-in for JPush (cn.jpush, not served by any registry): the receiver the app extends to get push events. A
// broadcast with one of the SDK's actions is turned into the matching callback; every callback does nothing
// by default.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * 推送事件接收器：按广播的 action 分发到对应回调，回调默认什么也不做。
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_REGISTRATION_ID.equals(action)) {
            onRegister(context, extras.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.title = extras.getString("cn.jpush.android.TITLE");
            message.message = extras.getString("cn.jpush.android.MESSAGE");
            message.contentType = extras.getString("cn.jpush.android.CONTENT_TYPE");
            message.extra = extras.getString("cn.jpush.android.EXTRA");
            onMessage(context, message);
        } else if (ACTION_NOTIFICATION_RECEIVED.equals(action) || ACTION_NOTIFICATION_OPENED.equals(action)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            message.notificationContent = extras.getString("cn.jpush.android.ALERT");
            message.notificationExtras = extras.getString("cn.jpush.android.EXTRA");
            if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                onNotifyMessageArrived(context, message);
            } else {
                onNotifyMessageOpened(context, message);
            }
        } else if (ACTION_CONNECTION_CHANGE.equals(action)) {
            onConnected(context, extras.getBoolean("cn.jpush.android.CONNECTION_CHANGE", false));
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    /**
     * onReceive never dispatches to this callback or to any of the ones after it, so in this stub
     * they are never called; the JPush SDK calls them when a notification is dismissed, a
     * notification button is clicked, a command finishes, or a tag, alias or mobile-number
     * operation returns.
     */
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
