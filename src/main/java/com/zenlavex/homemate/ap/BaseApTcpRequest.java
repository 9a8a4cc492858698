/*
 * Sends commands over the shared ApTcpClient to a connected access point and delivers each result
 * on the main thread. request() registers the command by serial and checks the network, the AP
 * link, the AP IP and the client connection. It then calls doRequest, which starts a RequestTimer
 * whose tick registers this object as a receive listener and sends the bytes, and whose timeout
 * fails the command. Replies reach onReceive, are parsed on a thread pool, are matched by cmd and
 * serial, and go to callback, which posts them through a main-thread Handler to
 * onRequestResultOnUIThread. stopRequest and stopAllRequests clear the two serial-keyed maps and
 * unregister the listener.
 */
package com.zenlavex.homemate.ap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.base.RequestTimer;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.WifiUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * TCP协议的代码结构
 */
public abstract class BaseApTcpRequest implements IApTcpRequest, ApTcpClient.OnTcpClientListener {
    /**
     * Message.what value used by callback and checked in handleMessage.
     */
    private static final int CALLBACK = 1;
    /**
     * Cmd of the most recently requested command; onReceive ignores any reply whose cmd differs
     * from it.
     */
    private int cmd;
    protected final Context mContext;
    /**
     * Created in the constructor and never null afterwards; stopAllRequests uses it to drop
     * results not yet delivered.
     */
    private Handler mHandler;


    /**
     * 请求的定时器,以流水号serial区分
     */
    private ConcurrentHashMap<Long, RequestTimer> requestTimers = new ConcurrentHashMap<>(2);
    //发起请求成功后,允许使用流水号serial区分多个请求
    private ConcurrentHashMap<Long, ApCommand> mSerialCommands = new ConcurrentHashMap<>(2);


    public BaseApTcpRequest(Context context) {
        mContext = context;
        initHandler();
    }

