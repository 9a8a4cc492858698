/*
 * Base for one UDP request and its reply. udpRequest registers the object with the shared
 * UdpReceiveDataObserver, arms a timeout, then sends from a new thread. Results reach
 * onUdpReceiveData, which forwards only those whose cmd matches the one the send thread recorded.
 * callbackResult removes the listener and cancels the timer before passing the result to the
 * overridable onReceiveData. Timeouts and send failures also go through callbackResult, so one
 * hook sees every outcome.
 */
package com.zenlavex.homemate.socket.netty.udp;

import com.zenlavex.searchgateway.udp.HTimeout;
import com.zenlavex.searchgateway.udp.OnUdpReceiveDataListener;
import com.zenlavex.searchgateway.udp.ReqConfig;
import com.zenlavex.searchgateway.udp.UdpReceiveDataObserver;
import com.zenlavex.searchgateway.udp.UdpResult;

import org.json.JSONObject;

/**
 * UDP请求基类，例如发送UDP广播
 */

public class BaseUdpRequest implements OnUdpReceiveDataListener {

    private static final String TAG = "BaseUdpRequest";
    /**
     * Default wait in seconds, used when udpRequest is given no config.
     */
    private static final int TIMEOUT_SEC = 5;
    private HTimeout mHTimeout;

    /**
     * cmd命令，用于匹配响应
     */
    int cmd = -1;

    /**
     * 请求序列号
     */
    long serial = -1;

    //收到结果后是否立即停止监听
    private boolean isReleaseNow = true;


    /**
     * Replies, timeouts and send failures all come here; with isReleaseNow true, stop runs before
     * the subclass hook so listener and timer are gone first.
     */
    final void callbackResult(UdpResult udpResult) {
        if (isReleaseNow) {
            stop();
        }
        onReceiveData(udpResult);
    }

    public void onReceiveData(UdpResult result) {
    }

    private ReqConfig getDefaultReqConfig() {
        ReqConfig reqConfig = new ReqConfig();
        reqConfig.isOnlyRequest = false;
        reqConfig.timeoutSec = TIMEOUT_SEC;
        return reqConfig;
    }

    @Override
    public final void onUdpReceiveData(UdpResult udpResult) {
        //通过cmd判断是不是属于这次请求的命令
        if (udpResult.cmd == cmd) {
            callbackResult(udpResult);
        }
    }

    public void stop() {
        UdpReceiveDataObserver.getInstance().removeListener(this);
        if (mHTimeout != null) {
            mHTimeout.cancelCheckTimeout();
        }
    }

    /**
     * @param json   json数据,包含cmd
     * @param ip     发送到哪个IP
     * @param port   发送到哪个Port
     * @param config 配置超时等信息
     */
    protected void udpRequest(JSONObject json, String ip, int port, ReqConfig config) {
        if (config == null) {
            config = getDefaultReqConfig();
        }
        //设置发送后需要接受响应信息
        if (!config.isOnlyRequest) {
            //监听响应并启动超时检测
            UdpReceiveDataObserver.getInstance().addListener(this);
            // A reused request cancels its running timer instead of creating a second one, so each
            // object has at most one timeout.
            if (mHTimeout != null) {
                mHTimeout.cancelCheckTimeout();
            } else {
                mHTimeout = new UdpTimeout(this);
            }
            mHTimeout.startCheckTimeout(config.timeoutSec);
        }
        //发送的命令
        new SendRequestThread(this, json, ip, port).start();
    }
}
