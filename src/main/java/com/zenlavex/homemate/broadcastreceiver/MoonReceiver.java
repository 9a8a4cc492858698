/*
 * Treats any broadcast with a non-empty action as a trigger to ensure the ViCenter service is
 * running. A null context or intent is logged as an error and otherwise ignored.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.util.NetUtil;

public class MoonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            MyLogger.debugLog().e("context:" + context + ",intent:" + intent);
            return;
        }
        String action = intent.getAction();
        // judgeNet is evaluated only to build this log line and does not affect what follows.
        MyLogger.debugLog().d("action:" + action + ",netType:" + NetUtil.judgeNet(context));
        if (!TextUtils.isEmpty(action)) {
            KeepLiveHelper.ensureViCenterServiceRunning(context, MoonReceiver.class.getSimpleName());

        }
    }

}
