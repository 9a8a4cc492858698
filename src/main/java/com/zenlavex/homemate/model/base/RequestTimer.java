/*
 * Runs a bounded polling cycle. start() runs onAsyncTick on the socket thread pool, and then a
 * main-looper Handler message carries the tick count in arg2. Each message either calls
 * onRequestTimeout on the last count or submits another background tick, and that tick schedules
 * the next message. Counts run from 0 to totalCount-1, with intervalTime between ticks and
 * lastTimeoutTime before the final message. The cancel flag and a generation number are shared
 * between threads and re-read under the instance lock, so cancel() or a fresh start() stops
 * pending background tasks from rescheduling.
 */
package com.zenlavex.homemate.model.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 用于具体业务的循环定时处理
 */
abstract public class RequestTimer {
    /**
     * Supplies totalCount, intervalTime and lastTimeoutTime; start() rejects a null config or a
     * totalCount below 1 before anything is scheduled.
     */
    private RequestConf requestConf;
    /**
     * What code used by every tick message, which lets start() and cancel() clear all queued ticks
     * with one removeMessages call.
     */
    private static final int MSG = 1997;

    /**
     * Set by cancel() and cleared by start(); the handler and each background task check it before
     * doing more work.
     */
    private volatile boolean mCancelled = false;
    // Incremented by each start(); a task from an earlier start() sees a different value and stops.
    private volatile int mGeneration = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (RequestTimer.this) {
                if (mCancelled) {
                    return;
                }
                // arg2 holds the count just reached; arg1 only records the delay and is not read
                // back.
                final int curCount = msg.arg2;
                // Captured on the main thread so the pool task can tell whether start() ran again
                // while it was working.
                final int generation = mGeneration;
                // With totalCount 3, onAsyncTick runs from start() and again for counts 0 and 1,
                // and the message carrying count 2 calls onRequestTimeout instead, so onAsyncTick
                // runs totalCount times in all.
                if (isLastCount(curCount, requestConf)) {//最后一次处理，超时前最后一个
                    onRequestTimeout();
                } else {
                    ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
                        @Override
                        public void run() {
                            if (mCancelled || generation != mGeneration) {
                                return;
                            }
                            onAsyncTick();
                            // Checked again after onAsyncTick, because cancel() or start() may
                            // have run while the tick was in progress.
                            if (mCancelled || generation != mGeneration) {
                                return;
                            }
                            final int delayTime = getNextDelayTime(curCount, requestConf);
                            final int nextCount = curCount + 1;
                            // Delays of 1000 ms or less, including the 0 returned for an
                            // out-of-range count, are logged at error level.
                            if (delayTime <= 1000) {
                                MyLogger.kLog().e  ("delayTime:" + delayTime
                                        + ",curCount:" + nextCount
                                        + "\nrequestConf:" + requestConf);
                            } else {
                                MyLogger.kLog().d("delayTime:" + delayTime
                                        + ",curCount:" + nextCount
                                        + "\nrequestConf:" + requestConf);
                            }
                            // The final check is made under the same lock cancel() holds while
                            // removing messages, so no message can be posted after cancel()
                            // returns.
                            synchronized (RequestTimer.this) {
                                if (mCancelled || generation != mGeneration) {
                                    return;
                                }
                                RequestTimer.this.sendMessageDelayed(delayTime, nextCount);
                            }
                        }
                    });
                }
            }
        }
    };

    public RequestTimer(RequestConf requestConf) {
        this.requestConf = requestConf;
    }

    /**
     * Returns the wait before the message for curCount+1. With totalCount 3, curCount 0 gives
     * intervalTime, curCount 1 gives lastTimeoutTime, and 2 or more gives 0.
     */
    private int getNextDelayTime(int curCount, RequestConf requestConf) {
        if (curCount >= requestConf.totalCount - 1) {
            return 0;//总的次数错误
        }
        int nextCount = curCount + 1;//输出来的curCount从0开始的
        if (isLastCount(nextCount, requestConf)) {
            return requestConf.lastTimeoutTime;
        } else {
            return requestConf.intervalTime;
        }
    }

    private boolean isLastCount(int curCount, RequestConf requestConf) {
        return curCount == requestConf.totalCount - 1;//比如总共有10次，从0开始计数，最后一次量为9
    }

    public abstract void onAsyncTick();

    public abstract void onRequestTimeout();

    private void sendMessageDelayed(int delayTime, int count) {
        Message msg = mHandler.obtainMessage(MSG);
        msg.arg1 = delayTime;
        msg.arg2 = count;
        mHandler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * Restarts from count 0; bumping the generation and clearing queued ticks voids any earlier
     * run. With a bad config, neither callback ever runs. Returns this for chaining.
     */
    public final RequestTimer start() {
        synchronized (this) {
            mCancelled = false;
            mGeneration++;
            mHandler.removeMessages(MSG);
            final int generation = mGeneration;
            if (requestConf == null || requestConf.totalCount < 1) {
                MyLogger.kLog().w("requestConf error." + requestConf);
                return this;
            }
            ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
                @Override
                public void run() {
                    onAsyncTick();
                    int delayTime = requestConf.intervalTime;
                    //如果只执行一次
                    if (isLastCount(0, requestConf)) {
                        delayTime = requestConf.lastTimeoutTime;
                    }
                    synchronized (RequestTimer.this) {
                        if (mCancelled || generation != mGeneration) {
                            return;
                        }
                        sendMessageDelayed(delayTime, 0);
                    }
                }
            });
            return this;
        }
    }

    /**
     * An onAsyncTick already running in the pool still finishes, but it will not schedule another
     * message.
     */
    public final void cancel() {
        synchronized (this) {
            mCancelled = true;
            mHandler.removeMessages(MSG);
        }
    }
}
