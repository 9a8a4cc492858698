/*
 * Obtains session keys from the server or from a gateway and reports them through two
 * onRequestResult hooks. Server requests run on the socket thread pool: they find the host in
 * memory, in the local cache or through ObtainServerHost, reconnect when the host changed or the
 * link is down, then send an app-source command as uid "server". Gateway requests connect by uid
 * and record that uid under the command serial. Every outcome, including locally built connection
 * failures, arrives as a RequestKeyEvent, and mSerialToUids decides whether it is a gateway or
 * server reply.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.event.RequestKeyEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.NetworkStatusCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ConcurrentHashMap;

public abstract class RequestKey extends BaseRequest {

    private Context mContext;

    private ZenlavexThreadPool mZenlavexThreadPool;
    /**
     * Maps serials of pending gateway requests to the gateway uid; a reply whose serial is not
     * here is treated as a server reply.
     */
    private ConcurrentHashMap<Long, String> mSerialToUids = new ConcurrentHashMap<Long, String>();
    /**
     * Set by cancel and cleared by each new request; a host lookup result that arrives while it is
     * set is ignored.
     */
    private volatile boolean isCanceled = false;
    private String mAppVersion;
    private String mHardwareVersion;
    /**
     * Server host known before a lookup; it is compared with the looked-up host to decide whether
     * the socket must reconnect.
     */
    private String oldServerIp;
    /**
     * Reconnect flag from the latest requestServerKey call, used as the starting value after a
     * successful host lookup.
     */
    private boolean reConnectSocket;

    public RequestKey(Context context) {
        mContext = context;
        mAppVersion = "" + AppTool.getAppVersionCode(mContext);
        mHardwareVersion = AppTool.getPhoneCompany() + " " + AppTool.getPhoneModel();
        mSerialToUids.clear();
        mZenlavexThreadPool = ZenlavexThreadPool.getInstance();
    }

    /**
     * Runs on a socket thread because it may connect synchronously. connectResult starts at 0 when
     * connected and at 10258 when not. If the socket is connected and no reconnect was asked for,
     * a reconnect is still forced when the current host differs from the socket's server address.
     * For example, a socket connected to host A with current host B reconnects to B, and whatever
     * connectServer returns is passed on.
     */
    private void checkRequest(boolean isReConnectSocket) {
        int connectResult;
        if (MinaSocket.getInstance().isServerConnected()) {
            connectResult = 0;
        } else {
            connectResult = 10258;
        }
        String ip = HostManager.getCurrentServerHost();
        // An empty in-memory host falls back to the host cached for the current user, which is
        // then made the current host.
        if (TextUtils.isEmpty(ip)) {
            String userName = UserCache.getCurrentUserName(mContext);
            ip = HostManager.getHost(mContext, userName);
            MyLogger.kLog().w("内存缓存找不到当前ip，使用本地缓存ip。本地缓存ip为：" + ip + ",userName:" + userName);
            if (!TextUtils.isEmpty(ip)) {
                HostManager.saveCurrentServerHost(ip);
            }
        }
        if (!isReConnectSocket && connectResult == 0) {
            isReConnectSocket = isReConnectSocket(ip);
        }
        if (isReConnectSocket || connectResult != 0) {
            connectResult = MinaSocket.getInstance().connectServer(ip);
        }
        doRequestServer(connectResult);
    }

    /**
     * Any exception while reading the socket's address counts as no change, so no reconnect is
     * forced.
     */
    private boolean isReConnectSocket(String curServerHost) {
        try {
            String hostName = MinaSocket.getInstance().getIp("server");
            MyLogger.kLog().d("curServerHost:" + curServerHost + ",hostName:" + hostName);
            return !StringUtil.isEqual(curServerHost, hostName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends the app-source command to the server when the connect result is 0; otherwise it posts
     * a RequestKeyEvent carrying the connect error under the command's serial.
     */
    private void doRequestServer(int connectResult) {
        String phoneSystemVersion = PhoneUtil.getPhoneSystemVersion();
        CommandRequest registerPhoneCommand = RequestFactory.sendAppSource(mContext,
                "", mAppVersion, phoneSystemVersion, mHardwareVersion, PhoneUtil.getLocalLanguage(mContext), null);
        if (connectResult == 0) {
            // uid "server" and target 1 address the server, while gateway requests use the gateway
            // uid and target 0.
            registerPhoneCommand.setUid("server");
            RequestConfig requestConfig = registerPhoneCommand.getRequestConfig();
            requestConfig.state = 2;
            requestConfig.target = 1;
            doRequestAsync(mContext, this, registerPhoneCommand);
        } else {
            MyLogger.commLog().e("Fail to connect server,connectResult:"
                    + connectResult);
            // Registering and adding the serial to mSerials prepares this instance to receive the
            // locally posted failure in onEventMainThread.
            registerEvent(this);
            synchronized (mSerials) {
                mSerials.add(registerPhoneCommand.getSerial());
            }
            RequestKeyEvent event = new RequestKeyEvent(0,
                    registerPhoneCommand.getSerial(), connectResult, null, null);
            EventBus.getDefault().post(event);
        }
    }

    private ObtainServerHost mObtainServerHost;

    /**
     * Created once and reused; its callback hands the work to the socket thread pool, so
     * checkRequest runs on a socket thread.
     */
    private void initObtainServerHost() {
        if (mObtainServerHost == null) {
            mObtainServerHost = new ObtainServerHost() {
                @Override
                public void onServerHost(final String userName, final String ip, final int result) {
                    MyLogger.commLog().d("userName:" + userName + ",ip:" + ip + ",result:" + result
                            + ",reConnectSocket:" + reConnectSocket);
                    if (isCanceled) {
                        MyLogger.commLog().w("Obtain server host has been canceled.");
                        return;
                    }
                    mZenlavexThreadPool.submitSocketTask(new Runnable() {
                        @Override
                        public void run() {
                            boolean isReConnectSocket;
                            if (result == 0) {
                                isReConnectSocket = reConnectSocket;
                                // An empty oldServerIp, or a looked-up host that differs from it
                                // (old A, new B), forces a reconnect.
                                if (TextUtils.isEmpty(oldServerIp) || !oldServerIp.equals(ip)) {
                                    isReConnectSocket = true;
                                }
                                MyLogger.kLog().d("oldServerIp:" + oldServerIp + ",newIp:" + ip + ",reConnSocket:" + isReConnectSocket);
                                checkRequest(isReConnectSocket);
                            } else {
                                // 获取不到当前服务器ip时，使用本地ip
                                String host = HostManager.getHost(mContext, userName);
                                if (TextUtils.isEmpty(host)) {
                                    host = HostManager.getCurrentServerHost();
                                    MyLogger.commLog().w("Could not obtain host,use last host " + host);
                                }
                                if (TextUtils.isEmpty(host)) {
                                    host = "203.0.113.10";
                                    MyLogger.commLog().w("Could not obtain last host,use default host "
                                            + "203.0.113.10");
                                }
                                // The chosen host is saved both as the current host and for this
                                // user, so later lookups find it.
                                HostManager.saveCurrentServerHost(host);
                                HostManager.saveHost(mContext, userName, host);
                                isReConnectSocket = true;//本地找不到ip时都需要连接
                                checkRequest(isReConnectSocket);
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * With Constant.SDK equal to 1 nothing is sent: a failure event with result 1 is posted at
     * once under a new command's serial.
     */
    private void requestNewLandKey() {
        CommandRequest registerPhoneCommand = RequestFactory.sendAppSource(mContext,
                "", mAppVersion, "", mHardwareVersion, "", null);
        registerEvent(this);
        synchronized (mSerials) {
            mSerials.add(registerPhoneCommand.getSerial());
        }
        RequestKeyEvent event = new RequestKeyEvent(0,
                registerPhoneCommand.getSerial(), 1, null, null);
        EventBus.getDefault().post(event);
    }

    public void cancel() {
        // Setting the flag first makes host lookup callbacks that arrive afterwards return without
        // connecting.
        isCanceled = true;
        unregisterEvent(this);
        stopRequest();
        mSerialToUids.clear();
    }


    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        MyLogger.commLog().e("uid:" + uid + ",serial:" + serial + ",errorCode:"
                + errorCode);
        RequestKeyEvent event = new RequestKeyEvent(0,
                serial, errorCode, null, null);
        // When this instance is not registered on the bus, the event is handled by a direct call
        // instead, so the bus does not drop the failure.
        if (isRegisterEvent(this)) {
            MyLogger.commLog().i("EventBus has been register this event."
                    + "uid:" + uid + ",serial:" + serial + ",errorCode:" + errorCode);
            EventBus.getDefault().post(event);
        } else {
            MyLogger.commLog().w("No register this EventBus.uid:" + uid
                    + ",serial:" + serial + ",errorCode:" + errorCode);
            onEventMainThread(event);
        }

    }

    /**
     * Handles server replies, gateway replies and locally posted failures alike, but only for
     * tracked serials carrying the key command.
     */
    public final void onEventMainThread(RequestKeyEvent event) {
        MyLogger.commLog().d("event:" + event);
        long serial = event.getSerial();
        if (needProcess(serial)
                && event.getCmd() == Cmd.VIHOME_CMD_RK) {
            stopRequest(serial);
            // Synchronized on this so that the map check and removal, the session save and the
            // hook call run as one step per event.
            synchronized (this) {
                if (mSerialToUids.containsKey(serial)) {
                    String uid = mSerialToUids.remove(serial);
                    // A gateway reply saves the session id for that uid and, on a nonzero result,
                    // sets that gateway's socket mode to 1.
                    SessionIdCache.saveGatewaySessionId(uid, event.getSessionId());
                    if (event.getResult() != 0) {
                        SocketModeCache.setSocketMode(mContext, uid, 1);
                    }
                    onRequestResult(uid, event.getResult(), event.getKey());
                } else {
                    // A server reply saves the server session id, and the network is marked online
                    // only on success.
                    SessionIdCache.saveServerSessionId(event.getSessionId());
                    onRequestResult(event.getResult(), event.getKey());
                    if (event.isSuccess()) {
                        NetworkStatusCache.markNetworkOnline();
                    }
                }
            }
        } else {
            MyLogger.commLog().e("Serial not equal.reSerial:" + serial
                    + ",serials:" + mSerials);
        }
    }

    /**
     * Called for server replies with the reply's result and key.
     */
    public abstract void onRequestResult(int result, String key);

    /**
     * Called for gateway replies, with the uid recovered from mSerialToUids.
     */
    public abstract void onRequestResult(String uid, int result, String key);

    public void requestGatewayKey(final String uid, RequestConfig requestConfig) {
        MyLogger.commLog().d("uid:" + uid);
        // Clears any earlier cancel before a new request starts.
        isCanceled = false;
        String phoneSystemVersion = PhoneUtil.getPhoneSystemVersion();
        final CommandRequest registerPhoneCommand = RequestFactory.sendAppSource(mContext, uid,
                mAppVersion, phoneSystemVersion, mHardwareVersion, PhoneUtil.getHubLanguage(mContext), requestConfig);
        // The command is built on the caller's thread, so its serial is fixed before the
        // connection is made on a socket thread.
        mZenlavexThreadPool.submitSocketTask(new Runnable() {
            @Override
            public void run() {
                UserCache.setLoginStatus(mContext, uid, -1);
                int connectResult = MinaSocket.getInstance().connectGateway(uid);
                long serial = registerPhoneCommand.getSerial();
                // The uid is mapped before the command is sent or the failure is posted, so either
                // outcome is routed as a gateway reply.
                synchronized (mSerials) {
                    mSerialToUids.put(serial, uid);
                }
                if (connectResult == 0) {
                    registerPhoneCommand.setUid(uid);
                    RequestConfig requestConfig = registerPhoneCommand.getRequestConfig();
                    requestConfig.state = 1;
                    requestConfig.target = 0;
                    doRequestAsync(mContext, RequestKey.this, registerPhoneCommand);
                } else {
                    // When the device has no network at all, the connect error is replaced with
                    // 10319.
                    if (!NetUtil.isNetworkEnable(mContext)) {
                        connectResult = 10319;
                    }
                    MyLogger.commLog().e("Fail to connect " + uid + ",connectResult:"
                            + connectResult);
                    registerEvent(RequestKey.this);
                    synchronized (mSerials) {
                        mSerials.add(registerPhoneCommand.getSerial());
                    }
                    RequestKeyEvent event = new RequestKeyEvent(0,
                            serial, connectResult, null, null);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 请求服务器key
     */
    public void requestServerKey(boolean isReConnectSocket) {
        this.reConnectSocket = isReConnectSocket;
        // Uses the cached current user name with no family id, and always looks up the host.
        String userName = UserCache.getCurrentUserName(mContext);
        requestServerKey(isReConnectSocket, userName, null);
    }

    /**
     * 请求服务器key
     *
     * @param isReConnectSocket 是否需要重新连接socket
     * @param userName          获取userName对应的服务器ip
     * @param familyId          获取familyId对应的服务器ip（不用传，传null即可）
     */
    public void requestServerKey(final boolean isReConnectSocket, final String userName, final String familyId) {
        requestServerKey(isReConnectSocket, userName, familyId, true);
    }

    /**
     * 请求服务器key
     *
     * @param isReConnectSocket 是否需要重新连接socket
     * @param userName          获取userName对应的服务器ip
     */
    public void requestServerKey(final boolean isReConnectSocket, final String userName,
                                 final String familyId, boolean isObtainServerIp) {
        this.reConnectSocket = isReConnectSocket;
        isCanceled = false;
        // SDK mode 1 skips the host lookup and all socket work.
        if (Constant.SDK == 1) {
            requestNewLandKey();
        } else {
            ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
                @Override
                public void run() {
                    //每次请秘钥前都将状态设置为登录中
                    UserCache.setLoginStatus(mContext, userName, -1);
                    // 先确认当前ip是否变化了，如果变化则通知长连接重连
                    oldServerIp = HostManager.getCurrentServerHost();
                    if (TextUtils.isEmpty(oldServerIp)) {
                        oldServerIp = HostManager.getHost(mContext, userName);
                    }
                    // The lookup is skipped only when the caller opts out and a host is already
                    // known; otherwise ObtainServerHost is asked and the flow continues in its
                    // callback.
                    if (!isObtainServerIp && !TextUtils.isEmpty(oldServerIp)) {
                        //本地有服务器ip就不需要获取服务器ip了
                        checkRequest(isReConnectSocket);
                    } else {
                        initObtainServerHost();
                        mObtainServerHost.obtain(mContext, userName, familyId);
                    }
                }
            });
        }
    }

    /**
     * 不请求服务器ip，使用上一个连接的服务器ip请求key
     */
    public void requestServerKey() {
        // Passes connect result 0 without checking the socket, so the command is sent at once on
        // the caller's thread over the existing connection.
        isCanceled = false;
        doRequestServer(0);
    }
}
