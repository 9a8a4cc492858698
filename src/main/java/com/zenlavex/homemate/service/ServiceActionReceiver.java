/*
 * Turns broadcast intents into work on its ViCenterService. Screen-off records a background time,
 * load actions start server or table loads, and boolean or typed extras trigger login, login
 * cancel, message queries, family queries, listener removal or the heartbeat cycle. Any intent is
 * dropped when the holder reports that this service is not the current one, so a stale service
 * does nothing. The action string is matched first and the extras are tested after it in a fixed
 * order, so at most one branch runs per intent. Before each request the service is added as a
 * listener on the shared loader, so the result reaches it.
 */
package com.zenlavex.homemate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.message.QueryLatestMessage;
import com.zenlavex.homemate.model.message.QueryUserMessage;
import com.zenlavex.homemate.sharedPreferences.AppTimeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.AppTool;

class ServiceActionReceiver extends BroadcastReceiver {

    private final ViCenterService service;

    ServiceActionReceiver(ViCenterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        MyLogger.commLog().d("action:" + action + ",receiver:" + this + ",service:" + service);
        // The holder returns false only when a different service is cached; with none cached, the
        // check passes.
        if (!ViCenterServiceHolder.getInstance().isCurrentService(service)) {
            MyLogger.kLog().w("存在多个ViCenterService，当前为旧的ViCenterService，不处理任何操作");
            return;
        }

        if (Intent.ACTION_SCREEN_OFF.equals(action)) { //锁屏
            MyLogger.commLog().d("Screen off.");
            // The background time is saved only when the app was in the foreground at screen-off,
            // meaning the phone was locked while the app was in use.
            if (AppTool.isAppOnForeground(service.getAppContext())) {
                MyLogger.commLog().w("Screen off.User lock the phone.");
                AppTimeCache.saveBackgroundTime(service.getAppContext());
            }
        } else if ("LOAD_DATA".equals(action)) { //加载数据
            // A LOAD_DATA intent without a loadParam extra is ignored without logging, unlike the
            // table branch below.
            if (intent.hasExtra("loadParam")) {
                LoadParam loadParam = (LoadParam) intent.getSerializableExtra("loadParam");
                MyLogger.kLog().d("Ready to load " + loadParam);
                LoadServer.getInstance(service.getAppContext()).loadServer(loadParam);
            }
        } else if ("tableName".equals(action)) { //加载表数据
            if (intent.hasExtra("loadParam")) {
                LoadParam param = (LoadParam) intent.getSerializableExtra("loadParam");
                MyLogger.kLog().d("Ready to load " + param);
                LoadTable loadTable = LoadTable.getInstance(service.getAppContext());
                loadTable.addOnLoadTableListener(service);
                loadTable.load(param);
            } else {
                MyLogger.kLog().e("Could not get load param");
            }
        } else if ("Login365".equals(action)) { //重新登录365
            String userName = UserCache.getCurrentUserName(context);
            String password = UserCache.getMd5Password(context, userName);
            String familyId = FamilyManager.getCurrentFamilyId();
            MyLogger.kLog().d("Ready to login homemate\nuserName:" + userName + "\nfamilyId:" + familyId);
            // The listener is added before login starts, so the service receives the login result.
            service.login.addOnLoginListener(service);
            LoginParam loginParam = LoginParam.getLoginServerParam(userName, password, familyId);
            service.login.login(loginParam);
        } else if (intent.hasExtra("cancelLogin365") && intent.getBooleanExtra("cancelLogin365", false)) {
            MyLogger.commLog().w("Cancel login365.");
            if (service.login != null) {
                service.login.cancelLogin();
            }
        } else if (intent.hasExtra("queryLatestMessage") && intent.getBooleanExtra("queryLatestMessage", false)) {
            String familyId = intent.getStringExtra("familyId");
            QueryLatestMessage queryLatestMessage = QueryLatestMessage.getInstance(service.getAppContext());
            queryLatestMessage.addQueryLatestMessageListener(service);
            queryLatestMessage.queryLatestMessageByFamilyId(familyId);
        } else if (intent.hasExtra("queryUserMessageType")) {
            String familyId = intent.getStringExtra("familyId");
            QueryUserMessage queryUserMessage = QueryUserMessage.getInstance(service.getAppContext());
            queryUserMessage.addQueryMessageCommonListener(service);
            // The type defaults to -1. Type 0 queries the latest common messages for the current
            // user and family, and 1 queries security messages. Any other value registers the
            // listener but sends no query.
            int type = intent.getIntExtra("queryUserMessageType", -1);
            if (type == 0) {
                queryUserMessage.queryLatestMessageCommon(UserCache.getCurrentUserId(service.getAppContext()), familyId);
            } else if (type == 1) {
                queryUserMessage.queryUserMessageSecurity(familyId);
            }
        } else if (intent.hasExtra("doubleClickExitApp") && intent.getBooleanExtra("doubleClickExitApp", false)) {
            MyLogger.kLog().w("Double click exit app.");
            // A double-click exit here only unregisters the service's listeners.
            service.unregisterListeners();
        } else if (intent.hasExtra("getUserFamilyInfo") && intent.getBooleanExtra("getUserFamilyInfo", false)) {
            String userId = UserCache.getCurrentUserId(context);
            MyLogger.kLog().d("Get user(" + userId + ") family info.");
            service.queryFamilies(userId);
        } else if (intent.hasExtra("hb") && intent.getBooleanExtra("hb", false)) {
            if (service.heartbeatCycle != null) {
                // hbNow defaults to false and is passed as createNew; when no heartbeat cycle
                // exists, the branch does nothing.
                boolean createNew = intent.getBooleanExtra("hbNow", false);
                service.heartbeatCycle.startHeartbeatCycle(createNew);
            }
        }
    }
}
