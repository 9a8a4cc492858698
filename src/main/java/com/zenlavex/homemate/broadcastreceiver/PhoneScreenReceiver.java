/*
 * On screen-off or close-system-dialogs broadcasts, resets the smart lock password time to 0. If
 * the app is in the foreground, it also saves the background time. All other actions are ignored.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.AppTimeCache;
import com.zenlavex.homemate.sharedPreferences.SmartLockCache;
import com.zenlavex.homemate.util.AppTool;

/**
 * 判断手机锁屏広播，点击Home键广播
 */
public class PhoneScreenReceiver extends BroadcastReceiver {
    private final static String TAG = "PhoneScreenReceiver";
    /**
     * The application context is captured at construction and used for the foreground check and
     * the time cache.
     */
    private Context appContext = ViHomeApplication.getAppContext();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MyLogger.commLog().d("onReceive()-action:" + action);
        //屏幕锁屏。
        if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            //智能门锁锁屏密码失效
            SmartLockCache.setLockPasswordTime(0l);

            // The lock password reset above runs on every matching action. The background time is
            // saved only when the app is in front.
            if (AppTool.isAppOnForeground(appContext)) {
                MyLogger.commLog().w("onReceive()-Screen off.User lock the phone.");
                AppTimeCache.saveBackgroundTime(appContext);
            }
        }

    }
}
