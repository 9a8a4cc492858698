/*
 * Runs on the Looper it is given and handles only message code 0. For that code it first asks
 * NetChangeHelper to dispatch the network change. It then restarts ViCenterService through
 * ServiceLauncher if the service is not running, unless AppTool.isMixPadBySource() is true. All
 * other message codes are ignored.
 */
package com.zenlavex.homemate.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.util.AppTool;

class NetChangeHandler extends Handler{
    final NetChangeHelper helper;

    NetChangeHandler(NetChangeHelper helper,Looper looper) {
      super(looper);
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            helper.dispatchNetChange();
            // The service check follows every code-0 dispatch, so a network change also revives a
            // stopped service; the extra names NetChangeHelper as the source.
            if (!AppTool.isServiceRunning(helper.context, ViCenterService.class.getName()) && !AppTool.isMixPadBySource()) {
                MyLogger.kLog().d("VicenterService is not work,restart it.");
                Intent intent = new Intent(helper.context, ViCenterService.class);
                intent.putExtra("intentSourcce", NetChangeHelper.class.getSimpleName());
                ServiceLauncher.startServiceWithIntent(helper.context, intent);
            }
        }
    }
}
