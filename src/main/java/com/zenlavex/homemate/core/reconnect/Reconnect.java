/*
 * Reconnect runs a queue of reconnect actions one at a time and reports each result to the
 * action's listener. reconnect() appends an action and starts work only when the queue was empty.
 * checkReconnect checks network, request state and stored credentials, arms a 35 s timeout, and
 * chooses the local hub path or the server path. doReconnect then tests a heartbeat, requests a
 * key or searches for gateways. Key results arrive through onHubKeyResult and onServerKeyResult
 * and end in checkCallback, which removes the head, calls back related queued actions, and starts
 * the next head. The static queue is guarded by LOCK_RECONNECT; the current action and cached
 * credentials are shared by every step.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.EncryptionUtil;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.model.account.RegisterCache;
import com.zenlavex.homemate.model.base.OnRequestHubKeyListener;
import com.zenlavex.homemate.model.base.OnRequestServerKeyListener;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.login.ClientLogin;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.CmdTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 重连机制，按队列依次处理重连动作<br/>
 * 包括服务器重连、网关重连和登录
 * <ul>
 * <li>检测当前网络是否可用</li>
 * <li>检测当前是否已登录服务器或网关</li>
 * <li>根据请求配置优先尝试局域网或服务器</li>
 * </ul>
 */
public class Reconnect implements OnRequestHubKeyListener, OnRequestServerKeyListener {

    /**
     * Lazily created singleton. It is volatile so the unlocked null check in getInstance sees a
     * fully built object once initObject publishes it.
     */
    private static volatile Reconnect sReconnect;
    /**
     * 重连超时时间35s
     */
    private static final int TIME_TIMEOUT = 35 * 1000;

    /**
     * Message code for the timeout. While a message with this code is pending, isReconnecting
     * reports that an action is being processed.
     */
    private static final int WHAT_TIMEOUT = 1;

    /**
     * 重连信息回调队列锁
     */
    private static final Object LOCK_RECONNECT = new Object();
    /**
     * FIFO of pending actions whose head is the action being worked on. Additions and removals
     * here are all made while holding LOCK_RECONNECT, from reconnect, checkCallback,
     * callbackNetError, checkCallbackOther and clear.
     */
    static volatile LinkedList<ReconnectAction> mReconnectQue = new LinkedList<>();

    /**
     * Action currently being driven, normally the queue head. Key and heartbeat results are
     * applied only to it, and checkCallback drops results whose uid does not match it.
     */
    volatile ReconnectAction mCurrentReconnectAction;
    /**
     * Runs on the main looper and carries only the timeout message; stopCheckReconnectTimeout
     * clears everything on it.
     */
    private Handler mHandler;
    /**
     * Login helper used after a hub or server key is obtained; cancel() also stops it.
     */
    private ClientLogin mClientLogin;

    public static final String SERVER = "server";

    /**
     * Full reconnect type: obtain a key, then log in; on the hub side this can involve a gateway
     * search.
     */
    private static final int LOGIN_TYPE_SEARCH = 0;
    /**
     * Key-only reconnect type: results go to onReRequestKeyResult instead of onReconnectResult,
     * and a successful server key is reported directly with no login.
     */
    private static final int LOGIN_TYPE_REQUEST_KEY = 1;

    /**
     * Cached credentials, re-read from UserCache in checkReconnect and before each login; the
     * server key request also uses userName.
     */
    private String userName;
    private String password;

    /**
     * 搜索局域网网关
     */
    private SearchGateway mSearchGateway;
    /**
     * Shared key requester. This object registers itself as a hub or server key listener for each
     * attempt and unregisters when the result arrives.
     */
    RequestKeyX mRequestKeyX;

    Context mContext;

    /**
     * Private so instances only come from initObject; it uses the application context, so the
     * singleton holds no shorter-lived context.
     */
    private Reconnect() {
        initReconnect(ViHomeApplication.getAppContext());
    }

    /**
     * 回调结果
     *
     * @param object     重连信息实例
     * @param result     回调结果
     * @param isOnlyTest 仅测试连接
     */
    private void callback(ReconnectAction object, int result, boolean isOnlyTest) {
        // Any delivered result cancels the pending timeout first. This removes every message on
        // the handler, not only WHAT_TIMEOUT.
        stopCheckReconnectTimeout();
        if (object != null && object.getReconnectListener() != null) {
            ReconnectListener reconnectListener = object.getReconnectListener();
            // The action's reconnect type chooses which listener method receives the result; the
            // key-only type gets no isOnlyTest flag.
            if (object.getReconnectType() == LOGIN_TYPE_REQUEST_KEY) {
                reconnectListener.onReRequestKeyResult(object, result);
            } else {
                reconnectListener.onReconnectResult(object, result, isOnlyTest);
            }
        }
    }

    /**
     * Fails every queued action that needs a network with 10319 and leaves local-only actions
     * queued. For example, queue [A needs net, B local-only] becomes [B] after A is called back.
     * Listeners run while LOCK_RECONNECT is held.
     */
    private void callbackNetError() {
        MyLogger.commLog().d("Net error,callback now");
        synchronized (LOCK_RECONNECT) {
            if (mReconnectQue != null && !mReconnectQue.isEmpty()) {
                // Matches are collected first because removing from the LinkedList while iterating
                // it with for-each would throw ConcurrentModificationException.
                List<ReconnectAction> needCallbacks = new ArrayList<>();
                for (ReconnectAction action : mReconnectQue) {
                    if (action != null && !action.isNoNeedNetwork()) {
                        needCallbacks.add(action);
                    }
                }
                if (CollectionUtils.isNotEmpty(needCallbacks)) {
                    for (ReconnectAction action : needCallbacks) {
                        callback(action, 10319, false);
                        mReconnectQue.remove(action);
                    }
                }
            }
        }
    }

