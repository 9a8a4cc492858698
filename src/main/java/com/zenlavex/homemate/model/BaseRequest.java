/*
 * Sends command packets for one request type, tracks each outstanding command by its serial
 * number, retries or reconnects when sending fails or times out, and delivers every outcome on the
 * main thread. A subclass sets cmd, builds a CommandRequest with getCommand and passes it to
 * request or doRequestAsync. That registers the subscriber on the default EventBus, stores the
 * command in mSerialCommands, records its serial and starts a RequestTimer whose ticks send bytes
 * through MinaSocket. Replies reach onEventBackgroundThread, which accepts an event only while its
 * serial is pending and its cmd matches, then clears the bookkeeping and posts the event to a
 * main-looper Handler. Send, timeout, reconnect and data-load failures become BaseEvents with an
 * error code, are posted through the same Handler, and are also passed to onAsyncException. The
 * serial set, command map and timer map are touched from timer, EventBus and receiver threads,
 * which is why they are concurrent collections.
 */
package com.zenlavex.homemate.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.tracker.SerialTracker;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.load.LoadManage;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.core.reconnect.ReconnectAction;
import com.zenlavex.homemate.core.reconnect.ReconnectListener;
import com.zenlavex.homemate.core.reconnect.ReconnectTracker;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.LoadEvent;
import com.zenlavex.homemate.model.base.HMCommand;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.base.RequestTimer;
import com.zenlavex.homemate.model.control.IRequestCommandCallback;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.socket.UdpSender;
import com.zenlavex.homemate.socket.MessageDispatcher;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.BroadcastUtil;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.ReconnectTool;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.data.IpCache;

import app.debug.DebugUtil;
import app.debug.JsonDebugSender;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply cmd and override the empty hooks: the onMainThread and onBackgroundThread
 * result methods, onLoadDataSuccess, onAsyncException and onHandleMessage.
 */
public abstract class BaseRequest {
    /**
     * Any Handler what value other than WHAT_RESULT, this one included, is routed to
     * onHandleMessage rather than to the success or fail split.
     */
    protected static final int WHAT_CALLBACK = 666667;
    public static final String JSON_KEY_DATA = "data";
    /**
     * Marks Handler messages whose obj is a BaseEvent that must be split into success or failure
     * on the main thread.
     */
    private static final int WHAT_RESULT = 666666;
    public Context mContext;
    /**
     * Serials still awaiting a result when newSerialManage is false. Membership decides whether
     * replies, load broadcasts and reconnect results are still wanted; stopRequest empties it, and
     * a pending tick then sees needProcess false and stops.
     */
    protected CopyOnWriteArraySet<Long> mSerials;
    /**
     * Command code this request handles; it stays -1 until a subclass assigns it, and
     * isProcessResult drops any event whose cmd differs.
     */
    protected int cmd;
    protected EventDataListener eventDataListener;
    protected IRequestCommandCallback mIRequestCommandCallback;
    /**
     * Chooses between the shared SerialTracker singleton and the per-instance mSerials for serial
     * bookkeeping; the constructor sets it false.
     */
    boolean newSerialManage;
    /**
     * At most one timer per serial, because the private doRequestAsync cancels any timer already
     * stored under a serial before putting the new one.
     */
    private ConcurrentHashMap<Long, RequestTimer> requestTimers;
    /**
     * Command per serial, kept so that reload and reconnect listeners can rebuild and resend it. A
     * serial missing here means the request already finished or was stopped, and those listeners
     * then drop the result silently.
     */
    private ConcurrentHashMap<Long, CommandRequest> mSerialCommands;
    private Handler mHandler;
    private final SerialTracker mSerialManage;
    private DeviceStatusDao mDeviceStatusDao;
    /**
     * Per-instance record of reconnect attempts per command; isReconnect refuses to reconnect once
     * needsReconnect returns true for a command.
     */
    private ReconnectTracker reconnectHepler;
    /**
     * Created lazily by isUpdateData and registered for a single serial's load broadcast; it
     * unregisters itself on the first delivery.
     */
    private BroadcastReceiver mLoadReceiver;
    private String mChildClassName;

    /**
     * Reports a failure two ways: a BaseEvent posted to the main thread, and the onAsyncException
     * hook, which runs synchronously on the calling thread (usually the timer thread).
     */
    private void callback(final String uid, long serial, int result, CommandRequest command) {
        callbackFail(uid, command, result);
        onAsyncException(uid, serial, result);
    }

    /**
     * MixPad 没有联网时发广播让主界面检查网络，不需要网络的请求除外
     */
    private void checkMixPadNetwork(Context context, CommandRequest command) {

        // All four conditions must hold: network disabled, the AppTool source check true, a
        // command with a config, and a config that needs the network. The broadcast is only sent;
        // nothing here waits for an answer.
        if ((!NetUtil.isNetworkEnable(context)) && AppTool.isMixPadBySource() && command != null && command.getRequestConfig() != null && !command.getRequestConfig().isNoNeedNetwork) {
            MyLogger.kLog().d("请求接口时发现MixPad没有连接网络，开始检查mixpad网络");
            Intent intentMixPadCheckNet = new Intent("viCenter_action");
            intentMixPadCheckNet.putExtra("mixPadCheckNetwork", true);
            BroadcastUtil.sendBroadcast(context, intentMixPadCheckNet);
        }
    }


    /**
     * The serial is the map key, so a resend that keeps the old serial via setSerial reuses the
     * same slot in mSerialCommands.
     */
    private Long getCommandMapKey(CommandRequest command) {
        return command.getSerial();
    }

    /**
     * Always a non-forced reconnect with login type 0. Callers pass reconnectType 1 when
     * isCanRequestAfterReconnectSocket approved the request and 0 otherwise. The command is
     * attached so the listener can find its entry in mSerialCommands again.
     */
    private ReconnectAction getReconnectAction(CommandRequest command, int reconnectType) {
        ReconnectAction reconnectAction = new ReconnectAction();
        reconnectAction.setCmd(command.getCmd());
        reconnectAction.setForceReconnect(false);
        reconnectAction.setLoginType(0);
        reconnectAction.setReconnectType(reconnectType);
        reconnectAction.setUid(command.getUid());
        reconnectAction.setRequestConfig(command.getRequestConfig());
        reconnectAction.setCommand(command);
        return reconnectAction;
    }

