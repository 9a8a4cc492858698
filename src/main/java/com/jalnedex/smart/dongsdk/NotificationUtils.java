/*
 * Shows a high-priority notification for door-station calls; tapping it opens the app's launch
 * activity. Each call takes the next value of sNotifyId, which starts at 20000, as both the
 * notification id and the PendingIntent request code. As a result, successive calls add new
 * notifications instead of replacing earlier ones.
 */
package com.jalnedex.smart.dongsdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * 对讲呼叫的普通通知，点击打开应用
 */
public final class NotificationUtils {

    private static final String CHANNEL_ID = "dong_call";
    private static final String CHANNEL_NAME = "门口机呼叫";

    private static int sNotifyId = 20000;

    private NotificationUtils() {
    }

    public static void showOrdinaryNotification(Context context, String title, String message) {
        // Android 8.0 and later need a channel before posting. Creating a channel that already
        // exists does not add a second one, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        // The small icon is the app's own icon taken from its application info.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // FLAG_IMMUTABLE exists from API 23 and Android 12 requires an explicit mutability
            // flag, so older versions get only FLAG_UPDATE_CURRENT.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            builder.setContentIntent(PendingIntent.getActivity(context, sNotifyId, intent, flags));
        }
        // The post-increment uses the same id as the request code above, then advances the counter
        // for the next call.
        NotificationManagerCompat.from(context).notify(sNotifyId++, builder.build());
    }
}
