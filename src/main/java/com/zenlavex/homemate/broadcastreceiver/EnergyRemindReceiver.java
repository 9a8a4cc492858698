/*
 * Handles the energy reminder broadcast by sending one handler message, either at the time carried
 * in the intent or at once. The timeStamp extra is a millisecond string compared against the
 * current Calendar time. A future time is waited out with sendEmptyMessageDelayed, after which
 * RefreshHandler refreshes the home view and reschedules the alarm.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.ConverterUtils;

import java.util.Calendar;

/**
 * 定时提醒
 */
public class EnergyRemindReceiver extends BroadcastReceiver {
    private static final int REMIND_MESSAGE = 1;
    /**
     * Created lazily on the first matching broadcast and bound to the main looper. The delayed
     * message therefore runs on the main thread after onReceive has returned.
     */
    private Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing or unparsable isStart extra reads as false.
        boolean isStart = ConverterUtils.toBoolean(intent.getStringExtra("isStart"), false);
        MyLogger.debugLog().d("action:" + action + ",isStart:" + isStart);
        if ("com.zenlavex.homemate.energy.remind".equals(action)) {
            if (handler == null)
                handler = new RefreshHandler(this, Looper.getMainLooper(), isStart);
            String stringTimeStamp = intent.getStringExtra("timeStamp");
            // A missing or unparsable timeStamp becomes -1. That makes the deviation negative, so
            // the message is sent immediately.
            long timeStamp = ConverterUtils.toLong(stringTimeStamp, -1L);
            long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
            //本地时间是否同步正常
            long deviation = timeStamp - currentTimeStamp;
            //未到时间则延迟到点再发送
            MyLogger.hlog().i("定时偏差有：" + deviation + "," + stringTimeStamp + "," + currentTimeStamp);
            // For example, a timeStamp 1000 ms ahead of the clock gives a deviation of 1000 and a
            // one-second delay. A deviation of zero or less sends at once.
            if (deviation > 0) {
                handler.sendEmptyMessageDelayed(REMIND_MESSAGE, deviation);


            } else {
                handler.sendEmptyMessage(REMIND_MESSAGE);
            }
        }

    }


}