    /**
     * 回调当前重连任务结果
     *
     * @param uid                   回调结果信息的设备唯一id
     * @param reconnectActionResult 回调结果
     * @param isOnlyTest            是否仅测试通信
     */
    final void checkCallback(String uid, int reconnectActionResult, boolean isOnlyTest) {
        // Completion point for the current action. It removes the head, delivers the result,
        // flushes network-dependent actions if the network is gone, completes related queued
        // actions, and then starts the next head. The steps must stay in this order so the next
        // action is chosen only after all removals.
        MyLogger.commLog().d("Before checkCallback " + uid + " reconnect result is "
                + reconnectActionResult + ",isLocal:" + isOnlyTest
                + "\nmCurrentReconnectAction:" + mCurrentReconnectAction);
        if (mCurrentReconnectAction != null) {
            String curUid = mCurrentReconnectAction.getUid();
            // A result for another uid, or a current action with a null uid, is logged and
            // ignored, so the queue does not advance.
            if (curUid != null && curUid.equals(uid)) {
                // Network state is sampled once so the result rewrite and the no-network flush use
                // the same value.
                int netType = NetUtil.judgeNetConnect(mContext);
                synchronized (LOCK_RECONNECT) {
                    if (!mReconnectQue.isEmpty()) {
                        try {
                            MyLogger.kLog().d("start-----------回调重连结果前队列");
                            for (ReconnectAction action : mReconnectQue) {
                                MyLogger.kLog().d(action);
                            }
                            MyLogger.kLog().d("end-------------回调重连结果前队列");
                            // Removes the head as the current action. checkReconnect only ever
                            // runs on the head, or on the action just added to an empty queue, so
                            // the two are the same.
                            mReconnectQue.removeFirst();
                        } catch (Exception e) {
                            MyLogger.commLog().e(e);
                        }
                    }
                }
                // Only the listener's copy of the result may be rewritten. For example, result 1
                // with netType 0 for an action that needs a network is delivered as 10319. A
                // success (0) is passed through even without a network.
                int callbackResult = reconnectActionResult;
                if (mCurrentReconnectAction != null
                        && !isNoNeedNetwork(mCurrentReconnectAction.getRequestConfig())
                        && reconnectActionResult != 0
                        && netType == 0) {
                    // 需要网络的动作在无网络时回调网络异常
                    callbackResult = 10319;
                }

                callback(mCurrentReconnectAction, callbackResult, isOnlyTest);

                // 无网络时回调所有需要网络的重连动作
                if (netType == 0) {
                    // With no network, every other queued action that needs one fails now instead
                    // of waiting for its turn.
                    callbackNetError();
                }

                synchronized (LOCK_RECONNECT) {
                    // Receives the original result, not the rewritten one, and runs under the lock
                    // because it iterates and removes queue entries.
                    checkCallbackOther(reconnectActionResult, isOnlyTest);
                }
                // When the queue is empty, the current action becomes null and processing stops
                // until reconnect() adds to an empty queue again.
                ReconnectAction nextDeviceAction = getNextReconnectAction();
                mCurrentReconnectAction = nextDeviceAction;
                if (mCurrentReconnectAction != null) {
                    checkReconnect(mCurrentReconnectAction);
                } else {
                    MyLogger.commLog().i("没有需要等待重连操作。nextReconnectAction：" + nextDeviceAction);
                }
            } else {
                MyLogger.commLog().e("checkCallback object is error.curUid:" + curUid
                        + ",uid:" + uid);
            }
        }
    }

