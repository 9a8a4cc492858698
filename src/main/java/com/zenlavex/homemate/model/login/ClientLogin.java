/*
 * Sends the login command (code 2) either to the cloud server or to a local hub, and turns each
 * result into cache updates and a callback. Each request's LoginParam is kept in loginParams under
 * its serial. All three result paths remove that entry and use isLoginHub() to choose between
 * onLoginServerResult and onLoginHubResult, which subclasses override. Failure paths update login
 * status, online state and socket-mode caches on the socket task thread. The success path saves
 * credentials, the current user id, the gateway local code or hub state on the background result
 * thread. cancelLogin stops result processing and forgets pending parameters.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.OnlineStateCache;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 客户端登录请求，命令码为2。
 */
public class ClientLogin extends BaseRequest {
    public static final String SHOW_INDEX = "showIndex";
    public static final String FAMILY_LIST = "familyList";
    public static final String GATEWAY_LIST = "gatewayList";
    /**
     * Maps a serial to the parameters of an outstanding login. Each entry is removed when its
     * result is handled, so a second result for the same serial finds nothing and is only logged.
     * The map is concurrent because results arrive on different threads.
     */
    private ConcurrentHashMap<Long, LoginParam> loginParams = new ConcurrentHashMap<>();
    public static final int DEFAULT_FAMILY_INDEX = 1;


    public ClientLogin(Context mContext) {
        loginParams.clear();
        this.mContext = mContext;
        // Command code 2 identifies this request type.
        this.cmd = 2;
    }

    /**
     * 判断是否为登录服务器的结果。不是Hub登录，则是登录服务器
     *
     * @param loginParam 登录参数
     * @return 为true时，表示登录服务器结果
     */
    private boolean isServerLoginResult(LoginParam loginParam) {
        // A null parameter gives false here, so it would be treated like a hub result; the callers
        // return early on null first.
        return loginParam != null && !loginParam.isLoginHub();
    }

    /**
     * Deserializes a family from JSON and marks it as owned by userId and not deleted (delFlag 0).
     */
    private Family parseFamily(String userId, JSONObject familyJson) {
        Family family = Json.get().toObject(familyJson.toString(), Family.class);
        family.setUserid(userId);
        family.setDelFlag(0);
        return family;
    }

    /**
     * Hook that returns false here; subclasses may override it.
     */
    public boolean processOldHubLoginResult(String hubId, int eventResult) {
        return false;
    }

    /**
     * 处理请求结果（失败的结果）的同步方法
     */
    @Override
    protected final void onAsyncException(String cmd, long serial, int result) {
        // Sends the failure to the matching callback, passing null as the user id for a server
        // login. With no stored parameter only a log line is written and no callback runs.
        final LoginParam loginParam = loginParams.remove(serial);
        if (loginParam != null) {
            if (loginParam.isLoginHub()) {
                onLoginHubResult(loginParam.hubUid, result);
            } else {
                onLoginServerResult(null, result);
            }
        } else {
            MyLogger.commLog().e("Could not get loginParam from " + loginParams + " by serial:" + serial);
        }
    }

    /**
     * 处理请求结果（失败结果）的异步方法
     */
    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        final LoginParam loginParam = loginParams.remove(event.getSerial());
        if (loginParam == null) {
            MyLogger.kLog().e("Could not get loginParam from " + loginParams + " by serial:" + event.getSerial());
            return;
        }

