/*
 * Runs onHeartbeatTime every 3 minutes on the main looper, using one delayed handler message that
 * is re-queued after each tick. startTimer(true) fires a tick at once and restarts the 3-minute
 * countdown. startTimer(false) only schedules a tick if none is pending, so repeated calls neither
 * reset nor duplicate it.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * @Description: 心跳定时器
 */

public abstract class HeartbeatTimer {
    /**
     * 3分钟循环一次
     */
    public static final int TIME_HEARTBEAT_INTERVAL = 3 * 60 * 1000;

    private static final int WHAT_START_HEARTBEAT = 1;

    private Handler handler;

    /**
     * A pending tick message means the timer is running.
     */
    private boolean hasHeartbeat() {
        return handler != null && handler.hasMessages(WHAT_START_HEARTBEAT);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_START_HEARTBEAT:
                        onHeartbeatTime(false);
                        // Re-queued after the subclass call, so the next tick comes 3 minutes
                        // after this one.
                        prepareNextTrick();
                        break;
                }
            }
        };
    }

    private void prepareNextTrick() {
        // Removing first keeps at most one tick queued.
        handler.removeMessages(WHAT_START_HEARTBEAT);
        handler.sendEmptyMessageDelayed(WHAT_START_HEARTBEAT, TIME_HEARTBEAT_INTERVAL);
    }

    public void startTimer(boolean now) {
        if (handler == null) {
            initHandler();
        }
        // 立即执行
        if (now) {
            onHeartbeatTime(now);
            prepareNextTrick();
        } else {
            // 如果还没执行就等3分钟后执行心跳
            if (!hasHeartbeat()) {
                MyLogger.kLog().i("Exec heartbeat after 3 mins");
                prepareNextTrick();
            } else {
                MyLogger.kLog().d("Doing heartbeat...");
            }
        }
    }

    public void stopTimer() {
        if (handler != null) {
            // Clears every pending tick. A later startTimer(false) then finds none and schedules
            // afresh.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 心跳时间到，交由子类处理心跳的事务
     *
     * @param now 是否是第一次立即执行
     */
    public abstract void onHeartbeatTime(boolean now);
}
