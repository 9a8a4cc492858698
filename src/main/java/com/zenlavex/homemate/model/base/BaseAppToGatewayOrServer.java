/*
 * Filters EventBus BaseEvent deliveries by command number and runs each match in
 * onBackgroundThreadReport on a background thread. Subclasses post results back through a Handler
 * to onUIThreadCallback. It also sends a CommandRequest over MinaSocket on a new thread, choosing
 * server or gateway settings by whether the command has a uid. Accepted commands are the cmd field
 * plus any added with registerEvent(subscriber, cmd); unregisterEvent clears the added ones.
 */
package com.zenlavex.homemate.model.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hub的基类，主要是订阅{@link BaseEvent}事件后，调用{@link #onBackgroundThreadReport(BaseEvent)}方法，Hub自己处理上报数据。
 * 而处理完数据后，如果要返回给页面使用者结果，可以再调用
 * {@link #callbackOnUIThread(Object)} ，{@link #callbackOnUIThread(Message)}方法，再使用{@link #onUIThreadCallback(Message)}方法来返回结果。
 *
 */
public class BaseAppToGatewayOrServer implements Handler.Callback {
    /**
     * Extra command numbers accepted besides cmd. The set is copy-on-write so the background event
     * thread can read it while registration changes it.
     */
    private CopyOnWriteArraySet<Integer> mAcceptCmds = new CopyOnWriteArraySet<Integer>();
    /**
     * 上下文。
     */
    protected Context mContext;
    /**
     * 要返回应用层的数据监听器。
     */
    protected EventDataListener eventDataListener;
    /**
     * Stays -1 until a subclass sets its command number; events whose cmd equals it pass the
     * filter without any registerEvent call.
     */
    protected int cmd = -1;

    /**
     * Built without a Looper argument, the Handler binds to the Looper of the thread that
     * constructs this object, so onUIThreadCallback runs on that thread. Construction therefore
     * needs a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler(this);


    private static final int WHAT_CALLBACK = 10001;

    /**
     * 在后台线程中处理返回事件。
     *
     * @param baseEvent baseEvent
     */
    protected void onBackgroundThreadReport(BaseEvent baseEvent) {

    }

    /**
     * 期望处理完的数据，返回给页面使用者。
     *
     * @param message
     */
    protected void callbackOnUIThread(Message message) {
        mHandler.sendMessage(message);
    }

    /**
     * 获取一个回调消息，填好数据后交给{@link #callbackOnUIThread(Message)}，会在{@link #onUIThreadCallback(Message)}中返回。
     *
     * @return what为回调标识的Message
     */
    protected Message getCallbackMessage() {
        return mHandler.obtainMessage(WHAT_CALLBACK);
    }

    /**
     * 期望处理完的数据，返回给页面使用者。
     *
     * @param data data
     */
    protected void callbackOnUIThread(Object data) {
        callbackOnUIThread(null, data, -1, -1);
    }

    protected void callbackOnUIThread(Object object, int arg1, int arg2) {
        callbackOnUIThread(null, object, arg1, arg2);
    }

    protected void callbackOnUIThread(Bundle bundle, Object object, int arg1, int arg2) {
        final Message message = mHandler.obtainMessage(WHAT_CALLBACK);
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = object;
        message.setData(bundle);
        callbackOnUIThread(message);
    }

    /**
     * 返回使用者的结果，返回线程运行于主线程。
     *
     * @param message message
     * @return false.
     */
    @Override
    public final boolean handleMessage(Message message) {
        // Other what values are ignored. Returning false lets the Handler's own handleMessage run
        // too, which does nothing for a plain Handler.
        if (message.what == WHAT_CALLBACK) {
            onUIThreadCallback(message);
        }
        return false;
    }

    /**
     * 返回使用者的结果。如果本页面有和后台线程处理结果的交互，则需要复写该方法。
     *
     * @param message message
     */
    protected void onUIThreadCallback(Message message) {

    }

    /**
     * 接收到BaseEvent，处理接收的数据，onBackgroundThreadReport(baseEvent)在后台处理接收的数据。
     *
     * @param baseEvent baseEvent
     */
    @SuppressWarnings("unused")
    public final void onEventBackgroundThread(BaseEvent baseEvent) {
        // For example, with cmd 204 and mAcceptCmds holding 15, events of cmd 204 or 15 reach
        // onBackgroundThreadReport and any other cmd is dropped.
        if (baseEvent != null) {
            if (mAcceptCmds.contains(baseEvent.getCmd()) || cmd == baseEvent.getCmd()) {
                onBackgroundThreadReport(baseEvent);
            }
        }
    }

    /**
     * 注册订阅事件。
     *
     * @param subscriber 事件订阅者。
     */
    protected void registerEvent(BaseAppToGatewayOrServer subscriber) {
        // Checking first avoids EventBus's exception for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注册订阅事件。
     *
     * @param subscriber 事件订阅者。
     * @param cmd        指令。
     */
    protected void registerEvent(BaseAppToGatewayOrServer subscriber, int cmd) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (Exception e) {
                //可以不用关注
                e.printStackTrace();
            }
        }
        // The command goes into this object's set even when subscriber is another object, and even
        // if registration failed above.
        mAcceptCmds.add(cmd);
    }

    /**
     * 解除订阅事件。
     *
     * @param subscriber 事件订阅者。
     */
    protected void unregisterEvent(BaseAppToGatewayOrServer subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().unregister(subscriber);
            } catch (Exception e) {
                //可以不用管
                e.printStackTrace();
            }
        }
        // This drops every command added by registerEvent; cmd itself still matches once this
        // object is registered again.
        mAcceptCmds.clear();
    }

    /**
     * 设置对应的回调，接收云端和网关返回的结果
     *
     * @param eventDataListener eventDataListener
     */
    public void setEventDataListener(EventDataListener eventDataListener) {
        this.eventDataListener = eventDataListener;
    }

    /**
     * 发送指令到服务器或者网关。
     *
     * @param commandRequest commandRequest
     */
    protected synchronized void doRequestAsync(final CommandRequest commandRequest) {

        // With a Context and no network the call logs and returns before the null check. A null
        // command is therefore rejected only when the network is up or mContext is null.
        if (mContext != null && !NetUtil.isNetworkEnable(mContext)) {
            MyLogger.commLog().e("doRequestAsync()-Network disconnect.");
            return;
        }
        if (commandRequest == null) {
            MyLogger.commLog().e("doRequestAsync()-Can't obtain command.");
            throw new NullPointerException("Command is empty.");
        }
        // The send runs on a fresh thread for each call, so the synchronized lock covers only the
        // checks and the thread start, not the socket write.
        new Thread() {
            @Override
            public void run() {
                String uid = commandRequest.getUid();
                byte[] message = commandRequest.getMessage();
                // An empty uid marks a server command, giving target 1 and state 2. Otherwise
                // state is 0 and target keeps its default 0. Type is 1 in both cases.
                boolean isServerCommand = StringUtil.isEmpty(uid);
                RequestConfig config = new RequestConfig();
                config.type = 1;
                if (isServerCommand) {
                    config.target = 1;
                    config.state = 2;
                } else {
                    config.state = 0;
                }
                MinaSocket.getInstance().send("server", message, config, commandRequest.getSerial());
            }
        }.start();

    }

    protected void returnResult(String uid, int cmd, long serial, int result) {

    }
}
