/*
 * Receives JPush broadcasts and routes the ones the app uses: a registration ID goes to
 * JGPushClient as a new token, a custom message body goes to that client's receivers, and a tag
 * operation result re-runs DongPushManager.registerPushInfo. Opening a notification starts
 * TestActivity with its title and content; notification buttons are told apart by their action
 * extra. The remaining callbacks only log what JPush reported.
 */
package com.jalnedex.smart.dongsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jalnedex.smart.modules.user.view.TestActivity;
import com.jalnedex.smart.modules.utils.LogUtils;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "MyJPushMessageReceiver";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each tag result re-registers push info, which adds another token listener and receiver
        // to the client.
        super.onTagOperatorResult(context, jPushMessage);
        LogUtils.e(TAG,"registerId： "+JPushInterface.getRegistrationID(context));
        DongPushManager.registerPushInfo();
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {

        super.onCheckTagOperatorResult(context, jPushMessage);

        LogUtils.e(TAG,"onCheckTagOperatorResult： "+jPushMessage.getAlias());

    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

        LogUtils.e(TAG,"onAliasOperatorResult： "+jPushMessage.getAlias());
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);

        LogUtils.e(TAG,"onMobileNumberOperatorResult： "+jPushMessage.getAlias());

    }

    /**
     * Only the message body is handed on; the title and content type are just logged.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtils.e(TAG,"onMessage=="+ "title"+customMessage.title);
        LogUtils.e(TAG,"onMessage=="+ "message"+customMessage.message);
        LogUtils.e(TAG,"onMessage=="+ "type"+customMessage.contentType);
        // 透传消息交给极光推送客户端的接收者(对讲呼叫在 DongPushManager 处理)
        JGPushClient.getInstance().onReceiveMessage(context, customMessage.message);
    }

    /**
     * Runs when the user taps a JPush notification.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        LogUtils.e(TAG, "[onNotifyMessageOpened] " + message);
        // Any failure while building or starting the intent is caught and ignored, so this
        // callback does not throw.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, TestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            i.putExtras(bundle);
            // NEW_TASK is required when starting an Activity from a non-Activity context such as a
            // receiver's; CLEAR_TOP finishes activities above an existing TestActivity rather than
            // stacking another.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Throwable throwable) {
        }
    }


    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Each button carries its own value under this key; only the three values below are
        // recognized and anything else falls to the last branch.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            LogUtils.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            LogUtils.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtils.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtils.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtils.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * Arrival is only logged here.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtils.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        String notifyTitle = notificationMessage.notificationTitle;
        String notifyContent = notificationMessage.notificationContent;
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtils.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.e(TAG, "[onRegister] " + registrationId);
        // Forwards the new ID; BasePushClient caches it and notifies listeners only when it
        // differs from the current token.
        JGPushClient.getInstance().onNewToken(registrationId);
    }

    /**
     * Connection state changes are only logged.
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.e(TAG, "[onConnected] " + isConnected);

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);

        LogUtils.e(TAG, "[onCommandResult] " + cmdMessage.msg);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {

        LogUtils.e(TAG,customMessage.message+"==="+customMessage.extra);

    }

}
