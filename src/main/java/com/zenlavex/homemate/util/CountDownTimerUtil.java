/*
 * Countdown that calls onTick about once per interval and onFinish once time runs out, driven by a
 * Handler that re-posts a single message to itself. start records a stop time on the
 * elapsedRealtime clock and posts the first message at once, and each message works out what
 * remains and schedules the next. cancel and start both clear pending messages. The cancelled flag
 * and stop time are read and written under the instance lock.
 */
package com.zenlavex.homemate.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可取消、可重复启动的倒计时器。
 *
 */
public abstract class CountDownTimerUtil {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private boolean mCancelled = false;
    private static final int MSG = 1;

    private long mStopTimeInFuture;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public synchronized final CountDownTimerUtil start() {
        mCancelled = false;
        mHandler.removeMessages(MSG);
        // A non-positive duration calls onFinish directly inside start, without any onTick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so
     * callbacks run on that thread and construction needs a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimerUtil.this) {
                // Stops a message that was already being dispatched when cancel ran.
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0){
                        // With a 1000 ms interval and an onTick taking 2300 ms, delay goes -1300,
                        // then -300, then 700, skipping the missed ticks.
                        delay += mCountdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