    /**
     * Built on the main looper, so every posted result runs on the UI thread no matter which
     * thread posts it. It is created lazily by each posting method.
     */
    private void initHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // A WHAT_RESULT message whose obj is not a BaseEvent is dropped without any
                    // callback.
                    if (msg.what == WHAT_RESULT) {
                        Object obj = msg.obj;
                        if (obj instanceof BaseEvent) {
                            BaseEvent baseEvent = (BaseEvent) obj;
                            if (baseEvent.isSuccess()) {
                                onMainThreadSuccessResult(baseEvent);
                            } else {
                                onMainThreadFailResult(baseEvent);
                            }
                        }
                    } else {
                        onHandleMessage(msg);
                    }
                }
            };
        }
    }

    /**
     * Continues a request after isUpdateData diverted its reply to a data load. On a load result
     * of 0 the command is rebuilt under a new serial and sent again; on any other result the
     * failure is reported to the caller.
     */
    private void initLoadReceiver() {
        if (mLoadReceiver == null) {
            mLoadReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    LoadEvent event = (LoadEvent) intent.getSerializableExtra("LOAD_EVENT");
                    // Unregisters before any check, so a single load broadcast continues the
                    // request at most once, even when a later check returns early.
                    unregisterReciever();
                    MyLogger.commLog().i("mChildClassName:" + mChildClassName + ",Load data finish,continue to do request.\nevent:" + event);
                    long serial = event.getSerial();
                    // A serial of 0 or below cannot match a stored command, so it is logged and
                    // ignored.
                    if (serial <= 0) {
                        MyLogger.kLog().e("mChildClassName:" + mChildClassName + ",Invalid serial:" + serial);
                        return;
                    }
                    if (!mSerialCommands.containsKey(serial)) {
                        MyLogger.kLog().e(mSerialCommands + " not contain " + serial);
                        return;
                    }
                    // Removing the command here means a second broadcast for the same serial stops
                    // at the containsKey check above.
                    CommandRequest oldCommand = mSerialCommands.remove(serial);
                    MyLogger.commLog().d("mChildClassName:" + mChildClassName + ",oldCommand:" + oldCommand);
                    if (oldCommand == null) {
                        MyLogger.kLog().e("mChildClassName:" + mChildClassName + ",oldCommand: is null.");
                        return;
                    }
                    String uid = oldCommand.getUid();
                    if (TextUtils.isEmpty(uid)) {
                        MyLogger.kLog().e("mChildClassName:" + mChildClassName + ",Invalid uid from " + oldCommand);
                        return;
                    }
                    int result = event.getResult();
                    // If stopRequest already cleared mSerials, the load result is discarded with
                    // no callback, because the caller has stopped listening.
                    if (!mSerials.contains(serial)) {
                        MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",mSerials:" + mSerials + " not contain " + serial + ".The interface maybe has been canceled.");
                        return;
                    }
                    if (result == 0) {
                        // The subclass gets first chance: returning true means it has handled the
                        // loaded data itself, and nothing is resent.
                        if (onLoadDataSuccess(oldCommand)) {
                            return;
                        }
                        // For VIHOME_CMD_AUU with a deviceId, if AuthUnlockDao reports usable
                        // stored data for that device, the request is failed with 10367 instead of
                        // being resent.
                        if (oldCommand.getCmd() == Cmd.VIHOME_CMD_AUU) {//9113门锁已有可用授权数据时直接回调失败
                            JSONObject commandJSONObject = oldCommand.getJsonObject();
                            if(commandJSONObject != null && commandJSONObject.has("deviceId")  ){
                                try {
                                    String deviceId = oldCommand.getJsonObject().getString("deviceId");
                                    AuthUnlockData authUnlockData =  AuthUnlockDao.getInstance().getAvailableAuth(deviceId);
                                    if(AuthUnlockDao.getInstance().is9113LockAvailableData(authUnlockData)){
                                        // Re-registers the subscriber and re-records the serial
                                        // before reporting, as the general failure branch below
                                        // also does, then drops the reconnect count for the
                                        // command.
                                        registerEvent(oldCommand.getRequest());
                                        saveSerial(serial);
                                        reconnectHepler.removeReconnect(oldCommand);
                                        callbackFail(uid, oldCommand, 10367);
                                        onAsyncException(uid, serial, 10367);
                                        return;
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    MyLogger.commLog().e(e);
                                }
                            }
                        }
                        // Passing -1L asks RequestFactory for a packet with a new serial, so the
                        // resend is tracked separately; uid and subscriber are copied from the old
                        // command.
                        CommandRequest command = RequestFactory.buildSendPacket(mContext, oldCommand.getJsonObject(), -1L);
                        command.setUid(uid);
                        command.setRequest(oldCommand.getRequest());
                        mSerialCommands.remove(serial);
                        // The old serial is no longer wanted; the new one is recorded when
                        // doRequestAsync reaches saveSerial.
                        removeSerial(serial);
                        long newSerial = command.getSerial();
                        // The load count moves to the new serial with one added. For example, a
                        // command reloaded once has count 1 under serial A, and after this step
                        // serial B holds 2. isUpdateData refuses further reloads once
                        // LoadManage.isMaxLoad reports the limit.
                        int loadedCount = LoadManage.getInstance().getLoadedCount(serial);
                        loadedCount += 1;
                        LoadManage.getInstance().addLoadCount(newSerial, loadedCount);
                        LoadManage.getInstance().removeSerial(serial);
                        if (TextUtils.isEmpty(uid)) {
                            uid = "server";
                        }
                        MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",Has been loaded " + uid + " " + loadedCount + " count");
                        // Goes through the public doRequestAsync, which stores the rebuilt command
                        // under its new serial and starts a fresh timer.
                        doRequestAsync(mContext, command.getRequest(), command);
                    } else {
                        // The load failed: the reconnect count is dropped, the subscriber and
                        // serial are re-recorded, and the load result code itself is reported as
                        // the failure.
                        reconnectHepler.removeReconnect(oldCommand);
                        MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Fail to load " + uid + " data.result:" + result + ",callback now.");
                        registerEvent(oldCommand.getRequest());
                        saveSerial(serial);
                        callbackFail(uid, oldCommand, result);
                        onAsyncException(uid, serial, result);
                    }
                }
            };
        }
    }

    /**
     * Requires every isReconnect gate plus the per-command allowance in
     * ReconnectTool.canReconnect.
     */
    private boolean isCanReconnect(CommandRequest command) {
        if (!isReconnect(command)) {
            return false;
        }
        int cmd = command.getCmd();
        return ReconnectTool.canReconnect(cmd);
    }

    /**
     * Target 1 or an empty uid means the server host; otherwise the gateway IP cached for the uid.
     * When MessageDispatcher.isNotRecent returns false for that host, the timeout path skips
     * reconnecting and fails with 10322.
     */
    private boolean isCanReconnectSocket(String uid, RequestConfig config) {
        int target = config.target;
        if (StringUtil.isEmpty(uid) || target == 1) {
            uid = "server";
        }
        String hostIp = uid.equals("server") ? HostManager.getCurrentServerHost() : IpCache.getGatewayIp(ViHomeApplication.getAppContext(), uid);
        return MessageDispatcher.isNotRecent(hostIp);
    }

    /**
     * An explicit reconnectType in the config wins over the per-command list. For example,
     * reconnectType 1 gives true, reconnectType 0 gives false even for a listed cmd, and -1 defers
     * to ReconnectTool.canReconnectRequestKey.
     */
    private boolean isCanRequestAfterReconnectSocket(CommandRequest command) {
        if (!isReconnect(command)) {
            return false;
        }
        RequestConfig requestConfig = command.getRequestConfig();
        if (requestConfig != null) {
            int reconnectType = requestConfig.reconnectType;
            if (reconnectType != -1) {
                return reconnectType == 1;
            }
        }
        int cmd = command.getCmd();
        return ReconnectTool.canReconnectRequestKey(cmd);
    }

    /**
     * Applies only to VIHOME_CMD_CD with a deviceId. The device counts as offline when
     * DeviceStatusDao says it is not online; a JSON error counts as online.
     */
    private boolean isCtrlOffline(CommandRequest command) {
        if (command != null && command.getCmd() == Cmd.VIHOME_CMD_CD) {
            JSONObject jsonObject = command.getJsonObject();
            if (jsonObject != null && !jsonObject.isNull("deviceId")) {
                try {
                    String deviceId = jsonObject.getString("deviceId");
                    boolean isOnline = mDeviceStatusDao.isOnline(deviceId);
                    return !isOnline;
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
        return false;
    }

    /**
     * Common gate for every reconnect decision. It answers false for a null command, when
     * judgeNetConnect is 0 and the config needs the network, for config type 1 or 2, for state 1
     * without netConnect 1, and once the reconnect limit is reached.
     */
    private boolean isReconnect(CommandRequest command) {
        if (command == null) {
            return false;
        } else {
            int netConnect = NetUtil.judgeNetConnect(mContext);
            if (netConnect == 0) {
                if (command.getRequestConfig() == null) {
                    return false;
                } else if (!command.getRequestConfig().isNoNeedNetwork) {
                    return false;
                }

            }
            RequestConfig requestConfig = command.getRequestConfig();
            int type = requestConfig.type;
            if (type == 1 || type == 2) {
                return false;
            }
            int state = requestConfig.state;
            // State 1 accepts only netConnect 1, unless the config says the network is not needed.
            if (state == 1 && netConnect != 1 && !requestConfig.isNoNeedNetwork) {
                return false;
            }
            // reconnect records each attempt before starting it, so repeated failures of one
            // command eventually make this check stop the reconnect loop.
            boolean maxRedoCount = reconnectHepler.needsReconnect(command);
            if (maxRedoCount) {
                MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",isMaxRedoCount:true,command:" + command);
                return false;
            }
            return true;
        }
    }

    /**
     * The serial is part of the action name, so only the load broadcast for this serial reaches
     * the receiver.
     */
    private void registerReciever(long serial) {
        BroadcastUtil.recBroadcast(mContext, mLoadReceiver, "LOADED_DATA" + serial);
    }

    /**
     * Old mode removes from mSerials under its lock; new mode marks the serial replied in the
     * shared SerialTracker.
     */
    private void removeSerial(long serial) {
        if (newSerialManage) {
            mSerialManage.markSerialReplied(serial);
        } else {
            synchronized (mSerials) {
                if (mSerials.contains(serial)) {
                    mSerials.remove(serial);
                }
            }
        }
    }

    /**
     * Counterpart of removeSerial; needProcess only reports a serial as pending after this call.
     */
    private void saveSerial(long serial) {
        MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",Record serial " + serial + " on " + this);
        if (newSerialManage) {
            mSerialManage.putSentSerial(serial);
        } else {
            synchronized (mSerials) {
                mSerials.add(serial);
            }
        }
    }

    /**
     * Null-tolerant bulk stop; each non-null request is unregistered from EventBus and drops all
     * its pending work.
     */
    public static void stopRequests(BaseRequest... requests) {
        if (requests != null && requests.length > 0) {
            for (BaseRequest baseRequest : requests) {
                if (baseRequest != null) {
                    baseRequest.stopProcessResult();
                }
            }
        }
    }

    /**
     * Removing the timer from the map before cancelling keeps stopRequest's loop over
     * requestTimers from cancelling it again. Any exception from cancel is only logged.
     */
    private void stopTimer(long serial) {
        try {
            RequestTimer requestTimer = requestTimers.remove(serial);
            if (requestTimer != null) {
                requestTimer.cancel();
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    private void unregisterReciever() {
        BroadcastUtil.unregisterBroadcast(mLoadReceiver, mContext);
    }

    /**
     * Uses the application context so no Activity is held. SerialTracker is shared process-wide,
     * while the reconnect tracker belongs to this instance.
     */
    public BaseRequest() {
        mContext = ViHomeApplication.getAppContext();
        mSerials = new CopyOnWriteArraySet<Long>();
        cmd = -1;
        newSerialManage = false;
        requestTimers = new ConcurrentHashMap<Long, RequestTimer>();
        mSerialCommands = new ConcurrentHashMap<Long, CommandRequest>();
        mSerialManage = SerialTracker.getInstance();
        mDeviceStatusDao = DeviceStatusDao.getInstance();
        reconnectHepler = new ReconnectTracker();
        mChildClassName = this.getClass().getName();
    }

    /**
     * 发送失败给主线程
     */
    protected void callbackFail(int errorCode) {
        // Reports this request's cmd with serial -1, because no particular command is known to
        // this overload.
        callbackFail(cmd, -1L, errorCode);
    }

    /**
     * 直连处理
     */
    protected void doLanRequestAsync(CommandRequest command) {
        // Sends the packet once as a UDP broadcast. It does not register on EventBus, record a
        // serial or start a timer, so nothing on this path waits for a reply or retries.
        byte[] bytes = command.getMessage();
        long serial = command.getSerial();
        RequestConfig requestConfig = command.getRequestConfig();
        String uid = command.getUid();


        boolean netWorkEnable = NetUtil.isNetworkEnable(mContext);
        // Sending is skipped when the packet has no bytes, or when the network is off and the
        // config needs it.
        if ((netWorkEnable || requestConfig.isNoNeedNetwork) && bytes != null) {
            UdpSender.sendBroadcast(mContext, bytes);
        }
        // In debug mode, listed command codes are also mirrored to JsonDebugSender.
        if (Conf.MODE_DEBUG_INTERFACE && DebugUtil.isInIntList(cmd)) {
            JsonDebugSender.getInstance(mContext).send(command);
        }
    }

    /**
     * 正式请求
     */
    protected void doRequestAsync(Context context, BaseRequest request, CommandRequest command) {
        // The subscriber passed in may be another BaseRequest: the reload and reconnect listeners
        // resend with the subscriber taken from the old command.
        mContext = context.getApplicationContext();
        if (command != null) {
            MyLogger.commLog().i("mChildClassName:" + mChildClassName + ",registerEvent: " + request);
            registerEvent(request);
            command.setRequest(request);
            final RequestConfig requestConfig = command.getRequestConfig();
            String uid = command.getUid();
            // Target 1 with no uid is addressed to "server", the same key isCanReconnectSocket and
            // the listeners use for the server connection.
            if (requestConfig.target == 1 && uid == null) {
                command.setUid("server");
            }
            // A fresh RequestConf is built on each call, including the resends from the reload and
            // reconnect listeners; the timer reads totalCount from it.
            final RequestConf requestConf = new RequestConf(command);
            requestConfig.requestConf = requestConf;
            // Stored before sending, so the reload and reconnect listeners can find the command by
            // its serial.
            mSerialCommands.put(command.getSerial(), command);
            doRequestAsync(command);
        } else {
            MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Can't obtain command.");
            // A null command, for example from getCommand after a JSON error, is reported as 10259
            // with cmd and serial -1.
            callbackFail(null, null, 10259);
            onAsyncException(null, -1L, 10259);
        }
    }

    protected CommandRequest getCommand(JSONObject json) {
        // Defaults to the config from RequestConfig.getOnlyRemoteConfig.
        return getCommand(json, RequestConfig.getOnlyRemoteConfig());
    }

    protected boolean isProcessResult(BaseEvent baseEvent) {
        // An event is accepted only while its serial is pending and its cmd equals this.cmd. For
        // example, an event carrying serial 100 but a different cmd is ignored even while 100 is
        // pending.
        return baseEvent == null || (needProcess(baseEvent.getSerial()) && cmd == baseEvent.getCmd());
    }

    protected boolean isRegisterEvent(BaseRequest request) {
        if (request == null) {
            MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Request is null");
            return false;
        }
        // The lock on this makes the check agree with registerEvent and unregisterEvent, which
        // hold the same lock.
        synchronized (this) {
            EventBus eventBus = EventBus.getDefault();
            return eventBus.isRegistered(request);
        }
    }

    /**
     * Only cmd 41 can divert a reply into a data load. Once LoadManage reports the limit for the
     * serial, the count is cleared and false is returned. Otherwise, if the command is still
     * stored with a uid, the timer stops, the receiver is re-registered for this serial, and true
     * tells the caller to wait for the load broadcast.
     */
    protected final boolean isUpdateData(long serial, int cmd) {
        boolean updateData = false;
        if (cmd == 41) {
            boolean isMaxLoad = LoadManage.getInstance().isMaxLoad(serial);
            if (isMaxLoad) {
                MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Can not load data because " + serial + " has been loaded more than 3 count");
                LoadManage.getInstance().clearLoadedCount(serial);
            } else {
                final CommandRequest oldCommand = mSerialCommands.get(serial);
                if (oldCommand != null && !TextUtils.isEmpty(oldCommand.getUid())) {
                    MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",command:" + oldCommand);
                    stopSendTask(serial);
                    initLoadReceiver();
                    // Unregistering first keeps the lazily created receiver registered at most
                    // once, bound to the newest serial.
                    unregisterReciever();
                    registerReciever(serial);
                    updateData = true;
                }
            }
        }
        return updateData;
    }

    protected boolean needProcess(long serial) {
        if (newSerialManage) {
            // New mode asks the shared tracker; old mode checks membership in mSerials under its
            // lock.
            return mSerialManage.isSerialPending(serial);
        } else {
            synchronized (mSerials) {
                return mSerials.contains(serial);
            }
        }
    }

    protected Message obtainMessage(int what) {
        // Makes sure the Handler exists before taking a message from its pool.
        initHandler();
        return mHandler.obtainMessage(what);
    }

    /**
     * 处理失败的情况
     */
    protected void onMainThreadFailResult(BaseEvent event) {
    }

    /**
     * 处理成功的情况
     */
    protected void onMainThreadSuccessResult(BaseEvent event) {
    }

    /**
     * EventBus calls this on a background thread because of its method name, and final keeps the
     * serial and cmd filter in force for every subclass. The request is stopped before any
     * callback, so a late tick or timeout for this serial finds it gone. A result of 0 first runs
     * the background hook, and then every accepted event is posted to the main thread.
     */
    public final void onEventBackgroundThread(BaseEvent baseEvent) {
        if (baseEvent != null && isProcessResult(baseEvent)) {
            stopRequest(baseEvent.getSerial());
            MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",event:" + baseEvent);
            if (baseEvent.getResult() == 0) {
                onBackgroundThreadSuccessResult(baseEvent);
            }
            initHandler();
            Message message = mHandler.obtainMessage(WHAT_RESULT);
            message.obj = baseEvent;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Returning true tells the load receiver that the subclass has consumed the loaded data, and
     * the command is not resent.
     */
    protected boolean onLoadDataSuccess(CommandRequest oldCommand) {
        return false;
    }

    /**
     * Runs on the thread that detected the failure, not the main thread, and is always paired with
     * a posted failure event.
     */
    protected void onAsyncException(String uid, long serial, int result) {
    }

    /**
     * 处理成功的情况
     */
    protected void onBackgroundThreadSuccessResult(BaseEvent event) {
    }

    /**
     * Receives every Handler message whose what is not WHAT_RESULT, such as those from sendMessage
     * and sendFailMessage.
     */
    protected void onHandleMessage(Message msg) {
    }

    /**
     * Records the attempt before starting, so isReconnect's limit counts it. The listener resends
     * the stored command or reports a failure, and it silently drops results for commands no
     * longer in mSerialCommands.
     */
    protected void reconnect(final CommandRequest command, int reconnectType) {
        reconnectHepler.recordReconnect(command);
        Reconnect reconnect = Reconnect.getInstance();
        ReconnectAction reconnectAction = getReconnectAction(command, reconnectType);
        final ReconnectListener reconnectListener = new ReconnectListener() {
            @Override
            public void onReRequestKeyResult(ReconnectAction action, int result) {
                if (action == null) {
                    MyLogger.kLog().e("mChildClassName:" + mChildClassName + ",ReconnectAction is null.action: is null");
                    return;
                }
                String uid = action.getUid();
                // An empty uid is replaced with "server" and written back to the action before it
                // is logged or reported.
                if (TextUtils.isEmpty(uid)) {
                    MyLogger.kLog().w("mChildClassName:" + mChildClassName + ",Could not found uid from " + action);
                    uid = "server";
                    action.setUid(uid);
                }
                MyLogger.commLog().d("mChildClassName:" + mChildClassName + ",Rerequest key,result is " + result + ",action:" + action);
                CommandRequest command = action.getCommand();
                if (mSerialCommands == null || !mSerialCommands.containsKey(getCommandMapKey(command))) {
                    MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",mSerialCommands" + mSerialCommands + " not contain server");
                    return;
                }
                CommandRequest oldCommand = mSerialCommands.remove(getCommandMapKey(command));
                if (result == 0) {
                    MyLogger.commLog().i("mChildClassName:" + mChildClassName + ",Request server key success.");
                    // A command lacking its subscriber or JSON cannot be rebuilt, so a success
                    // result is turned into failure 1 below.
                    if (oldCommand != null && oldCommand.getRequest() != null && oldCommand.getJsonObject() != null) {
                        CommandRequest newCommand = RequestFactory.sendSafely(mContext, oldCommand.getJsonObject(), oldCommand.getCmd(), oldCommand.getSerial(), null);
                        // The serial is forced back to the old one, so the entry in mSerials and
                        // the caller's view of the serial stay valid across the resend.
                        newCommand.setSerial(oldCommand.getSerial());
                        MyLogger.commLog().i("mChildClassName:" + mChildClassName + ",ready to request again.command:" + newCommand);
                        doRequestAsync(mContext, oldCommand.getRequest(), newCommand);
                        return;
                    }
                    result = 1;
                    MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",oldCommand:" + oldCommand);
                } else {
                    MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Fail to request server key");
                }
                callbackFail(uid, oldCommand, result);
                onAsyncException(uid, oldCommand == null ? 0 : oldCommand.getSerial(), result);
            }

            @Override
            public void onReconnectResult(ReconnectAction reconnectAction, int result, boolean isLocal) {
                MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",Reconnect result is " + result + ",isLocal:" + isLocal + "\nreconnectAction:" + reconnectAction);
                if (reconnectAction == null) {
                    MyLogger.kLog().e("mChildClassName:" + mChildClassName + ",ReconnectAction is null.action: is null");
                    return;
                }
                String uid = reconnectAction.getUid();
                CommandRequest command = reconnectAction.getCommand();
                Long mapKey = getCommandMapKey(command);
                if (mSerialCommands == null || !mSerialCommands.containsKey(mapKey)) {
                    MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",mSerialCommands" + mSerialCommands + " not contain " + mapKey);
                    return;
                }
                CommandRequest oldCommand = mSerialCommands.remove(mapKey);
                boolean validCommand = oldCommand != null && oldCommand.getRequest() != null && oldCommand.getJsonObject() != null;
                // A complete command whose serial has left mSerials was cancelled while
                // reconnecting, so it is dropped without a callback.
                if (validCommand && !mSerials.contains(oldCommand.getSerial())) {
                    MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",mSerials:" + mSerials + " not contain " + oldCommand);
                    return;
                }
                if (result == 0) {
                    MyLogger.commLog().i("mChildClassName:" + mChildClassName + "," + uid + " reconnect success.");
                    if (validCommand) {
                        RequestConfig requestConfig = oldCommand.getRequestConfig();
                        // State 2 rejects a local reconnect with failure 1. State 1 rejects a
                        // remote one, with 10349 unless canCallbackRemoteError is false; in that
                        // case the result stays 0 and the command is resent with a null config.
                        // Any other state sends the resend to the side that reconnected: target 0
                        // if local, 1 if remote.
                        int state = requestConfig.state;
                        if (state == 2) {
                            if (isLocal) {
                                MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",Not process reconnect result when callback on local but ask only server");
                                result = 1;
                                requestConfig = null;
                            }
                        } else if (state == 1) {
                            if (!isLocal) {
                                if (canCallbackRemoteError(oldCommand.getCmd())) {
                                    result = 10349;
                                }
                                MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",Not process reconnect result when callback on server but ask only local");
                                requestConfig = null;
                            }
                        } else {
                            if (isLocal) {
                                requestConfig.target = 0;
                            } else {
                                requestConfig.target = 1;
                            }
                        }
                        // Only a result still at 0 leads to a resend; a null requestConfig here
                        // lets sendSafely choose the routing.
                        if (result == 0) {
                            CommandRequest newCommand = RequestFactory.sendSafely(mContext, oldCommand.getJsonObject(), oldCommand.getCmd(), oldCommand.getSerial(), requestConfig);
                            newCommand.setSerial(oldCommand.getSerial());
                            MyLogger.commLog().d("mChildClassName:" + mChildClassName + "," + uid + " reconnect success,ready to request again.\ncommand:" + newCommand);
                            doRequestAsync(mContext, oldCommand.getRequest(), newCommand);
                            return;
                        }
                    } else {
                        MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",uid:" + uid + ",oldCommand:" + oldCommand);
                        result = 1;
                    }
                } else if (result == 8 && ProductManager.getInstance().isWifiDeviceByUid(uid) && validCommand) {
                    if (oldCommand.getCmd() == Cmd.VIHOME_CMD_CD) {//控制指令不重发，直接回调失败
                        callbackFail(uid, oldCommand, result);
                        onAsyncException(uid, oldCommand.getSerial(), result);
                        return;
                    } else {
                        CommandRequest newCommand = RequestFactory.sendSafely(mContext, oldCommand.getJsonObject(), oldCommand.getCmd(), oldCommand.getSerial(), null);
                        newCommand.setSerial(oldCommand.getSerial());
                        MyLogger.commLog().i("mChildClassName:" + mChildClassName + "," + uid + " offline but the operate out of coco,system think reconnect success,ready to request again." + "command:" + newCommand);
                        doRequestAsync(mContext, oldCommand.getRequest(), newCommand);
                        return;
                    }
                } else {
                    // Result 12 sends the user to login unless all three hold: the uid is a device
                    // uid other than "server", login succeeded, and socket mode is off for that
                    // uid.
                    if (result == 12) {
                        if (StringUtil.isEmpty(uid) || uid.equals("server")
                                || !UserManager.getInstance(mContext).isLoginSuccess() || !SocketModeCache.isSocketModeOff(mContext, uid)
                                ) {
                            AppTool.notifyMainToGoToLoginActivity();
                        }
                    } else if (result == 10349 && validCommand) {
                        RequestConfig currRequestConfig = oldCommand.getRequestConfig();
                        if (currRequestConfig != null && currRequestConfig.state != 1) {
                            result = 1;
                        }
                    }
                    MyLogger.commLog().e("mChildClassName:" + mChildClassName + "," + uid + " reconnect fail.");
                }
                // Reached on every failure not handled above; a null old command is reported with
                // serial 0.
                callbackFail(uid, oldCommand, result);
                onAsyncException(uid, oldCommand == null ? 0 : oldCommand.getSerial(), result);
            }

        };
        // The listener must be attached before reconnect is called, because the result is
        // delivered through the action.
        reconnectAction.setReconnectListener(reconnectListener);
        reconnect.reconnect(reconnectAction);
    }

    /**
     * Idempotent: an already registered subscriber is left alone. A registration exception is
     * logged rather than thrown, so the request is still sent but no reply reaches it through
     * EventBus.
     */
    protected void registerEvent(BaseRequest request) {
        synchronized (this) {
            if (!isRegisterEvent(request)) {
                try {
                    EventBus eventBus = EventBus.getDefault();
                    eventBus.register(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
    }

    /**
     * 正式请求
     */
    protected void request(CommandRequest command) {
        // Uses this instance as the EventBus subscriber that receives the reply.
        doRequestAsync(mContext, this, command);
    }

    /**
     * The error code travels in arg1, and the message is handled by onHandleMessage unless msgWhat
     * is WHAT_RESULT.
     */
    protected void sendFailMessage(int msgWhat, int errorCode) {
        MyLogger.kLog().w("what:" + msgWhat + ",errorCode:" + errorCode);
        initHandler();
        Message message = obtainMessage(msgWhat);
        message.arg1 = errorCode;
        mHandler.sendMessage(message);

    }

    protected void sendMessage(Message msg) {
        MyLogger.kLog().w("msg:" + msg);
        initHandler();
        mHandler.sendMessage(msg);
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseRequest setEventDataListener(EventDataListener listener) {
        this.eventDataListener = listener;
        return this;
    }

    public void setIRequestCommandCallback(IRequestCommandCallback iRequestCommandCallback) {
        mIRequestCommandCallback = iRequestCommandCallback;
    }

    /**
     * Unregisters first so no further reply is delivered, then cancels timers and clears all
     * serials, commands and reconnect counts.
     */
    public void stopProcessResult() {
        MyLogger.kLog().w(getClass().getSimpleName() + " stop request and stop process result");
        unregisterEvent(this);
        stopRequest();
    }

    /**
     * Order: timer, serial, stored command with its reconnect count, then the HMCommand entry.
     * Once this runs, needProcess is false and later events for the serial are ignored.
     */
    protected void stopRequest(long serial) {
        MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",Stop request which serial is " + serial + " on " + this);
        stopSendTask(serial);
        removeSerial(serial);
        if (mSerialCommands.containsKey(serial)) {
            CommandRequest command = mSerialCommands.remove(serial);
            if (command != null) {
                reconnectHepler.removeReconnect(command);
            }
        }
        // Also drops the command from the HMCommand singleton for this serial.
        HMCommand.getInstance().removeCommand(serial);
    }

    /**
     * Cancels only the timer; the serial stays recorded, so a reply arriving later is still
     * accepted.
     */
    protected void stopSendTask(long serial) {
        MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",serial:" + serial);
        stopTimer(serial);
    }

    protected void unregisterEvent(BaseRequest request) {
        synchronized (this) {
            // Unregisters only a registered subscriber, under the same lock as registerEvent.
            if (isRegisterEvent(request)) {
                EventBus eventBus = EventBus.getDefault();
                eventBus.unregister(request);
            }
        }
    }

    /**
     * Builds the event without a uid; compare the private overload, which sets one.
     */
    protected void callbackFail(int cmd, long serial, int result) {
        MyLogger.kLog().w("cmd:" + cmd + ",serial:" + serial + ",result:" + result);
        BaseEvent baseEvent = new BaseEvent(cmd, serial, result);
        initHandler();
        Message message = mHandler.obtainMessage(WHAT_RESULT);
        message.obj = baseEvent;
        mHandler.sendMessage(message);
    }

    protected CommandRequest getCommand(JSONObject json, RequestConfig requestConfig) {
        try {
            // A cmd of -1 is only logged; the packet is still built with it.
            if (cmd == -1) {
                MyLogger.kLog().e("cmd is error." + this);
            }
            long noSerial = RequestFactory.noSerial;
            // A JSONException yields null, which doRequestAsync reports as 10259.
            return RequestFactory.buildPacketWithRouting(mContext, json, cmd, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    protected JSONObject getRequestObject() {
        return null;
    }

    protected void sendMessage(int msgWhat, Object object) {
        MyLogger.kLog().w("what:" + msgWhat + ",object:" + object);
        initHandler();
        // The object travels in obj to onHandleMessage, unless msgWhat is WHAT_RESULT, in which
        // case a BaseEvent obj is split into success or failure.
        Message message = obtainMessage(msgWhat);
        message.obj = object;
        mHandler.sendMessage(message);
    }

    /**
     * 主线程处理失败情况
     */
    private void callbackFail(String uid, CommandRequest command, int errorCode) {
        // A null command gives cmd and serial -1; the uid is attached so the main-thread handler
        // can tell which target failed.
        MyLogger.kLog().w("uid:" + uid + ",errorCode:" + errorCode + ",command:" + command);
        BaseEvent baseEvent;
        if (command == null) {
            baseEvent = new BaseEvent(-1, -1L, errorCode);
        } else {
            baseEvent = new BaseEvent(command.getCmd(), command.getSerial(), errorCode);
        }
        baseEvent.setUid(uid);
        initHandler();
        Message message = mHandler.obtainMessage(WHAT_RESULT);
        message.obj = baseEvent;
        mHandler.sendMessage(message);
    }

    /**
     * Cancels every timer. In old mode it also removes every recorded serial from HMCommand and
     * empties mSerials; in new mode the shared tracker is left as is. Reconnect counts and stored
     * commands are cleared in both modes.
     */
    public void stopRequest() {
        MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",Stop all requests by " + getClass().getName());
        for (Map.Entry<Long, RequestTimer> entry : requestTimers.entrySet()) {
            RequestTimer requestTimer = entry.getValue();
            if (requestTimer != null) {
                requestTimer.cancel();
            }
        }

        if (!newSerialManage) {
            synchronized (mSerials) {
                for (Long serial : mSerials) {
                    HMCommand.getInstance().removeCommand(serial);
                }
                mSerials.clear();
            }
        }

        reconnectHepler.clearReconnectCounts();
        mSerialCommands.clear();
    }

    protected void sendMessage(int msgWhat, int arg1, Object object) {
        MyLogger.kLog().w("what:" + msgWhat + ",arg1:" + arg1 + ",object:" + object);
        initHandler();
        Message message = obtainMessage(msgWhat);
        // Carries both arg1 and obj to onHandleMessage.
        message.obj = object;
        message.arg1 = arg1;
        mHandler.sendMessage(message);
    }

    /**
     * 请求服务器异步处理
     */
    private void doRequestAsync(CommandRequest command) {
        // The timer drives the request: onAsyncTick sends or gives up on each tick, and
        // onRequestTimeout decides between reconnecting and failing. Values are captured as finals
        // for both callbacks.
        final byte[] bytes = command.getMessage();
        final long serial = command.getSerial();
        final RequestConfig requestConfig = command.getRequestConfig();
        final String uid = command.getUid();

        // 目标是指：0：本地，1：云端
        final int requestType = requestConfig.type;
        // Target 0 is local and anything else is treated as the server, which only affects logging
        // and the reconnect listener's routing.
        final boolean isLocal = requestConfig.target == 0;
        final RequestConf requestConf = requestConfig.requestConf;
        final RequestTimer requestTimer = new RequestTimer(requestConf) {
            @Override
            public void onAsyncTick() {
                int totalCount = requestConf.totalCount;
                // A totalCount of 0 means no attempts are left, so the request fails with 1.
                if (totalCount == 0) {
                    MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Fail to do request because the totalCount is " + totalCount);
                    stopSendTask(serial);
                    // 回调失败
                    callback(uid, serial, 1, command);
                    return;
                } else {
                    Context context = mContext;
                    boolean netWorkEnable = NetUtil.isNetworkEnable(context);
                    if (netWorkEnable || requestConfig.isNoNeedNetwork) {
                        // While the server is reconnecting, remote commands that allow reconnect
                        // are not sent, except heartbeat VIHOME_CMD_HB. Config type 1 just stops;
                        // other types queue a type-0 reconnect.
                        if (!isLocal && ReconnectTool.canReconnect(command.getCmd())
                                && Reconnect.getInstance().isServerReconnecting()) {
                            if (command.getCmd() != Cmd.VIHOME_CMD_HB) {
                                MyLogger.kLog().w("Server is reconnecting...,don't send socket." + "command:" + command.getJsonObject());
                                if (requestType == 1) {
                                    MyLogger.commLog().v("mChildClassName:" + mChildClassName + ",sendResult:1,Only do request.command:" + command);
                                    stopRequest(serial);
                                } else {
                                    stopSendTask(serial);
                                    reconnect(command, 0);
                                }
                                return;
                            }
                        }
                        // Stays 1 when there are no bytes, so a packet-less command takes the
                        // failure or reconnect path.
                        int sendResult = 1;
                        if (bytes != null) {
                            MyLogger.kLog().json(command.getJsonObject().toString(), 3);
                            sendResult = MinaSocket.getInstance().send(uid, bytes, requestConfig, serial);
                        }
                        // The request may have been stopped while the send was in progress; a
                        // cancelled serial is cleaned up without a callback.
                        if (!needProcess(serial)) {
                            MyLogger.commLog().e("请求已被取消。mChildClassName:" + mChildClassName + ",Reqeuset has been cannceled." + command);
                            stopRequest(serial);
                            return;
                        }
                        // Type 1 sends once and stops without waiting for a reply, whatever
                        // sendResult was.
                        if (requestType == 1) {
                            MyLogger.commLog().v("mChildClassName:" + mChildClassName + ",sendResult:" + sendResult + ",Only do request.command:" + command);
                            stopRequest(serial);
                            return;
                        }
                        int netConnect = NetUtil.judgeNetConnect(context);
                        // A lost connection overrides the send result with 10319 and skips
                        // reconnecting when the config needs the network.
                        if (netConnect == 0 && !requestConfig.isNoNeedNetwork) {
                            sendResult = 10319;
                        } else {
                            // On 0 the timer stays alive, and the reply, the next tick or
                            // onRequestTimeout decides what happens next.
                            if (sendResult == 0) {
                                MyLogger.commLog().d("mChildClassName:" + mChildClassName + ",Send command:" + command);
                                return;
                            }
                            // The reconnect-then-resend type 1 is tried before the plain type-0
                            // reconnect; the timer is stopped first so it cannot fire during the
                            // reconnect.
                            if (isReconnect(command)) {
                                if (isCanRequestAfterReconnectSocket(command)) {
                                    stopSendTask(serial);
                                    reconnect(command, 1);
                                    return;
                                } else if (isCanReconnect(command)) {
                                    stopSendTask(serial);
                                    reconnect(command, 0);
                                    return;
                                }
                            }
                        }
                        // Every send failure that does not reconnect is reported with its
                        // sendResult code.
                        String tag = isLocal ? "local" : "server";
                        MyLogger.commLog().e("mChildClassName:" + mChildClassName + "," + tag + " sendResult(" + sendResult + ")." + "command:" + command);
                        stopSendTask(serial);
                        callback(uid, serial, sendResult, command);

                    } else {
                        // No network while the config needs it: type 1 stops quietly, and other
                        // types fail with 10319.
                        checkMixPadNetwork(context, command);
                        if (requestType == 1) {
                            MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",sendResult:1,Only do request." + "command:" + command);
                            stopRequest(serial);
                        } else {
                            stopSendTask(serial);
                            callback(uid, serial, 10319, command);
                        }
                    }
                }
                MyLogger.kLog().d("onAsyncTick end requestTimer:" + this);
            }

            @Override
            public void onRequestTimeout() {
                MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",requestTimer:" + this + ",Request timeout.\n" + command);
                int result;
                int netConnect = NetUtil.judgeNetConnect(mContext);
                if (netConnect == 0 && !requestConfig.isNoNeedNetwork) {
                    result = 10319;
                } else {
                    int cmd = command.getCmd();
                    if (cmd == Cmd.VIHOME_CMD_CD && isCtrlOffline(command)) {
                        result = 10322;
                    } else {
                        if (!isCanReconnectSocket(uid, requestConfig)) {
                            MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",Could not reconnect " + uid + " because socket time less 10000 ms." + "cmd:" + cmd);
                        } else {
                            if (isCanRequestAfterReconnectSocket(command)) {
                                reconnect(command, 1);
                                return;
                            } else if (isCanReconnect(command)) {
                                reconnect(command, 0);
                                return;
                            }
                        }
                        result = 10322;
                    }
                }
                // Type 1 requests do not want a result, so a timeout is only logged.
                if (requestType == 1) {
                    MyLogger.kLog().d("本次请求不关心结果，不需要处理请求的结果.sendResult:" + result);
                    return;
                }
                String tag = isLocal ? "local" : "server";
                MyLogger.commLog().w("mChildClassName:" + mChildClassName + "," + tag + " sendResult(" + result + ")," + "this:" + this);
                callback(uid, serial, result, command);
            }
        };

        // Recorded before the timer starts so the first tick's needProcess check passes. stopTimer
        // then cancels any timer left under this serial by an earlier send that kept the same
        // serial.
        saveSerial(serial);

        stopTimer(serial);
        MyLogger.kLog().d("Start requestTimer " + requestTimer);
        // 将这个任务加入到任务集合
        requestTimers.put(serial, requestTimer);
        // 启动这个任务
        requestTimer.start();
        // In debug mode, listed command codes are mirrored to JsonDebugSender after the timer
        // starts.
        if (Conf.MODE_DEBUG_INTERFACE) {
            if (DebugUtil.isInIntList(cmd)) {
                JsonDebugSender.getInstance(mContext).send(command);
            }
        }
    }

    /**
     * 指令 15、197 不回调远程错误
     */
    private boolean canCallbackRemoteError(int cmd){
        // onReconnectResult uses this to pick between 10349 and resending when a local-only
        // request reconnected remotely.
        return cmd != Cmd.VIHOME_CMD_CD && cmd != Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE;
    }
}
