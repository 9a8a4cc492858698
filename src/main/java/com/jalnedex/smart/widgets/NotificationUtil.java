/*
 * Posts high-priority notifications on one channel, reusing a single NotificationCompat.Builder.
 * The constructor registers the channel on Android O and later and presets the icon, app-name
 * title, auto-cancel and defaults. Callers may adjust text through getBuilder and pick an id with
 * setNotifyId, then call notify, which attaches a tap PendingIntent and posts under that id.
 */
package com.jalnedex.smart.widgets;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * 通知栏通知工具：同一个Builder，按通知id发出或取消
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "warning";
    private static final String CHANNEL_NAME = "报警通知";

    private final Context mContext;
    private final NotificationCompat.Builder mBuilder;
    /**
     * Defaults to 0; notify uses it as both the notification id and the PendingIntent request
     * code, so posting twice with one id replaces the earlier notification.
     */
    private int mNotifyId;

    public NotificationUtil(Context context) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again does not change its importance, so the
            // constructor can run repeatedly.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    android.app.NotificationManager.IMPORTANCE_HIGH);
            android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }

    public NotificationCompat.Builder getBuilder() {
        return mBuilder;
    }

    public void setNotifyId(int notifyId) {
        mNotifyId = notifyId;
    }

    /**
     * 发出通知，点击打开intent
     */
    public void notify(Intent intent) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, mNotifyId, intent, flags);
        mBuilder.setContentIntent(pendingIntent);
        NotificationManagerCompat.from(mContext).notify(mNotifyId, mBuilder.build());
    }

    /**
     * Takes its own id rather than mNotifyId.
     */
    public void cancel(int notifyId) {
        NotificationManagerCompat.from(mContext).cancel(notifyId);
    }
}
