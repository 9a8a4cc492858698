/*
 * Startup work for ViCenterService, run as a Runnable with the intent and source that started the
 * service. It loads app info, logs a device, network and version summary, stamps the login start
 * time, sends the init-finish broadcast and cancels any reconnect. When the intent asks for login
 * with usable credentials, it cancels any login in progress and starts a new one with the service
 * as listener. Afterwards it starts the info-push service, registers for network changes, restarts
 * the heartbeat cycle and finally loads device descriptions.
 */
package com.zenlavex.homemate.service;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.core.NetChangeHelper;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.model.account.RegisterCache;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.LoadUtil;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.homemate.util.WifiUtil;

class ViCenterInitTask implements Runnable {

    final ViCenterService viCenterService;

    final Intent intent;

    final String source;

    ViCenterInitTask(ViCenterService viCenterService, Intent intent, String source) {
        this.viCenterService = viCenterService;
        this.intent = intent;
        this.source = source;
    }

    @Override
    public void run() {
        viCenterService.loadAppInfo(viCenterService.getAppContext());
        boolean isAppOnForeground = AppTool.isAppOnForeground(viCenterService.getAppContext());
        String phoneBrank = Build.BRAND;
        String phoneModel = Build.MODEL;
        int appVersionCode = AppTool.getAppVersionCode(viCenterService.getAppContext());
        String appVersionName = AppTool.getAppVersionName(viCenterService.getAppContext());
        // wifiName is only a log label: the SSID on Wi-Fi or Ethernet, otherwise a mobile-network
        // or no-network text.
        String wifiName = "";
        if (NetUtil.isNetworkEnable(viCenterService.getAppContext())) {
            if (NetUtil.isWifiOrEthernet(viCenterService.getAppContext())) {
                wifiName = WifiUtil.getWifiSSID(viCenterService.getAppContext());
            } else {
                wifiName = "移动网络";
            }
        } else {
            wifiName = "无网络";
        }
        MyLogger.commLog().i("onStartCommand()-Start init. app是否在前台:" + isAppOnForeground
                + ",手机网络：" + wifiName + ",version:v" + appVersionName + "_" + appVersionCode
                + ",phone:" + phoneBrank + "_" + phoneModel + ",uuid:" + BaseCache.getAppUUID()
                + ",service:" + viCenterService
                + ",android sdk:" + PhoneUtil.getAndroidSdk(viCenterService));

        long start = System.currentTimeMillis();
        // loginStartTime and the init-finish broadcast happen on every run, whether or not a login
        // follows.
        viCenterService.loginStartTime = System.currentTimeMillis();
        viCenterService.sendInitFinishBroadcast();

        //取消重连
        Reconnect.getInstance().cancel();
        // A missing intent or a missing login extra both count as not logging in.
        boolean isLogin = intent != null && intent.getBooleanExtra("login", false);
        MyLogger.kLog().d("Start VicenterService,isLogin=" + isLogin + ",source=" + source);
        if (intent != null && intent.hasExtra("login")) {
            LoginParam userInfo = null;
            if (intent.hasExtra("loginConfig")) {
                userInfo = (LoginParam) intent.getSerializableExtra("loginConfig");
            }
            // A login request without a loginConfig does nothing here: no login starts and no
            // account is exited.
            if (isLogin && userInfo != null) {
                String userName = userInfo.userName;
                String md5Password = userInfo.md5Password;
                // The user name must be non-empty, and an empty MD5 password is accepted only when
                // the user's register type is 8.
                if (!StringUtil.isEmpty(userName) && (!StringUtil.isEmpty(md5Password)
                        || RegisterCache.getRegisterType(userName) == 8)) {
                    // A login already running is cancelled first, so the new login is the only one
                    // in flight.
                    if (viCenterService.login.isLoginging()) {
                        viCenterService.login.cancelLogin();
                        MyLogger.kLog().e("正在登陆，取消上一次登陆操作。");
                    }

                    // Order matters: stale load-data listeners are cleared, the Login action is
                    // recorded, and the service is attached as listener before login starts.
                    LoadUtil.clearAllLoadDataListener(viCenterService.getAppContext());
                    viCenterService.singletonHelper.addAction(Login.class.getSimpleName());
                    viCenterService.login.addOnLoginListener(viCenterService);
                    viCenterService.login.login(userInfo);
                } else {
                    // Login was requested but the credentials are unusable, so the current user's
                    // account is exited.
                    UserManager.getInstance(viCenterService.getAppContext()).exitAccount(
                            UserCache.getCurrentUserId(viCenterService.getAppContext()));
                }
            }
        }

        //初始化结束
        long end = System.currentTimeMillis();
        MyLogger.commLog().d("Finish init.Cost " + (end - start) + "ms");
        Intent infoService = new Intent();
        // Explicit intent naming the info-push service class, started through ServiceLauncher so a
        // failure is only logged.
        infoService.setClassName(viCenterService, ServiceLauncher.INFO_PUSH_SERVICE_ACTION);
        ServiceLauncher.startServiceWithIntent(viCenterService, infoService);

        //添加网络变化监听
        NetChangeHelper.getInstance(viCenterService.getAppContext()).addListener(viCenterService);
        // The cycle is stopped before it is restarted, so each run leaves a single heartbeat
        // cycle.
        viCenterService.heartbeatCycle.stopHeartbeatCycle();
        if (UserManager.getInstance(viCenterService.getAppContext()).isLogined()) {
            // LAN heartbeat is skipped when there is no intent, or on an explicit login with an
            // empty source; a logged-out user always starts without skipping it.
            boolean ignoreLanHeartBeat = false;
            if (intent == null) {
                ignoreLanHeartBeat = true;
            } else if (isLogin && TextUtils.isEmpty(source)) {
                ignoreLanHeartBeat = true;
            }
            viCenterService.heartbeatCycle.startHeartbeatCycle(ignoreLanHeartBeat);
        } else {
            MyLogger.kLog().w("User is logout");
            viCenterService.heartbeatCycle.startHeartbeatCycle(false);
        }

        viCenterService.loadDeviceDescs();
    }
}
