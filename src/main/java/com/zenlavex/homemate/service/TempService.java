/*
 * Runs each start command the same way: enter the foreground, leave it, and stop.
 */
package com.zenlavex.homemate.service;

import android.app.Notification;
import android.content.Intent;

/**
 * 临时服务：以同一个通知id进入前台后立即退出，提高常驻服务所在进程的优先级而不留下通知
 */
public class TempService extends BaseService {

    /**
     * Fixed id used for the brief foreground notification.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForeground(NOTIFICATION_ID, new Notification());
        // true removes the notification as the service leaves the foreground.
        stopForeground(true);
        stopSelf();
        // START_NOT_STICKY stops the system from recreating the service after it is killed.
        return START_NOT_STICKY;
    }
}
