/*
 * A Handler bound to the looper passed in by EnergyRemindReceiver. Every message it handles posts
 * a messagePush view event and then reschedules the energy reminder alarm.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.service.AlarmScheduler;

class RefreshHandler extends Handler {
    /**
     * Fixed at construction, so every firing uses the isStart value of the broadcast that first
     * created the handler.
     */
    final boolean isStart;
    final EnergyRemindReceiver receiver;

    RefreshHandler(EnergyRemindReceiver receiver, Looper looper, boolean isStart) {
        super(looper);
        this.receiver = receiver;
        this.isStart = isStart;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MyLogger.hlog().i("定时到了，去刷新首页");
        ViewEvent.postViewEvent("messagePush");
        // Passes the negation of isStart, so a handler built with true schedules with false and
        // vice versa.
        AlarmScheduler.setEnergyRemindAlarm(ViHomeApplication.getContext(), !isStart);
    }
}
