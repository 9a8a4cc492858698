/*
 * Reacts to screen-on, unlock, screen-off, dialog-dismiss and a repeating alarm broadcast to keep
 * app state and services running. On screen-on or unlock it records the screen state. If a user is
 * logged in and the app is in front, it then either reloads all data or checks the current
 * family's hub for upgrades. If the app is in the background, it only ensures the ViCenter service
 * is running. On screen-off it records the screen state and, if the app was in front, the time it
 * went to the background. On the repeating alarm it starts the heartbeat and the Moon service only
 * when ensureViCenterServiceRunning returns false.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.event.DataReloader;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.heartbeat.HeartBeatX;
import com.zenlavex.homemate.sharedPreferences.AppTimeCache;
import com.zenlavex.homemate.sharedPreferences.ShakeSettingCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.NetUtil;

/**
 * 广播接收器 亮屏解锁
 */
public class HomeMateReceiver extends BroadcastReceiver {
    /**
     * Kept on this receiver instance, so repeated alarms delivered to the same instance reuse one
     * HeartBeatX.
     */
    private HeartBeatX heartBeat;
    /**
     * The application context is captured at construction. It is used for cache writes, foreground
     * checks and the network check instead of the broadcast's context.
     */
    private Context appContext = ViHomeApplication.getAppContext();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MyLogger.debugLog().d("action:" + action);
        if (Intent.ACTION_USER_PRESENT.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {//开屏和解锁
            ShakeSettingCache.setScreenOn(appContext, true);
            if (UserManager.getInstance(context).isLogined()) {
                MyLogger.debugLog().d("deblocking.");
                if (AppTool.isAppOnForeground(appContext)) {//判断app是否在前台运行
                    String familyId = FamilyManager.getCurrentFamilyId();
                    // A full reload takes precedence. Both remaining branches end in the same hub
                    // upgrade check and differ only in logging.
                    if (AppTool.isLoginWhenAppToForeground()) {
                        MyLogger.debugLog().d("Start to reload data when user open screen or deblocking.");
                        DataReloader.reloadData(null);
                    } else if (AppTool.isHeartbeatWhenAppToForeground()) {
                        MyLogger.debugLog().d("Start to do heartbeat when user open screen or deblocking.");
                        checkFamilyHub(familyId);
                    } else {
                        checkFamilyHub(familyId);
                    }
                } else {
                    // When the app is in the background, no data work is done here. The call only
                    // ensures the service is running, tagged with this class's simple name.
                    KeepLiveHelper.ensureViCenterServiceRunning(context, HomeMateReceiver.class.getSimpleName());
                }
            } else {
                MyLogger.debugLog().w("User is logout or not exist.");
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            //屏幕锁屏。
            ShakeSettingCache.setScreenOn(appContext, false);
            if (AppTool.isAppOnForeground(appContext)) {
                MyLogger.debugLog().w("Screen off.User lock the phone.");
                AppTimeCache.saveBackgroundTime(appContext);
            }
        } else if ("HOMEMATE_REPEATE_ALARM".equals(action)) {// 万物互联App保活
            if (UserManager.getInstance(context).isLogined()) {
                // The heartbeat and Moon service are started only when this call returns false.
                // What that return value means is decided inside KeepLiveHelper.
                if (!KeepLiveHelper.ensureViCenterServiceRunning(context, HomeMateReceiver.class.getSimpleName())) {
                    startHeartBeatIfNeeded(context);
                    KeepLiveHelper.ensureMoonServiceRunning(context, HomeMateReceiver.class.getSimpleName());
                }
            } else {
                MyLogger.kLog().w("User has been logout.");
            }
        }
    }


    /**
     * Creates the HeartBeatX once per receiver instance, then calls startHeartBeat on every alarm.
     */
    private void startHeartBeatIfNeeded(Context context) {
        if (heartBeat == null) {
            heartBeat = new HeartBeatX(context);
        }
        heartBeat.startHeartBeat();
    }

    /**
     * Skips the check when the family id is null or empty, or when the network is unavailable.
     * Otherwise each call builds a new HubUpgradeChecker.
     */
    private void checkFamilyHub(String currentFamilyId) {
        if (!TextUtils.isEmpty(currentFamilyId) && NetUtil.isNetworkEnable(appContext)) {
            HubUpgradeChecker checker = new HubUpgradeChecker(this, appContext);
            checker.checkFamilyHubUpgrade(currentFamilyId);
        }
    }

    private void reserved(Context context) {

    }


}
