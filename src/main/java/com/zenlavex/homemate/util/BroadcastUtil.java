/*
 * Registers receivers and sends broadcasts through the in-process LocalBroadcastManager, plus one
 * system registration for screen-on. sendBroadcast(Context, String, ...) stores its values under
 * the KEY_ constants, and receivers registered with recBroadcast read them back from the Intent.
 * The status value is stored as an int and the other three as strings.
 */
package com.zenlavex.homemate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.Arrays;

/**
 * 发送接收广播工具类
 */

public class BroadcastUtil {
    private static final String TAG = "BroadcastUtil";
    /**
     * 命令号broadcast key
     */
    public static final String KEY_CMD = "cmd";
    /**
     * 序列号broadcast key
     */
    public static final String KEY_CRC = "crc";
    /**
     * json String broadcast key
     */
    public static final String KEY_JSON = "json";
    /**
     * 状态码 broadcast key
     */
    public static final String KEY_STATUS = "status";

    /**
     * 使用local广播,注册广播--与LocalBroadcastManager的sendBroadcast()方法对应
     *
     * @param context
     * @param receiver
     */
    public static void recBroadcast(Context context, BroadcastReceiver receiver, String... actions) {
        // Every argument must be non-null and at least one action given. Otherwise nothing is
        // registered and the arguments are logged. Registration errors are logged rather than
        // thrown.
        if (receiver != null && context != null && actions != null && actions.length != 0) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            try {
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        } else {
            MyLogger.commLog().e("recBroadcast()-receiver:" + receiver + ",context:" + context + ",actions:"
                    + Arrays.toString(actions));
        }
    }

    /**
     * 使用local广播,注册广播--与LocalBroadcastManager的sendBroadcast()方法对应
     *
     * @param receiver
     * @param context
     * @param action
     */
    public static void recBroadcast(BroadcastReceiver receiver, Context context, String action) {
        // Unlike the varargs overload, null input is skipped without logging, and registration
        // errors propagate to the caller.
        if (receiver != null && context != null && action != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    /**
     * 注册屏幕唤醒时的广播
     *
     * @param context
     */
    public static void registerScreenActionReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            IntentFilter filter = new IntentFilter();
            // ACTION_SCREEN_ON is delivered only to receivers registered at runtime, so it goes
            // through Context.registerReceiver and not the local manager.
            filter.addAction(Intent.ACTION_SCREEN_ON);
            try {
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 发送广播
     *
     * @param context
     * @param action  广播action
     * @param crc     序列号
     * @param status  状态码
     * @param json
     * @param cmd     命令号
     */
    public static void sendBroadcast(Context context, String action, String crc, int status, String json, String cmd) {
        // Null strings are stored as null extras. Receivers must read status with getIntExtra
        // because it is put as an int.
        Intent intent = new Intent(action);
        intent.putExtra(BroadcastUtil.KEY_CRC, crc);
        intent.putExtra(BroadcastUtil.KEY_STATUS, status);
        intent.putExtra(BroadcastUtil.KEY_JSON, json);
        intent.putExtra(BroadcastUtil.KEY_CMD, cmd);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送广播
     *
     * @param context
     * @param intent
     */
    public static void sendBroadcast(Context context, Intent intent) {
        // Delivery reaches only receivers registered through LocalBroadcastManager in this
        // process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 取消注册广播
     *
     * @param receiver
     * @param context
     */
    public static void unregisterBroadcast(BroadcastReceiver receiver, Context context) {
        // Only LocalBroadcastManager registrations are removed here. A receiver from
        // registerScreenActionReceiver was registered on the Context and needs
        // Context.unregisterReceiver.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
            // 忽略异常
        }

    }
}
