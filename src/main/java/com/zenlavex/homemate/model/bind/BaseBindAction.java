/*
 * Base for bind operations that post delayed messages to one Handler. A message with the timeout
 * code goes to onBindTimeOut, and every other message goes to onHandlerMessage. Every post first
 * removes any queued message with the same what code, so at most one of each code is pending. The
 * Handler is created without an explicit looper, so it uses the constructing thread's looper and
 * callbacks arrive on that thread.
 */
package com.zenlavex.homemate.model.bind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 绑定Action基类
 */
public class BaseBindAction {
    /**
     * A subclass that posts what 1 through sendDelayMessage reaches onBindTimeOut, not
     * onHandlerMessage.
     */
    private static final int WHAT_BIND_TIMEOUT = 1;
    private static final int TIMEOUT_BIND = 10 * 1000;//绑定超时时间
    /**
     * 上下文
     */
    protected Context context;
    private Handler mHandler;
    protected volatile String uid;

    /**
     * constructor.
     *
     * @param context
     */
    public BaseBindAction(Context context) {
        this.context = context;
        initHandler(context);
    }

    protected void onBindTimeOut() {
    }

    /**
     * 是否包括某类消息
     */
    protected boolean isContainMessage(int whatMessage) {
        return mHandler.hasMessages(whatMessage);
    }

    /**
     * called for every handled message other than the bind timeout.
     *
     * @param msg message
     */
    protected void onHandlerMessage(Message msg) {
    }

    /**
     * 去除某个消息
     *
     * @param whatMessage whatMessage
     */
    protected void removeMessage(int whatMessage) {
        mHandler.removeMessages(whatMessage);
    }

    /**
     * remove time out message
     */
    protected void removeTimeoutMessage() {
        mHandler.removeMessages(WHAT_BIND_TIMEOUT);
    }

    /**
     * Calling this again restarts the full 10 seconds rather than queueing a second timeout.
     */
    protected void sendBindTimeoutMessage() {
        removeMessage(WHAT_BIND_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_BIND_TIMEOUT, TIMEOUT_BIND);
    }

    protected void sendDelayMessage(int whatMessage, int delay) {
        removeMessage(whatMessage);
        mHandler.sendEmptyMessageDelayed(whatMessage, delay);
    }

    private void initHandler(Context context) {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_BIND_TIMEOUT) {
                    onBindTimeOut();
                } else {
                    onHandlerMessage(msg);
                }
            }
        };
    }
}
