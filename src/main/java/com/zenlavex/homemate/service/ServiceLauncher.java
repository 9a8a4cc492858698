/*
 * Starts and stops the app's services either by action, limited to this app's package, or by
 * explicit class. All four entry points build an Intent and go through startServiceWithIntent or
 * stopServiceWithIntent. Those catch any exception from the Context call and only log its message,
 * so callers never see a failure.
 */
package com.zenlavex.homemate.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * Description :service启动器.
 */
public class ServiceLauncher {

    //信息推送服务
    public static final String INFO_PUSH_SERVICE_ACTION = "com.zenlavex.homemate.push.InfoPushService";

    /**
     * 通过action启动服务
     *
     * @param context
     * @param action
     */
    public static void startServiceByAction(Context context, String action) {
        // A null or empty action does nothing.
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            // Limiting the action intent to this package matters because Android 5.0+ rejects
            // startService and stopService with an intent that names only an action.
            intent.setPackage(context.getPackageName());
            startServiceWithIntent(context, intent);
        }
    }

    /**
     * 通过action停止服务
     *
     * @param context
     * @param action
     */
    public static void stopServiceByAction(Context context, String action) {
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setPackage(context.getPackageName());
            stopServiceWithIntent(context, intent);
        }
    }

    /**
     * 通过服务类启动服务
     *
     * @param context
     * @param cls
     */
    public static void startServiceByClass(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startServiceWithIntent(context, intent);
    }

    /**
     * 通过服务类停止服务
     *
     * @param context
     * @param cls
     */
    public static void stopServiceByClass(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        stopServiceWithIntent(context, intent);
    }

    /**
     * 执行服务
     *
     * @param context
     * @param intent
     */
    public static void startServiceWithIntent(Context context, Intent intent) {
        try {
            // On Android 8.0+ a start from the background can throw IllegalStateException; like
            // any other exception it is caught and only logged.
            context.startService(intent);
        } catch (Exception e) {
            MyLogger.kLog().e(e.getMessage());
        }
    }

    /**
     * 执行停止服务
     *
     * @param context
     * @param intent
     */
    public static void stopServiceWithIntent(Context context, Intent intent) {
        try {
            context.stopService(intent);
        } catch (Exception e) {
            MyLogger.kLog().e(e.getMessage());
        }
    }
}
