/*
 * Sends notifications that trigger data loading, message queries and login handling, mostly as
 * broadcasts through BroadcastUtil with the application context. Load requests carry a LoadParam
 * under "loadParam". Message queries and cancel-login share the "viCenter_action" action and
 * differ only in their extras. Login starts ViCenterService through ServiceLauncher instead of
 * broadcasting. Every sender except noticeLoadTable sends nothing when its context is null.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.service.ServiceLauncher;

public class LoadUtil {

    /**
     * 通知加载服务器相关数据.如场景,联动,安防,红外等
     *
     * @see #noticeLoadTable(LoadParam)
     */
    public static void noticeLoadServerData() {
        Context context = ViHomeApplication.getAppContext();
        if (context != null) {
            Intent intent = new Intent("LOAD_DATA");
            // The LoadParam comes from LoadParam.getLoadServerParam; the overload below sends the
            // caller's param unchanged.
            intent.putExtra("loadParam", LoadParam.getLoadServerParam(context));
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.commLog().e("context: is null");
        }
    }

    /**
     * 通知加载数据
     *
     * @param loadParam
     * @see #noticeLoadTable(LoadParam)
     */
    public static void noticeLoadServerData(LoadParam loadParam) {
        Context context = ViHomeApplication.getAppContext();
        if (context != null) {
            Intent intent = new Intent("LOAD_DATA");
            intent.putExtra("loadParam", loadParam);
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.commLog().e("noticeLoadServerData()-context: is null or NetWork error");
        }
    }

    public static LoadParam getServerLoadParam(String familyId, String tableName) {
        // Builds a load param for one table of one family, using the static
        // ViHomeApplication.context field.
        return LoadParam.getLoadFamilySingleTableParam(ViHomeApplication.context, familyId, tableName);
    }

    public static void loadTable(String familyId, String tableName) {
        // Builds the single-table param and hands it to noticeLoadTable.
        LoadUtil.noticeLoadTable(getServerLoadParam(familyId, tableName));
    }

    public static void noticeLoadTable(LoadParam loadParam) {
        MyLogger.commLog().d("Notice load " + loadParam + " data.");
        Context context = ViHomeApplication.getAppContext();
        // Uses the literal action "tableName", not the "LOAD_DATA" action used by
        // noticeLoadServerData.
        Intent intent = new Intent("tableName");
        intent.putExtra("loadParam", loadParam);
        BroadcastUtil.sendBroadcast(context, intent);
    }

    public static void queryUserMessage(int messageType, String familyId) {
        Context context = ViHomeApplication.getAppContext();
        if (context != null) {
            Intent intent = new Intent("viCenter_action");
            // Shares the "viCenter_action" action with queryLatestMessages and noticeCancelLogin;
            // only the extras differ.
            intent.putExtra("queryUserMessageType", messageType);
            intent.putExtra("familyId", familyId);
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.commLog().e("queryLatestMessages()-context: is null or NetWork error");
        }
    }

    /**
     * 查询最新消息
     */
    public static void queryLatestMessages(String familyId) {
        Context context = ViHomeApplication.getAppContext();
        if (context != null) {
            Intent intent = new Intent("viCenter_action");
            intent.putExtra("queryLatestMessage", true);
            intent.putExtra("familyId", familyId);
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.commLog().e("queryLatestMessages()-context: is null or NetWork error");
        }
    }

    /**
     * 通知viCentService自动登录
     */
    public static void noticeAutoLogin(Context context) {
        MyLogger.commLog().d("noticeAutoLogin()");
        if (context != null) {
            // The auto-login broadcast carries no extras.
            Intent intent = new Intent("Login365");
            BroadcastUtil.sendBroadcast(context, intent);
        }
    }

    /**
     * 通知viCentService登录
     */
    public static void noticeLogin(Context context, LoginParam loginParam, String intentSource) {
        MyLogger.commLog().d("loginParam:" + loginParam + ",intentSource:" + intentSource);
        if (context != null) {
            // Login goes to ViCenterService as an explicit service intent, with the LoginParam
            // under "loginConfig".
            Intent intent = new Intent(context, ViCenterService.class);
            intent.putExtra("login", true);
            intent.putExtra("loginConfig", loginParam);
            // The source is added under the key "intentSourcce" only when it is non-empty.
            if (!TextUtils.isEmpty(intentSource)) {
                intent.putExtra("intentSourcce", intentSource);
            }
            ServiceLauncher.startServiceWithIntent(context, intent);
        }
    }

    public static void noticeCancelLogin(Context context) {
        MyLogger.commLog().w("noticeCancelLogin()");
        if (context != null) {
            Intent intent = new Intent("viCenter_action");
            intent.putExtra("cancelLogin365", true);
            BroadcastUtil.sendBroadcast(context, intent);
        }
    }

    public static void clearAllLoadDataListener(Context context) {
        // Clears the listeners of the LoadTable instance obtained with this context.
        LoadTable.getInstance(context).clearListeners();
    }
}
