// Stand-in for JPush (cn.jpush, not served by any registry): the SDK's service that the app declares (its push service
// extends it). A push reaches it as an intent carrying the message's extras (the SDK's own extra names): a
// notification (ALERT, with NOTIFICATION_CONTENT_TITLE and EXTRA) is shown in the status bar, opening it broadcasts
// NOTIFICATION_OPENED to the app's receiver, and NOTIFICATION_RECEIVED is broadcast as it arrives; a custom message
// (MESSAGE, with TITLE, CONTENT_TYPE and EXTRA) is broadcast as MESSAGE_RECEIVED. It binds nothing.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 推送 SDK 的服务：收到通知消息时在通知栏显示（点击后广播"通知被打开"）并广播"收到通知"，收到自定义消息时广播给接收器。不提供绑定。
 */
public class JCommonService extends Service {

    static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    private static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    private static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String CHANNEL_ID = "jpush_notification";

    private static int sNotificationId = 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null || intent.getExtras() == null ? null : intent.getExtras();
        if (extras != null && extras.getString(EXTRA_ALERT) != null) {
            showNotification(extras);
        } else if (extras != null && extras.getString(EXTRA_MESSAGE) != null) {
            sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(getPackageName()).putExtras(extras));
        }
        return START_NOT_STICKY;
    }

    private void showNotification(Bundle extras) {
        int id;
        synchronized (JCommonService.class) {
            id = sNotificationId++;
        }
        Bundle message = new Bundle(extras);
        message.putInt(EXTRA_NOTIFICATION_ID, id);
        String title = extras.getString(EXTRA_TITLE);
        if (title == null) {
            title = String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(getPackageName()).putExtras(message);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(extras.getString(EXTRA_ALERT))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(this, id, opened, flags));
        manager.notify(id, builder.build());
        sendBroadcast(new Intent(ACTION_NOTIFICATION_RECEIVED).setPackage(getPackageName()).putExtras(message));
    }
}
