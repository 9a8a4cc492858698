/*
 * Ties a repeating HeartbeatTimer to HeartBeatX. Each tick sends a server heartbeat if a user is
 * logged in, then notifies the optional tick listener either way. Server results from HeartBeatX
 * are passed to the optional IServerHeartbeatCallback. The timer is created on the first
 * startHeartbeatCycle and kept afterwards. stopHeartbeatCycle clears pending ticks and cancels
 * outstanding heartbeat requests.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;

/**
 * @Description: 心跳周期类封装，定时请求心跳
 */

public class HeartbeatCycle {

    private Context context;
    private HeartbeatTimer heartbeatTimer;//心跳定时器

    private HeartBeatX heartBeatX;

    private OnTrickHeatbeatListener onTrickHeatbeatListener;
    private IServerHeartbeatCallback mIServerHeartbeatCallback;

    public HeartbeatCycle(Context context) {
        this.context = context;
        // The override reads the callback field when each result arrives, so a callback set after
        // construction is still used.
        heartBeatX = new HeartBeatX(context) {
            @Override
            public void onServerHeatbeatResult(int result) {
                super.onServerHeatbeatResult(result);
                if (mIServerHeartbeatCallback != null) {
                    mIServerHeartbeatCallback.onServerHeartbeatResult(result);
                }
            }
        };
    }

    private void initHeartbeatTimer() {
        heartbeatTimer = new HeartbeatTimer() {
            @Override
            public void onHeartbeatTime(boolean now) {
                MyLogger.kLog().d("firstTime:" + now + ",heartbeatTimer:" + heartbeatTimer);
                // 已登录时才发心跳
                if (UserManager.getInstance(context).isLogined()) {
                    if (heartBeatX != null) {
                        heartBeatX.startHeartBeat();
                    } else {
                        MyLogger.kLog().w("heartBeatX is null");
                    }
                } else {
                    MyLogger.kLog().w("User is logout");
                }
                // The listener is told of every tick, including ticks where no heartbeat was sent
                // because no user is logged in.
                if (onTrickHeatbeatListener != null) {
                    onTrickHeatbeatListener.onTrickHeartbeat(now);
                }
            }
        };
    }

    public void setIServerHeartbeatCallback(IServerHeartbeatCallback iServerHeartbeatCallback) {
        mIServerHeartbeatCallback = iServerHeartbeatCallback;
    }

    public void setOnTrickHeatbeatListener(OnTrickHeatbeatListener onTrickHeatbeatListener) {
        this.onTrickHeatbeatListener = onTrickHeatbeatListener;
    }

    public void startHeartbeatCycle(boolean now) {
        // Created once; later calls reuse the same timer, so startTimer can see whether a tick is
        // already queued.
        if (heartbeatTimer == null) {
            initHeartbeatTimer();
        }
        MyLogger.kLog().i("Start heartbeat now:" + now);
        heartbeatTimer.startTimer(now);
    }

    public void stopHeartbeatCycle() {
        MyLogger.kLog().w("Stop heartbeat");
        if (heartbeatTimer != null) {
            heartbeatTimer.stopTimer();
        }
        if (heartBeatX != null) {
            heartBeatX.stopHeartBeat();
        }
    }


    public interface IServerHeartbeatCallback {
        void onServerHeartbeatResult(int result);
    }
}