    /**
     * 回调队列中与当前重连结果相关的其他重连动作
     *
     * @param reconnectActionResult 已发送的结果
     * @param isOnlyTest            是否本地通信
     */
    private void checkCallbackOther(int reconnectActionResult, boolean isOnlyTest) {
        // Delivers the current result to queued actions whose outcome it already settles, so they
        // finish without their own attempt. Selection depends on success or failure, on the
        // current action's state (1 only local, 2 only remote, 0 either) and on isNoNeedNetwork.
        // The uid is non-null here because checkCallback proceeds only on a matching uid.
        if (mCurrentReconnectAction == null) {
            MyLogger.kLog().e("mCurrentReconnectAction is null");
            return;
        }
        RequestConfig curRequestConfig = mCurrentReconnectAction.getRequestConfig();
        if (curRequestConfig == null) {
            MyLogger.kLog().e("curRequestConfig is null");
            return;
        }
        int curDeviceState = curRequestConfig.state;
        String uid = mCurrentReconnectAction.getUid();
        ArrayList<ReconnectAction> needCallbackList = new ArrayList<>();
        if (reconnectActionResult == 0) {
            // A local-only success completes only actions for the same uid with state 1 and the
            // same isNoNeedNetwork flag.
            if (curDeviceState == 1) {
                for (ReconnectAction action : mReconnectQue) {
                    if (uid.equals(action.getUid())) {
                        RequestConfig requestConfig = action.getRequestConfig();
                        if (requestConfig != null) {
                            if (requestConfig.state == curDeviceState
                                    && curRequestConfig.isNoNeedNetwork == requestConfig.isNoNeedNetwork) {
                                needCallbackList.add(action);
                            }
                        } else {
                            MyLogger.kLog().e("requestConfig is null.");
                        }
                    }
                }
            } else if (curDeviceState == 2) {
                // A remote-only success completes every action with state 2 or 0 for any uid. For
                // example, queue [B state 0, C state 1, D state 2] leaves only C.
                for (ReconnectAction action : mReconnectQue) {
                    RequestConfig requestConfig = action.getRequestConfig();
                    if (requestConfig != null) {
                        int state = requestConfig.state;
                        if (state == 2
                                || state == 0) {
                            needCallbackList.add(action);
                        }
                    } else {
                        MyLogger.kLog().e("requestConfig is null.");
                    }
                }
            } else {
                // State 0 success, limited to actions with the same isNoNeedNetwork flag. When the
                // success came from a local test, only same-uid actions with state 0 or 1
                // complete; otherwise any uid with state 0 or 2 completes.
                for (ReconnectAction action : mReconnectQue) {
                    String uid1 = action.getUid();
                    RequestConfig requestConfig = action.getRequestConfig();
                    if (requestConfig != null) {
                        int state = requestConfig.state;
                        //过滤不需要网络与需要网络的action
                        if (curRequestConfig.isNoNeedNetwork == requestConfig.isNoNeedNetwork) {
                            if (isOnlyTest) {
                                //仅局域网测试通信
                                if (StringUtil.isEqual(uid, uid1)) {
                                    if (state == 0
                                            || state == 1) {
                                        needCallbackList.add(action);
                                    }
                                }
                            } else {
                                if (state == 0
                                        || state == 2) {
                                    needCallbackList.add(action);
                                }
                            }
                        }
                    } else {
                        MyLogger.kLog().e("requestConfig is null.");
                    }
                }
            }
        } else {
            // Failure branch. With no network, or a 10319 result, every network-requiring action
            // fails in the else path below. Local-only actions, and all actions while the network
            // is up, are filtered by the rules that follow.
            int netType = NetUtil.judgeNetConnect(mContext);
            boolean isNoNetAction = false;
            if (netType == 0 || reconnectActionResult == 10319) {
                isNoNetAction = true;
            }
            for (ReconnectAction action : mReconnectQue) {
                String uid1 = action.getUid();
                RequestConfig requestConfig = action.getRequestConfig();
                if (requestConfig != null) {
                    int state = requestConfig.state;
                    if (!isNoNetAction
                            || requestConfig.isNoNeedNetwork) {
                        // A failed local-only current action takes down only same-uid local-only
                        // actions.
                        if (curRequestConfig.isNoNeedNetwork) {
                            if (requestConfig.isNoNeedNetwork
                                    && StringUtil.isEqual(uid, uid1)) {
                                //过滤uid相同且无需通信的其他action
                                needCallbackList.add(action);
                            }
                        } else {
                            //需要通信的action（与网关及与服务器）
                            if (!requestConfig.isNoNeedNetwork) {
                                // A failed local-only-with-network attempt settles only same-uid
                                // actions that are also state 1.
                                if (curDeviceState == 1) {
                                    if (state == 1
                                            && StringUtil.isEqual(uid, uid1)) {
                                        needCallbackList.add(action);
                                    }
                                } else if (curDeviceState == 2) {
                                    // After a remote-only failure, every state 2 action fails.
                                    // State 0 actions fail only when netType is 2, the mobile
                                    // case; otherwise they stay queued for their own attempt.
                                    if (state == 2) {
                                        needCallbackList.add(action);
                                    } else if (state == 0
                                            && netType == 2) {
                                        needCallbackList.add(action);
                                    }
                                } else {
                                    // A failed state 0 attempt fails all state 0 and 2 actions,
                                    // plus same-uid actions of any other state.
                                    if (state == 2
                                            || state == 0) {
                                        needCallbackList.add(action);
                                    } else {
                                        if (StringUtil.isEqual(uid, uid1)) {
                                            needCallbackList.add(action);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        //无网时需要网络的其他动作，做重连失败回调。
                        needCallbackList.add(action);
                    }
                } else {
                    MyLogger.kLog().e("requestConfig is null.");
                }
            }
        }
        MyLogger.commLog().i("All other reconnect callback actions:" + needCallbackList.size());
        if (!needCallbackList.isEmpty()) {
            MyLogger.kLog().d("start----------回调的其他重连");
            for (ReconnectAction action : needCallbackList) {
                MyLogger.kLog().d(action);
            }
            MyLogger.kLog().d("end------------回调的其他重连");
            for (ReconnectAction action : needCallbackList) {
                // Uses the original result, so actions completed here can receive a different code
                // than the current action if checkCallback rewrote it to 10319.
                callback(action, reconnectActionResult, isOnlyTest);
                try {
                    mReconnectQue.remove(action);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
    }

    /**
     * 检查重连状态并做配置，开启重连机制
     *
     * @param reconnectAction 默认当前执行重连信息
     */
    private void checkReconnect(ReconnectAction reconnectAction) {
        // Starts processing one action. It can replace the argument with the new queue head when
        // the network is down, and it either finishes the action at once through checkCallback or
        // arms the timeout and dispatches to doReconnect.
        boolean isFind = false;
        MyLogger.commLog().d("reconnectAction:" + reconnectAction);
        int netType = NetUtil.judgeNetConnect(mContext);
        if (netType == 0) {
            // 无网络时回调所有需要网络的重连动作，再处理队列中下一个
            callbackNetError();
            // After the flush, the head can be a different, local-only action; that one becomes
            // current instead of the argument.
            ReconnectAction nextDeviceAction = getNextReconnectAction();
            MyLogger.kLog().d("网络异常，回调所有需要网络环境才能操作的重连动作。当前重连动作：" + nextDeviceAction);
            mCurrentReconnectAction = nextDeviceAction;
            isFind = (mCurrentReconnectAction != null);
            if (!isFind) {
                MyLogger.commLog().i("没有需要等待重连操作");
                return;
            }
        } else {
            mCurrentReconnectAction = reconnectAction;
        }
        String uid = mCurrentReconnectAction.getUid();
        RequestConfig curRequestConfig = mCurrentReconnectAction.getRequestConfig();
        // Without a config the action cannot be routed, so it is finished with result 1 and
        // checkCallback moves on to the next head.
        if (curRequestConfig == null) {
            MyLogger.kLog().e("requestConfig is null.");
            checkCallback(uid, 1, false);
            return;
        }
        int state = curRequestConfig.state;

        //处于移动网络,但执行action仅限本地，所以返回重连失败事件
        if (netType == 2 && state == 1
                && !curRequestConfig.isNoNeedNetwork) {
            MyLogger.kLog().d("连接移动网络，但当前请求只能与主机通信，回调：仅限本地操作");
            // On mobile data an action that is only local but needs a network cannot reach the
            // hub. It gets 10349 when CmdTool allows a remote-error message for its command,
            // otherwise 1.
            int result;
            if (isRemoteError(mCurrentReconnectAction)) {
                result = 10349;
            } else {
                result = 1;
            }
            checkCallback(uid, result, false);
            return;
        }

        // Credentials are read fresh for each action because the cached user can change between
        // actions.
        userName = UserCache.getCurrentUserName(mContext);
        password = UserCache.getMd5Password(mContext, userName);
        if (mCurrentReconnectAction.getReconnectType() == LOGIN_TYPE_SEARCH
                && (StringUtil.isEmpty(userName)
                || (StringUtil.isEmpty(password)
                && RegisterCache.getRegisterType(userName) != 8))) {
            // 密码为空时仅允许注册类型为8的账号继续重连
            MyLogger.kLog().w("重连发现账号密码异常");
            // Search-type actions need a user name and a password; an empty password is accepted
            // only for register type 8. Key-only actions skip this check.
            checkCallback(uid, 12, false);
            return;
        }
        // The timeout is armed only once the action will actually try a connection; early exits
        // above never start it.
        checkReconnectTimeout();

        // For example, state 0 with target 0 on netType 1 goes local; the same action with target
        // 1 goes to the server; state 0 with isNoNeedNetwork always goes local.
        boolean isTestLocalComm = isTryLocalFirst(netType, curRequestConfig);

        // Writes the chosen target as both target and originalTarget, so key-failure fallbacks
        // know where this attempt started.
        setCurrentReconnectActionRequestTarget(isTestLocalComm ? 0 : 1);

        doReconnect(mCurrentReconnectAction, uid, isTestLocalComm);
    }

    private void checkReconnectTimeout() {
        // 开启重连超时检测
        stopCheckReconnectTimeout();
        // Clearing first leaves exactly one pending timeout, and calling this again restarts the
        // 35 s window.
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIME_TIMEOUT);

    }

    /**
     * Builds a local heartbeat config with state 1, type 2 and target 0, carrying over the
     * action's isNoNeedNetwork flag, and hands the test to HubHeartbeatCallback.
     */
    private void doHubHeartbeat(ReconnectAction reconnectAction, String uid) {
        MyLogger.kLog().i("Test hub heartbeat is ok?");
        // 本地心跳测试
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.state = 1;
        // 心跳
        requestConfig.type = 2;
        requestConfig.target = 0;
        if (reconnectAction != null && reconnectAction.getRequestConfig() != null) {
            requestConfig.isNoNeedNetwork = reconnectAction.getRequestConfig().isNoNeedNetwork;
        }
        HubHeartbeatCallback hubHeartbeatCallback = new HubHeartbeatCallback(this, mContext,
                reconnectAction);
        hubHeartbeatCallback.startHubHeartbeat(uid, requestConfig);
    }

    /**
     * 重连
     *
     * @param deviceAction    重连动作
     * @param uid             设备uid
     * @param isTestLocalComm 测试本地通信（测试心跳）
     */
    final void doReconnect(ReconnectAction deviceAction, String uid, boolean isTestLocalComm) {
        // Four paths: local with the hub already logged in goes to the hub heartbeat, otherwise to
        // hub reconnect; remote with the server connected and logged in goes to the server
        // heartbeat, otherwise to server reconnect. onHubKeyResult also calls this to fall back to
        // the server.
        if (isTestLocalComm) {
            //当前用户已经登录网关
            if (canTestHubHeartbeat(mContext, uid)) {
                doHubHeartbeat(deviceAction, uid);
            } else {
                reconnectHub(deviceAction, uid);
            }
        } else {
            //当前用户已登陆服务器
            if (canTestServerHeartbeat()) {
                doServerHeartbeat(deviceAction, uid);
            } else {
                reconnectServer(deviceAction);
            }

        }
    }

    /**
     * 申请服务器密钥进行重连
     */
    private void doReconnectServerKey() {
        // Key request for the full reconnect path; the key-only path in reconnectServer passes
        // different flags and the action's isObtainServerDomain instead.
        MyLogger.commLog().d();
        mRequestKeyX.requestServerKey(userName, true, false, null);
    }

    /**
     * Results of the search are handled by the GatewaySearchHandler created in initSearchGateway.
     */
    private void doSearchGateway() {
        // 搜索网关进行登陆
        mSearchGateway.search();
    }

    /**
     * Remote counterpart of doHubHeartbeat, using state 2 and target 1, with the outcome handled
     * by ServerHeartbeatCallback.
     */
    private void doServerHeartbeat(ReconnectAction deviceAction, String uid) {
        MyLogger.kLog().d("Test server heartbeat is ok ?");
        // 远程心跳测试
        RequestConfig config = new RequestConfig();
        config.state = 2;
        config.type = 2;
        config.target = 1;
        ServerHeartbeatCallback callback = new ServerHeartbeatCallback(this, mContext, uid, deviceAction);
        callback.startServerHeartbeat(config);
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static Reconnect getInstance() {
        if (sReconnect == null) {
            initObject();
        }
        return sReconnect;
    }

    /**
     * Only peeks at the head. Removal happens in checkCallback, callbackNetError,
     * checkCallbackOther and clear.
     */
    private ReconnectAction getNextReconnectAction() {
        synchronized (LOCK_RECONNECT) {
            if (!mReconnectQue.isEmpty()) {
                return mReconnectQue.getFirst();
            }
        }
        return null;
    }

    private void initHandler() {
        // Bound to the main looper, so timeout messages are handled on the main thread whichever
        // thread started the reconnect.
        mHandler = new ReconnectTimeoutHandler(this, Looper.getMainLooper());
    }

    private void initLogin() {
        mClientLogin = new ReconnectLoginCallback(this, mContext);
    }

    /**
     * Second null check under the lock, so concurrent first calls still create a single instance;
     * the queue lock doubles as the creation lock.
     */
    private static void initObject() {
        synchronized (LOCK_RECONNECT) {
            if (sReconnect == null) {
                sReconnect = new Reconnect();
            }
        }
    }

    /**
     * 初始化重连机制
     *
     * @param context 当前上下文
     */
    private void initReconnect(Context context) {
        // The context is set first because the search handler, key requester and login helper all
        // receive it when created.
        mContext = context;
        initSearchGateway();
        initRequestKey();
        initLogin();
        initHandler();
    }

    private void initRequestKey() {
        mRequestKeyX = RequestKeyX.getInstance(mContext);
    }

    private void initSearchGateway() {
        mSearchGateway = new GatewaySearchHandler(this, mContext);
    }

    private boolean isEmptyReconnectQueue() {
        synchronized (LOCK_RECONNECT) {
            return mReconnectQue == null || mReconnectQue.isEmpty();
        }
    }

    /**
     * 判断是否找到在局域网内的网关
     *
     * @param uid         uid
     * @param gatewayList 网关列表
     * @return true:找到，false：没有找到
     */
    final boolean isFoundDeviceAtLocal(String uid, List<GatewayInfo> gatewayList) {
        // Linear scan by uid; a null or empty list gives false.
        if (CollectionUtils.isNotEmpty(gatewayList)) {
            for (GatewayInfo gateway : gatewayList) {
                if (StringUtil.isEqual(uid, gateway.uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否无需网络传输设备的命令
     *
     * @param requestConfig 请求配置
     * @return true:不需要网络（仅使用本地网络通信）
     */
    private boolean isNoNeedNetwork(RequestConfig requestConfig) {
        // A null config counts as needing a network.
        if (requestConfig != null && requestConfig.isNoNeedNetwork) {
            return true;
        }
        return false;
    }

    /**
     * 表示当前重连机制是否在处理重连。
     * 是则当前有重连信息执行，否则无
     *
     * @return true 为是，否则false
     */
    private boolean isReconnecting() {
        // True from the moment checkReconnect arms the timeout until a result callback, cancel(),
        // or the timeout message itself clears it.
        if (mHandler.hasMessages(WHAT_TIMEOUT)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前命令请求类型是否可提示为远程错误
     *
     * @param action 重连动作
     * @return true：当前命令类型为可提示为远程错误
     */
    final boolean isRemoteError(ReconnectAction action) {
        // A null action is never reported as a remote error.
        return action != null && CmdTool.isCanToastRemoteError(action.getCommand());
    }

    /**
     * 服务器是否已经登陆
     *
     * @return true: 已经登陆服务器
     */
    final boolean isServerLogined() {
        // Needs both a connected server socket and login status 0 for the cached userName. This
        // differs from canTestServerHeartbeat, which checks UserManager instead.
        boolean isServerSusscss = MinaSocket.getInstance().isServerConnected();
        return isServerSusscss && (UserCache.getLoginStatus(mContext, userName) == 0);
    }

    /**
     * 根据网络类型及请求配置信息判断是否当前请求可根据网络配置优先发送局域网网络请求
     *
     * @param netType       网络类型
     * @param requestConfig 请求配置
     * @return true：对于当前请求可优先尝试发送局域网请求
     */
    private boolean isTryLocalFirst(int netType, RequestConfig requestConfig) {
        // State 1 is always local and state 2 always remote. State 0 goes local when no network is
        // needed, or when the target is the hub and netType is 1. Any other state goes to the
        // server.
        int state = requestConfig.state;
        if (state == 1) {
            return true;
        } else if (state == 2) {
            return false;
        } else if (state == 0) {
            // 无需网络，或目标为网关且当前为局域网时优先本地
            return requestConfig.isNoNeedNetwork
                    || (requestConfig.target == 0 && netType == 1);
        }
        return false;
    }

    final void queryHubOnline() {
        ReconnectHubStatusCallback hubStatusCallback = new ReconnectHubStatusCallback(this);
        // Queries the hub status for the current family; ReconnectHubStatusCallback handles the
        // reply.
        hubStatusCallback.queryHubOnlineStatus(FamilyManager.getCurrentFamilyId());
    }

    /**
     * 执行搜索局域网网关内是否存在当前uid的设备
     *
     * @param action 重连动作
     * @param uid    设备uid
     */
    final void reconnectHub(ReconnectAction action, String uid) {
        // Resets the target to the hub. An action that needs a network, is local-only, and has no
        // wifi or ethernet is finished at once. Local-only actions that need no network request
        // the hub key directly; all others search the LAN.
        if (action != null) {
            //重置目标;
            setTarget(action, 0);
            action.setCurrentTarget(0);
            //查看action是否需要网络
            if (action.getRequestConfig().isNoNeedNetwork) {
                //无需外网时直接申请网关密钥
            } else {
                //需要通信,但未连接wifi且当前action为仅限本地,结束重连
                if (!NetUtil.isWifiOrEthernet(mContext) && action.getRequestConfig().state == 1) {
                    // Same result choice as in checkReconnect: 10349 for commands allowed a
                    // remote-error message, otherwise 1.
                    MyLogger.kLog().d("设置了仅限本地操作，但当前网络非wifi或者网线，结束重连");
                    int result;
                    if (isRemoteError(action)) {
                        result = 10349;
                    } else {
                        result = 1;
                    }
                    checkCallback(uid, result, false);
                    return;
                }
            }
            // Marks the attempt as search-type, so a later hub key failure takes the search branch
            // of onHubKeyResult rather than retrying the search.
            action.setLoginType(LOGIN_TYPE_SEARCH);
            if (action.getRequestConfig().isNoNeedNetwork) {
                //仅局域网通信动作优先申请网关密钥
                mRequestKeyX.addRequestHubKeyListener(this);
                // The listener is registered before the request so the result cannot arrive
                // unheard; onHubKeyResult removes it.
                mRequestKeyX.requestHubKey(uid, true, RequestConfig.getOnlyLocalConfig(true));
            } else {
                // 重新搜索网关
                doSearchGateway();
            }
        } else {
            MyLogger.kLog().w("reconnectAction is null.uid:" + uid);
        }
    }

    /**
     * 重连服务器
     *
     * @param action 重连动作
     */
    final void reconnectServer(ReconnectAction action) {
        // Guarded on the current action but works on the argument; callers pass the current
        // action. Registering first ensures onServerKeyResult sees the reply.
        if (mCurrentReconnectAction != null) {
            //重连服务器,监听服务器密钥请求结果
            mRequestKeyX.addRequestServerKeyListener(this);
            //重置当前目标为服务器
            setTarget(action, 1);
            action.setCurrentTarget(1);
            //单独请求服务器密钥的重连
            if (mCurrentReconnectAction.getReconnectType() == LOGIN_TYPE_REQUEST_KEY) {
                mRequestKeyX.requestServerKey(userName,
                        false, action.isObtainServerDomain, null);
            } else {
                doReconnectServerKey();
            }
        }
    }

    /**
     * 取消监听重连申请流程回调.
     *
     * @param isHubRequest 是否取消hub重连
     */
    private void removeRequestKeyListener(boolean isHubRequest) {
        // No-op before the key requester exists.
        if (mRequestKeyX != null) {
            if (isHubRequest) {
                mRequestKeyX.removeRequestHubKeyListener(this);
            } else {
                mRequestKeyX.removeRequestServerKeyListener(this);
            }

        }
    }

    /**
     * 上报token
     */
    final void reportToken() {
        // Starts a token report through ReconnectTokenReportCallback.
        ReconnectTokenReportCallback reportCallback = new ReconnectTokenReportCallback(this, mContext);
        reportCallback.startTokenReport();
    }

    /**
     * 重置当前执行重连动作的通信目标类型
     *
     * @param target 0为本地，1为远程（服务器）
     */
    private void setCurrentReconnectActionRequestTarget(int target) {
        // A config on the command takes precedence over the action's own config and is then
        // installed as the action's config. With no config at all, only a log line is written.
        if (mCurrentReconnectAction != null) {

            CommandRequest command = mCurrentReconnectAction.getCommand();
            RequestConfig requestConfig;
            if (command != null) {
                //CommandRequest不为空则以该requestConfig为准
                requestConfig = command.getRequestConfig();
            } else {
                requestConfig = mCurrentReconnectAction.getRequestConfig();
            }
            if (requestConfig != null) {
                requestConfig.target = target;
                requestConfig.originalTarget = target;
                mCurrentReconnectAction.setRequestConfig(requestConfig);
            } else {
                MyLogger.kLog().e("requestConfig is null.");
            }
        }
    }

    /**
     * 重置当前目标
     *
     * @param currentAction 重连动作
     * @param targetType    0为网关，1为服务器
     */
    final void setTarget(ReconnectAction currentAction, int targetType) {
        // Changes only target; originalTarget stays as set at the start, so fallbacks can still
        // tell which side was tried first.
        RequestConfig requestConfig = currentAction.getRequestConfig();
        if (requestConfig != null) {
            requestConfig.target = targetType;
        } else {
            MyLogger.kLog().w("requestConfig is null." + currentAction);
        }
    }

    private void stopCheckReconnectTimeout() {
        if (mHandler != null) {
            // Clears every callback and message on the handler, which here is only the timeout.
            mHandler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * 是否可以测试网关通信（网关是否登录成功）
     *
     * @param context 上下文
     * @param uid     网关uid
     */
    public boolean canTestHubHeartbeat(Context context, String uid) {
        // True when the hub reports a successful local login for this uid, which lets doReconnect
        // test a heartbeat instead of logging in again.
        return UserManager.isHubLocalLoginSuccess(context, uid);
    }

    /**
     * 是否可以测试服务器通信（服务器是否登陆）
     */
    public boolean canTestServerHeartbeat() {
        // Requires both a connected server socket and a successful login in UserManager.
        return MinaSocket.getInstance().isServerConnected() && UserManager.getInstance(mContext).isLoginSuccess();
    }

    /**
     * 停止所有重连
     */
    public void cancel() {
        // Stops the search, pending key requests, key listeners, login and timeout, then empties
        // the queue. No listener is called for the dropped actions.
        MyLogger.kLog().e("取消所有重连");
        if (mSearchGateway != null) {
            mSearchGateway.stopSearch();
        }
        mRequestKeyX.cancelAllRequestKey();
        removeRequestKeyListener(true);
        removeRequestKeyListener(false);
        if (mClientLogin != null) {
            mClientLogin.cancelLogin();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clear();
    }


    /**
     * 清空所有重连队列
     */
    public void clear() {
        // Drops all queued actions without calling their listeners.
        synchronized (LOCK_RECONNECT) {
            mReconnectQue.clear();
        }
    }

    /**
     * 判断当前是否处在服务器重连机制中
     *
     * @return true 处在重连服务器 false 不在重连机制中或处在重连机制中但不是重连服务器
     */
    public boolean isServerReconnecting() {
        // True only while the timeout is pending, the queue is not empty, and the current action's
        // target is the server.
        synchronized (LOCK_RECONNECT) {
            if (isReconnecting()) {
                if (!mReconnectQue.isEmpty() && mCurrentReconnectAction != null) {
                    RequestConfig requestConfig = mCurrentReconnectAction.getRequestConfig();
                    if (requestConfig != null) {
                        if (requestConfig.target == 1) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }


    }


    /**
     * Handles a hub key reply for the current action. Replies are ignored for remote-only actions
     * or while the target is the server, and the listener then stays registered. On success it
     * logs in; on failure it falls back to a search or the server, or finishes the action,
     * depending on the login type, network and state.
     */
    @Override
    public void onHubKeyResult(String uid, String hubKey, int result) {
        MyLogger.commLog().d("uid:" + uid + ",result:" + result + ",hasKey:" + (hubKey != null));
        if (mCurrentReconnectAction == null) {
            MyLogger.commLog().e("mCurrentReconnectAction is null");
            return;
        }
        RequestConfig requestConfig = mCurrentReconnectAction.getRequestConfig();
        if (requestConfig != null) {
            if (requestConfig.state == 2) {
                MyLogger.kLog().e("当前重连action仅仅支持远程操作，不处理申请网关密钥结果。" + mCurrentReconnectAction);
                return;
            } else if (requestConfig.target != 0) {
                MyLogger.kLog().e("当前重连action正在跟服务器通信，不处理申请网关密钥结果。" + mCurrentReconnectAction);
                return;
            }
        }

        // Unregisters so further hub key replies are not received until reconnectHub registers
        // again.
        removeRequestKeyListener(true);
        //需要网络的动作申请网关密钥失败时更改socket模式
        if (result != 0
                && requestConfig != null
                && !requestConfig.isNoNeedNetwork) {
            // Only actions that need a network change the cached socket mode for this uid when the
            // key fails.
            SocketModeCache.setSocketMode(mContext, uid, 1);
        }

        int loginType = mCurrentReconnectAction.getLoginType();
        // Credentials are re-read before logging in. LoginParam decides between a hub login with a
        // local config, which keeps the action's isNoNeedNetwork, and a remote config.
        if (result == 0) {
            userName = UserCache.getCurrentUserName(mContext);
            password = UserCache.getMd5Password(mContext, userName);
            LoginParam loginParam = LoginParam.getLoginHubParam(uid, userName, password,
                    FamilyManager.getCurrentFamilyId());
            RequestConfig rerequestConfig;
            if (loginParam.isLoginHub()) {
                rerequestConfig = RequestConfig.getOnlyLocalConfig();
                if (mCurrentReconnectAction.getRequestConfig() != null) {
                    rerequestConfig.isNoNeedNetwork = mCurrentReconnectAction.getRequestConfig().isNoNeedNetwork;
                }
            } else {
                rerequestConfig = RequestConfig.getOnlyRemoteConfig();
            }
            mClientLogin.login(loginParam, rerequestConfig);
        } else {
            // Key-only failure. On wifi or ethernet it switches to search-type and searches.
            // Otherwise a local-only action ends with 10349 or 1, and other actions depend on the
            // server login.
            if (loginType == LOGIN_TYPE_REQUEST_KEY) {
                // 申请网关密钥失败
                MyLogger.commLog().w("Request " + uid + " key is failed,try do search ");
                if (NetUtil.isWifiOrEthernet(mContext)) {
                    //切换为搜索网关方式重连
                    mCurrentReconnectAction.setLoginType(LOGIN_TYPE_SEARCH);
                    doSearchGateway();
                } else {//未连上wifi或网线
                    if (requestConfig.state == 1) {
                        //仅限本地操作直接回调
                        int judgementRes;
                        if (isRemoteError(mCurrentReconnectAction)) {
                            judgementRes = 10349;
                        } else {
                            judgementRes = 1;
                        }
                        checkCallback(uid, judgementRes, false);
                    } else {
                        // Without a server login, an action that started at the hub retries
                        // through the server; one that started at the server ends with 1. With a
                        // server login already in place, the action is reported as success (0).
                        if (!isServerLogined()) { //未登录服务器
                            if (requestConfig.originalTarget == 0) {
                                //原始目标为网关，进行服务器重连
                                MyLogger.commLog().w("Request " + uid + " key fail and user not login server,try server.");
                                setTarget(mCurrentReconnectAction, 1);
                                mCurrentReconnectAction.setCurrentTarget(1);
                                doReconnect(mCurrentReconnectAction, uid, false);
                            } else {
                                MyLogger.kLog().w("服务器、本地均重连失败，回调重连结果");
                                checkCallback(uid, 1, false);
                            }
                        } else {//已登录服务器
                            MyLogger.commLog().w("Request " + uid + " key fail and server is not login,checkCallback fail now.");
                            checkCallback(uid, 0, false);
                        }
                    }
                }
            } else {
                // Search-type failure: a state 0 action follows the same server fallback as above,
                // while a state 1 or 2 action is given the raw key result.
                if (requestConfig.state == 0) {
                    if (!isServerLogined()) { //未登录服务器
                        if (requestConfig.originalTarget == 0) {
                            //原始目标为网关，进行服务器重连
                            MyLogger.commLog().w("Request " + uid + " key fail and user not login server,try server.");
                            setTarget(mCurrentReconnectAction, 1);
                            mCurrentReconnectAction.setCurrentTarget(1);
                            doReconnect(mCurrentReconnectAction, uid, false);
                        } else {
                            MyLogger.commLog().w("Request " + uid + " key fail and server is not login,checkCallback fail now");
                            checkCallback(uid, 1, false);
                        }
                    } else {//已登录服务器
                        MyLogger.commLog().i("Request " + uid + " key fail but user has been logined server,checkCallback success now.");
                        checkCallback(uid, 0, false);
                    }
                } else {//回调当前重连失败结果
                    checkCallback(uid, result, false);
                }
            }
        }
    }


    /**
     * Handles a server key reply for the current action, ignoring it for local-only actions or
     * while the target is the hub. The key is only logged after passing through EncryptionUtil.
     * Key-only actions get the result directly; a success logs in to the server; a failure may
     * fall back to the hub.
     */
    @Override
    public void onServerKeyResult(String key, int result) {
        String encryptedKey = EncryptionUtil.encryptedString(true, key);
        MyLogger.commLog().d("server result:" + result + ",key:" + encryptedKey);
        if (mCurrentReconnectAction == null) {
            MyLogger.commLog().e("mCurrentReconnectAction is null");
            return;
        }
        RequestConfig requestConfig = mCurrentReconnectAction.getRequestConfig();
        if (requestConfig != null) {
            if (requestConfig.state == 1) {
                MyLogger.kLog().e("当前重连action仅仅支持本地操作，不处理申请服务器密钥结果。" + mCurrentReconnectAction);
                return;
            } else if (requestConfig.target != 1) {
                MyLogger.kLog().e("当前重连action正在跟网关通信，不处理申请服务器密钥结果。" + mCurrentReconnectAction);
                return;
            }
        }
        removeRequestKeyListener(false);
        // Stores the server key result on the action before any branch.
        mCurrentReconnectAction.setReconnectServerResult(result);
        String uid = mCurrentReconnectAction.getUid();
        // 只申请服务器密钥的重连直接回调结果
        int requestType = mCurrentReconnectAction.getReconnectType();
        if (requestType == LOGIN_TYPE_REQUEST_KEY) {
            checkCallback(uid, result, false);
        } else {
            if (result == 0) {
                userName = UserCache.getCurrentUserName(mContext);
                password = UserCache.getMd5Password(mContext, userName);
                LoginParam loginParam = LoginParam.getLoginServerParam(userName, password,
                        FamilyManager.getCurrentFamilyId());
                mClientLogin.login(loginParam);
            } else {
                if (requestConfig != null) {
                    // Hub fallback applies only on wifi or ethernet, for state 0 actions that
                    // started at the server. For example, if the hub is already logged in locally,
                    // the socket mode is set to 0 and success is reported with isOnlyTest true, so
                    // checkCallbackOther completes same-uid actions of state 0 or 1.
                    if (NetUtil.isWifiOrEthernet(mContext)
                            && requestConfig.state == 0
                            && requestConfig.originalTarget == 1) {
                        boolean ishublogin = UserManager.isHubLocalLoginSuccess(mContext, uid);
                        if (ishublogin) {
                            MyLogger.kLog().d("申请服务器密钥失败，本到socket正在连接且登录状态为成功，不再局域网重连主机，回调重连成功");
                            SocketModeCache.setSocketMode(mContext, uid, 0);
                            checkCallback(uid, 0, true);
                        } else {
                            MyLogger.kLog().d("连接wifi且允许本地重连，当重连服务器失败时尝试本地重连");
                            reconnectHub(mCurrentReconnectAction, uid);
                        }
                    } else {
                        checkCallback(uid, result, false);
                    }
                } else {
                    MyLogger.kLog().e("requestConfig is null,stop reconnect.");
                }
            }
        }
    }

    /**
     * 重连，指定重连信息。开始处理重连
     *
     * @param reconnectAction 重连信息实例
     */
    public void reconnect(ReconnectAction reconnectAction) {
        // Entry point. It normalizes the config, appends the action, and starts processing only
        // when the queue was empty. Actions added while another is running wait until
        // checkCallback reaches them.
        boolean isEmptyList;
        synchronized (LOCK_RECONNECT) {
            RequestConfig reRequestConfig = reconnectAction.getRequestConfig();
            if (reRequestConfig != null) {
                // A request that needs no network cannot target the server. For example,
                // isNoNeedNetwork with target 1 becomes target 0, and originalTarget below becomes
                // 0 too.
                if ((reRequestConfig.isNoNeedNetwork && reRequestConfig.target != 0)) {
                    MyLogger.kLog().w("不需要网络，但requestTarget为服务器，请求配置异常，重新修正。");
                    reRequestConfig.target = 0;
                }
                reRequestConfig.originalTarget = reRequestConfig.target;
                // A reconnectType of -1 keeps the action's own type; any other value overrides it.
                int reconnectType = reRequestConfig.reconnectType;
                if (reconnectType != -1) {
                    reconnectAction.setReconnectType(reconnectType);
                }
            }
            isEmptyList = mReconnectQue.isEmpty();
            mReconnectQue.add(reconnectAction);
            if (!isEmptyList) {
                MyLogger.commLog().d("Reconnect queue has reconnect action.\nAll reconnect actions are " + mReconnectQue.size());
                MyLogger.kLog().d("start-------加入重连队列");
                for (ReconnectAction action : mReconnectQue) {
                    MyLogger.kLog().d(action);
                }
                MyLogger.kLog().d("end---------加入重连队列");
            }
        }
        // checkReconnect runs outside the lock. Another caller adding in the meantime sees a
        // non-empty queue and only enqueues.
        if (isEmptyList) {
            checkReconnect(reconnectAction);
        }
    }

}