        // For a server login, the socket is dropped and the user's login status becomes 12 for
        // result 12 and -1 for anything else. That work is queued on the socket thread while
        // onLoginServerResult is called right away, so the callback can run before the cache
        // changes.
        if (isServerLoginResult(loginParam)) {
            ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
                @Override
                public void run() {
                    MinaSocket.getInstance().disconnect("server");
                    if (event.getResult() == 12) {
                        UserCache.setLoginStatus(mContext, loginParam.userName, 12);
                    } else {
                        UserCache.setLoginStatus(mContext, loginParam.userName, -1);
                    }


                }
            });

            onLoginServerResult(null, event.getResult());
        } else {
            MyLogger.kLog().d("hub loginParam:" + loginParam);
            processLoginHubFailResult(loginParam, event);
        }

    }

    /**
     * Socket disconnect and cache writes for a failed hub login are queued on the socket thread,
     * while onLoginHubResult is called immediately with the raw result.
     */
    private void processLoginHubFailResult(final LoginParam loginParam, final BaseEvent event) {
        ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
            @Override
            public void run() {
                // 登录失败时，按参数决定是否断开Hub连接
                if (loginParam.disconnSocketIfLoginFail) {
                    MinaSocket.getInstance().disconnect(loginParam.hubUid);
                }

                // 双重判断，避免服务器登录成功，而Socket登录失败的情况
                if (!(UserManager.getInstance(mContext).isLoginSuccess()
                        && MinaSocket.getInstance().isServerConnected())) {

                    // These writes happen only when the server login or the server socket is down.
                    // With both up, a failed hub login leaves hub state untouched.
                    if (event.getResult() == 12) {
                        UserCache.setLoginStatus(mContext, loginParam.hubUid, 12);
                    } else if (event.getResult() == 109
                            || event.getResult() == 6
                            || event.getResult() == 9) {
                        // Results 109, 6 and 9 set status 1. Results 6 and 9 also mark the hub
                        // online, and 109 does not.
                        UserCache.setLoginStatus(mContext, loginParam.hubUid, 1);

                        if (event.getResult() != 109) {
                            OnlineStateCache.setOnline(mContext, loginParam.hubUid);
                        }
                    } else {
                        // 其它情况，都定义是远程连接
                        SocketModeCache.setSocketMode(mContext, loginParam.hubUid, 1);
                        // Every other result switches the hub to socket mode 1 and sets status -1.
                        UserCache.setLoginStatus(mContext, loginParam.hubUid, -1);
                    }
                }
            }
        });

        onLoginHubResult(loginParam.hubUid, event.getResult());
    }

    /**
     * 处理请求结果（成功结果）的异步方法
     */
    @Override
    protected void onBackgroundThreadSuccessResult(BaseEvent event) {
        // Runs on a background thread, so the cache writes below do not block the UI.
        MyLogger.kLog().i(event);
        final LoginParam loginParam = loginParams.remove(event.getSerial());
        if (loginParam == null) {
            MyLogger.commLog().e("Could not get loginParam from " + loginParams);
            return;
        }

        JSONObject jsonObject = event.getPayloadJson();
        // A login with this fixed user name is treated as a hub login whose uid is read from the
        // payload. Only status 0, socket mode 0 and the hub callback follow, and no credentials
        // are saved.
        if (StringUtil.isEqual(loginParam.userName, "MixPad")) {
            //MixPad登录
            String uid = jsonObject.optString("uid");
            UserCache.setLoginStatus(mContext, uid, 0);
            SocketModeCache.setSocketMode(mContext, uid, 0);
            onLoginHubResult(uid, event.getResult());
        } else {
            // Saves the user name, the MD5 password and whether to remember the name. Status 0 is
            // then set for the user name in both branches.
            UserCache.saveUser(mContext, loginParam.userName, loginParam.md5Password, loginParam.needSaveLastLoginUserName);

            String userId = jsonObject.optString("userId");
            // An empty userId leaves the previously stored current user id in place.
            if (!TextUtils.isEmpty(userId)) {
                UserCache.setCurrentUserId(mContext, userId);
            }
            
            UserCache.setLoginStatus(mContext, loginParam.userName, 0);
            if (isServerLoginResult(loginParam)) {
                // The server callback receives result 0, and the gateway local code is stored only
                // after that callback returns.
                onLoginServerResult(userId, 0);
                String localCode = jsonObject.optString("localCode");
                // 保存网关编码
                if (!TextUtils.isEmpty(localCode)) {
                    UserCache.saveGatewayLocalCode(userId, localCode);
                }

            } else {
                String uid = jsonObject.optString("uid");

                SocketModeCache.setSocketMode(mContext, uid, 0);
                UserCache.setLoginStatus(mContext, uid, 0);

                // versionID defaults to -1 when absent. GatewayTool.isResetGateway decides from it
                // whether the hub was reset, and only then is onHubVersionIdChanged called, with
                // true.
                int newVersionId = jsonObject.optInt("versionID", -1);
                if (GatewayTool.isResetGateway(mContext, uid, newVersionId)) {
                    onHubVersionIdChanged(uid, true);
                }

                onLoginHubResult(uid, event.getResult());
            }
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onHubVersionIdChanged(String uid, boolean isChanged) {
    }

    /**
     * 登录Hub的回调方法
     *
     * @param hubId       hub编号
     * @param eventResult 结果码
     */
    public void onLoginHubResult(String hubId, int eventResult) {
    }

    /**
     * 登录服务器的回调方法
     *
     * @param userId      用户ID
     * @param eventResult 结果码
     */
    public void onLoginServerResult(String userId, int eventResult) {
    }

    /**
     * 登录服务器或Hub
     *
     * @param loginParam 登录参数
     */
    public void login(LoginParam loginParam) {
        // The channel follows the target: a hub login is sent only locally and a server login only
        // remotely.
        RequestConfig requestConfig;
        if (loginParam.isLoginHub()) {
            requestConfig = RequestConfig.getOnlyLocalConfig();
        } else {
            requestConfig = RequestConfig.getOnlyRemoteConfig();
        }
        CommandRequest commandRequest = RequestFactory.login(mContext, loginParam,
                requestConfig);
        if (commandRequest != null) {
            // The parameter is stored before sending so the result can be found by serial. It is
            // stored only when a request was actually built.
            loginParams.put(commandRequest.getSerial(), loginParam);
        }
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * Works like login(LoginParam) but uses the request config supplied by the caller instead of
     * choosing by target.
     */
    public void login(LoginParam loginParam, RequestConfig requestConfig) {
        CommandRequest commandRequest = RequestFactory.login(mContext, loginParam,
                requestConfig);
        if (commandRequest != null) {
            loginParams.put(commandRequest.getSerial(), loginParam);
        }
        doRequestAsync(mContext, this, commandRequest);
    }


    /**
     * 取消登录
     * <br/>取消登录时，不想做结果处理，只会简单做一下清理工作。
     */
    public void cancelLogin() {
        // Stops result processing before dropping the parameters. Any result handler that still
        // runs finds no parameter and only logs.
        stopProcessResult();// 防止登录服务器回调
        loginParams.clear();
    }


}