    private void initHandler() {
        // Bound to the main looper so results reach onRequestResultOnUIThread on the UI thread,
        // whether callback ran on the timer thread or the thread pool.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == CALLBACK) {
                    BaseApResult apResult = (BaseApResult) msg.obj;
                    onRequestResultOnUIThread(apResult);
                }
            }
        };
    }

    /**
     * 在UI线程中回调接口的结果
     * @param result
     */
    public void onRequestResultOnUIThread(BaseApResult result){};

    /**
     * 发送当前请求
     *
     * @param command
     */
    private void doRequest(final ApCommand command) {

        // A command without its own config gets the default one, stored back on the command so
        // later reads see the same config.
        RequestConfig requestConfig = command.getRequestConfig();
        final long serial = command.getSerial();
        if (requestConfig == null) {
            requestConfig = getRequestConfig();
            command.setRequestConfig(requestConfig);
        }
        RequestTimer requestTimer = new RequestTimer(requestConfig.requestConf) {

            @Override
            public void onAsyncTick() {
                MyLogger.kLog().d(command);
                byte[] message = command.getMessage();
                // Registers the listener before sending so that a reply arriving right after send
                // still reaches onReceive.
                ApTcpClient.getInstance().addOnReceiveMessageListener(BaseApTcpRequest.this);

                int sendResult = ApTcpClient.getInstance().send(message);
                // Any nonzero send result is a failure; the serial is stopped before the callback
                // so a late reply or timeout for it is ignored.
                if (sendResult != 0) {
                    MyLogger.kLog().w("Fail to send ap message." + "sendResult:" + sendResult + ",command:" + command);
                    stopRequest(serial);
                    callback(getFailResult(command, 10258));
                }
            }

            @Override
            public void onRequestTimeout() {
                // A serial already removed, by a final reply or a stop call, makes the timeout a
                // no-op.
                if (needProcess(serial)) {
                    MyLogger.kLog().w("Timeout to ap request." + "command:" + command);
                    stopRequest(serial);
                    callback(getFailResult(command, 10322));
                } else {
                    MyLogger.kLog().w("请求超时，发现请求已被取消，不处理超时结果。serial:" + serial);
                }

            }
        };
        // Keyed by serial so stopRequest can cancel just this timer.
        requestTimers.put(command.getSerial(), requestTimer);
        requestTimer.start();
    }

    /**
     * Starts from the result built for the command and overrides only its status.
     */
    private BaseApResult getFailResult(ApCommand command, final int status) {
        BaseApResult apResult = BaseApResult.getResult(command);
        apResult.status = status;
        return apResult;
    }


    /**
     * 默认的请求配置
     *
     * @return RequestConfig
     */
    private RequestConfig getRequestConfig() {
        // Default config: the local-only config with type 1 and the hub default RequestConf
        // limited to totalCount 1.
        RequestConfig requestConfig = RequestConfig.getOnlyLocalConfig();
        RequestConf requestConf = RequestConf.getHubDefaultRequestConf();
        requestConf.totalCount = 1;
        requestConfig.type = 1;
        requestConfig.requestConf = requestConf;
        return requestConfig;
    }

    /**
     * 增加发送结果的回调方法
     */
    private void callback(BaseApResult result) {
        // Sent through mHandler, so stopAllRequests can still discard it before it is handled.
        Message message = mHandler.obtainMessage(CALLBACK);
        message.obj = result;
        mHandler.sendMessage(message);
    }

    /**
     * 回调所有的请求
     */
    private void callbackAllRequest() {
        // Fails every command still registered with status 10258; it must run before
        // stopAllRequests clears mSerialCommands.
        if (CollectionUtils.isNotEmpty(mSerialCommands)) {
            for (Map.Entry<Long, ApCommand> entry :
                    mSerialCommands.entrySet()) {
                ApCommand apCommand = entry.getValue();
                if (apCommand != null) {
                    final BaseApResult apResult = BaseApResult.getResult(apCommand);
                    apResult.status = 10258;
                    // Posted through a separate handler so that the stopAllRequests that follows does not drop it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestResultOnUIThread(apResult);
                        }
                    });
                }
            }
        }
    }

    /**
     * 移除流水号对应的请求
     * @param serial 流水号
     */
    private void removeSerial(long serial) {
        // Only forgets the command; stopRequest also cancels its timer and may unregister the
        // listener.
        mSerialCommands.remove(serial);
    }


    /**
     * Null or empty arrays and null elements are skipped.
     */
    public static void stopRequests(BaseApTcpRequest... requests) {
        if (requests == null || requests.length <= 0) {
            return;
        }
        for (BaseApTcpRequest request : requests) {
            if (request == null) {
                continue;
            }
            request.stopAllRequests();
        }
    }

    /**
     * 判断流水号是否仍需处理
     */
    protected boolean needProcess(long serial){
        // A serial is live while its command is in mSerialCommands; replies and timeouts for any
        // other serial are ignored.
        return mSerialCommands.containsKey(serial);
    }

    @Override
    public void disConnect() {
    }

    @Override
    public void onReceive(final String message) {
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonObject = new JSONObject(message);
                    // optLong and optInt return 0 for missing keys, so a reply without serial
                    // matches only a command with serial 0.
                    long reSerial = jsonObject.optLong("serial");
                    int reCmd = jsonObject.optInt("cmd");
                    //如果为本指令的返回结果cmd才继续处理
                    if (reCmd == cmd) {
                        if (needProcess(reSerial)) {
                            int status = jsonObject.optInt("status");
                            String uid = jsonObject.optString("uid");
                            int pageCount = jsonObject.optInt("pageCount");
                            int pagePos = jsonObject.optInt("pagePos");

                            BaseApResult apResult = new BaseApResult();
                            apResult.status = status;
                            apResult.cmd = reCmd;
                            apResult.serial = reSerial;
                            apResult.jsonObject = jsonObject;
                            apResult.uid = uid;
                            // A paged reply keeps the serial live until the last page: with
                            // pageCount 3, pagePos 1 and 2 are delivered and page 3 also stops the
                            // request; if both keys are missing, 0 equals 0 and the first reply
                            // ends it.
                            if (pageCount == pagePos) {
                                stopRequest(reSerial);
                            }
                            callback(apResult);
                        } else {
                            MyLogger.kLog().w("此流水号已被处理过，不再处理。reSerial:" + reSerial + ",AllSerials:" + mSerialCommands);
                        }
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed fails and stops every pending request of this
                    // object, not just one serial.
                    MyLogger.kLog().e(e);
                    callbackAllRequest();
                    stopAllRequests();
                }
            }
        });
    }


    @Override
    public void onReceiveError() {
        // Same order as in onReceive: report the pending commands, then clear them.
        MyLogger.kLog().w("接收数据线程异常，中止操作并回调结果");
        callbackAllRequest();
        stopAllRequests();
    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onSendFail() {

    }

    /**
     * 发送指令
     *
     * @param command
     */
    @Override
    public void request(ApCommand command) {
        long serial = command.getSerial();
        // Registered before the checks so each failure branch can stop the serial the same way a
        // sent request would be stopped.
        mSerialCommands.put(serial, command);
        cmd = command.getCmd();
        // Checks run in order: network, AP connection, AP IP, TCP client connection; the first
        // failing one stops the serial and posts a failure result with its own status.
        if (!NetUtil.isNetworkEnable(mContext)) {
            stopRequest(serial);
            callback(getFailResult(command, 10319));
            return;
        }

        if (!WifiUtil.isConnectAp()) {//如果没有连接上AP
            stopRequest(serial);
            callback(getFailResult(command, 100508));
            return;
        }
        if (TextUtils.isEmpty(WifiUtil.getConnectedAPIp())) {//如果AP的IP地址为空
            stopRequest(serial);
            callback(getFailResult(command, 100509));
            return;
        }
        if (ApTcpClient.getInstance() != null && ApTcpClient.getInstance().isConnected()) {
            doRequest(command);
        } else {
            stopRequest(serial);
            callback(getFailResult(command, 10258));
        }
    }

    @Override
    public void stopAllRequests() {
        MyLogger.kLog().d("Stop all requests.");
        // Unregisters before clearing, so no further replies arrive for cleared serials.
        if (ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().removeOnReceiveMessageListener(this);
        }
        if (CollectionUtils.isNotEmpty(requestTimers)) {
            for (Map.Entry<Long, RequestTimer> entry :
                    requestTimers.entrySet()) {
                RequestTimer requestTimer = entry.getValue();
                if (requestTimer != null) {
                    requestTimer.cancel();
                }
            }
            requestTimers.clear();
        }
        mSerialCommands.clear();
        // Any result posted through callback but not yet handled is discarded.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void stopRequest(long serial) {
        MyLogger.kLog().d("Stop request " + serial);
        removeSerial(serial);
        // Removing a serial with no timer, as on the early failures in request(), only drops its
        // command.
        if (requestTimers.containsKey(serial)) {
            RequestTimer requestTimer = requestTimers.remove(serial);
            if (requestTimer != null) {
                requestTimer.cancel();
            }
        }
        // The listener serves all serials of this object, so it is removed only once no command
        // remains.
        if (CollectionUtils.isEmpty(mSerialCommands)) {
            if (ApTcpClient.getInstance() != null) {
                ApTcpClient.getInstance().removeOnReceiveMessageListener(this);
            }
        }
    }


}
