/*
 * Runs one login to the server, from the start through to the data load. It either reuses the live
 * socket session, when the user is logged in and the target family sits in the same data centre,
 * or first requests a server key. It then logs the client in, queries the user's families, picks
 * and stores the current family, deletes stale local families, reconciles gateway binds and
 * finally loads the server data for that family. Each step is asynchronous, and its callback from
 * RequestKeyX, ClientLogin, QueryFamilys, QueryUserGatewayBind or LoadServer starts the next step.
 * The OnLoginServerListener must therefore be set before loginServer is called, because those
 * callbacks use it without a null check. Local family and bind snapshots taken at the start are
 * compared with the server answers to decide what to delete and what to reload.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.constant.HomeMateActionState;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadserver.LoadServerCache;
import com.zenlavex.homemate.core.load.loadserver.OnLoadServerListener;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.OnRequestServerKeyListener;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.family.CheckFamilyChange;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.family.QueryFamilys;
import com.zenlavex.homemate.model.family.QueryUserGatewayBind;
import com.zenlavex.homemate.model.gateway.QueryHubOnlineStatus;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Login server. Include requesting key, connect socket, login socket, query family list.
 * 登录服务,包括获取server key、登录socket、登录成功查询家庭列表.
 */
public class LoginServer implements OnRequestServerKeyListener,
        OnLoadServerListener, QueryUserGatewayBind.OnQueryUserGatewayBindListener {

    private Context context;
    private RequestKeyX requestKeyX;
    private ClientLogin clientLogin;
    private QueryFamilys mQueryFamilies;
    private LoadServer loadServer;
    private QueryHubOnlineStatus mQueryHubOnlineStatus;
    private QueryUserGatewayBind mQueryUserGatewayBind;
    private OnLoginServerListener onLoginServerListener;
    /**
     * Set to true only on the path that reuses the live session and skips the key request. If that
     * direct login then fails with any code but 10319, processLoginServer requests a fresh key
     * once and clears the flag, so a second failure is final. It is volatile because it is written
     * from the pool task and read in login callbacks.
     */
    private volatile boolean isRequestKeyAfterLoginFail;
    /**
     * Stays -1 until an outcome is known, and each loginServer call resets it. It becomes 0 after
     * a successful client login, or otherwise the failing code from the key request, the login or
     * the family query.
     */
    private int clientLoginResult = -1;


    private LoginParam loginParam;
    /**
     * Snapshot of every local family row, for any account, taken when loginServer starts;
     * getFamilyFromOtherAccount compares the server families against it.
     */
    private List<Family> mLocalAllFamilies;
    /**
     * Snapshot of all local gateway binds, taken at the same moment; handleUserGatewayBind
     * compares against it and then empties it.
     */
    private List<UserGatewayBind> mLocalAllUserGatewayBinds;
    /**
     * DOING from loginServer until a failure, an empty family result or onLoadServerFinish sets
     * DONE; cancelLoginServer sets IDLE. It is null before the first login. Writes are
     * synchronized on this object, and reads go through the volatile field.
     */
    private volatile HomeMateActionState loginServerState;
    /**
     * This user's local families, read just before the family query, so the deletion check sees
     * the list as it was before the server answered.
     */
    private List<Family> mLastFamilies;
    private List<Family> mNewFamilies;
    private long loginStartTime;

    public LoginServer(Context context) {
        this.context = context;
        requestKeyX = RequestKeyX.getInstance(context);
    }

    /**
     * 判断登录服务器步骤是否完成
     *
     * @return true 完成，false未完成
     */
    public boolean isLoginServerFinish() {
        // Any state other than DOING counts as finished, including IDLE after a cancel and null
        // before the first login.
        MyLogger.kLog().d("loginServerState:" + loginServerState);
        return loginServerState != HomeMateActionState.DOING;
    }

    /**
     * 获取登录服务器的结果
     *
     * @return 登录服务器的结果
     */
    public int getClientLoginResult() {
        return clientLoginResult;
    }

    /**
     * 设置登录服务器的监听器
     *
     * @param onLoginServerListener 登录服务器的监听器
     */
    public void setOnLoginServerListener(OnLoginServerListener onLoginServerListener) {
        this.onLoginServerListener = onLoginServerListener;
    }

    /**
     * 开始登录服务器
     *
     * @param loginParam 登录服务器参数
     */
    public void loginServer(final LoginParam loginParam) {
        synchronized (this) {
            // Set first and on the caller's thread, so isLoginServerFinish reports false as soon
            // as this method is entered.
            loginServerState = HomeMateActionState.DOING;
        }
        this.loginParam = loginParam;
        MyLogger.kLog().d("Start to login server." + loginParam);
        loginStartTime = System.currentTimeMillis();
        clientLoginResult = -1;
        // The old snapshots are emptied before fresh ones are read from the DAOs, so the
        // comparisons below only see data from this attempt.
        if (mLastFamilies != null) {
            mLastFamilies.clear();
        }
        if (mLocalAllFamilies != null) {
            mLocalAllFamilies.clear();
        }
        mLocalAllFamilies = FamilyDao.getInstance().getAllFamilies();
        mLocalAllUserGatewayBinds = UserGatewayBindDao.getInstance().getAllUserGatewayBinds();
        // The session check and the first network step run on the pool thread, so this method
        // returns without waiting.
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {

            @Override
            public void run() {
                //1.当前家庭与登录家庭的IDC相同
                //2.用户已登录并且Socket已连接
                //如果1和2都满足，才直接clientLogin
                if (isLoginFirst() && isSameIDC(LoginServer.this.loginParam.familyId)) {
                    MyLogger.kLog().i("User is login success and socket is connected,do search family action.");
                    // Allows one fallback to a server-key request if this direct login fails.
                    isRequestKeyAfterLoginFail = true;
                    clientLogin(LoginServer.this.loginParam);
                } else {
                    MyLogger.kLog().w("User is not login or socket is disconnect,do request server key action.");
                    requestServerKey();
                }
            }
        });

    }

    /**
     * 判断用户是否已经登录并且Socket已连接
     *
     * @return true 是，false否
     */
    private boolean isLoginFirst() {
        // All three must hold: the user manager reports a successful login, the socket to the
        // server is connected, and a current user id is cached.
        return UserManager.getInstance(context).isLoginSuccess()
                && MinaSocket.getInstance().isServerConnected()
                && !TextUtils.isEmpty(UserCache.getCurrentUserId(context));
    }

    /**
     * 比较当前家庭和登录家庭的IDC是否相同
     *
     * @param loginFamilyId 登录的familyId
     * @return true 相同，false否
     */
    private boolean isSameIDC(String loginFamilyId) {
        String curFamilyId = FamilyManager.getCurrentFamilyId();
        // A missing id on either side is treated as the same data centre, while an idc of zero or
        // less on either side is treated as different, which forces a fresh key request. Example:
        // current family idc 2 and login family idc 2 gives true; login family idc 0 gives false.
        if (TextUtils.isEmpty(curFamilyId) || TextUtils.isEmpty(loginFamilyId)) {
            return true;
        }
        int curIdc = FamilyManager.getFamilyIdc(curFamilyId);
        if (curIdc <= 0) {
            return false;
        }
        int loginIdc = FamilyManager.getFamilyIdc(loginFamilyId);
        if (loginIdc <= 0) {
            return false;
        }
        MyLogger.kLog().d("current familyId is " + curFamilyId + ",loginFamilyId=" + loginFamilyId);
        MyLogger.kLog().d("Check idc.curIdc=" + curIdc + ",loginIdc=" + loginIdc);
        return curIdc == loginIdc;
    }

    /**
     * 请求server key
     */
    private void requestServerKey() {
        // Cleared so that a failure after this fresh key is reported rather than retried. The
        // listener is added before the request so that onServerKeyResult receives the answer.
        isRequestKeyAfterLoginFail = false;
        requestKeyX.addRequestServerKeyListener(this);
        requestKeyX.requestServerKey(loginParam.userName, true, true, loginParam.familyId);
    }

    /**
     * 登录客户端
     *
     * @param loginParam 登录参数
     */
    private void clientLogin(LoginParam loginParam) {
        // A new ClientLogin is created for each attempt. Its callback cancels it and stops the
        // family and hub status queries from handling results, and only then processes the
        // outcome.
        clientLogin = new ClientLogin(context) {
            @Override
            public void onLoginServerResult(String userId, int result) {
                cancelClientLogin();
                processLoginServer(userId, result);
            }
        };
        clientLogin.login(loginParam);
    }

    /**
     * 取消登录客户端
     */
    private void cancelClientLogin() {
        if (mQueryFamilies != null) {
            mQueryFamilies.stopProcessResult();
        }
        if (clientLogin != null) {
            clientLogin.cancelLogin();
        }
        if (mQueryHubOnlineStatus != null) {
            mQueryHubOnlineStatus.stopProcessResult();
        }
    }

    /**
     * 取消拉取数据
     */
    private void cancelLoad() {
        // This object is detached before the load is cancelled, so a later completion from the
        // shared LoadServer no longer reaches onLoadServerFinish.
        if (loadServer != null) {
            loadServer.removeListener(this);
            loadServer.cancelQueryData();
        }
        BaseRequest.stopRequests(mQueryFamilies, mQueryHubOnlineStatus, mQueryUserGatewayBind);
    }

    /**
     * 处理登录服务器的结果
     *
     * @param userId 用户Id
     * @param result 登录服务返回的结果，如果为0,则登录服务器成功
     */
    private void processLoginServer(String userId, int result) {
        MyLogger.kLog().d("userId:" + userId + ",result:" + result);
        // With the network off, any result is turned into 10319, which also rules out the
        // key-request retry below. Example: a result of 0 that arrives while offline becomes 10319
        // and is reported through onLoginServerFail.
        if (result != 10319 && !NetUtil.isNetworkEnable(context)) {
            result = 10319;
        }
        // On success the state stays DOING; it becomes DONE when the family query fails, no family
        // is found, or onLoadServerFinish() runs.
        if (result == 0) {
            // The result is stored before the listener runs, so getClientLoginResult already
            // returns 0 inside onLoginServerSuccess.
            clientLoginResult = result;
            onLoginServerListener.onLoginServerSuccess(userId);
            queryFamilies(userId);
        } else if (isRequestKeyAfterLoginFail && result != 10319) {
            // Only one retry happens: the flag is cleared here and again by requestServerKey.
            isRequestKeyAfterLoginFail = false;
            MyLogger.kLog().d("Fail to request server key and ready to reconnect socket and request server key again.");
            requestServerKey();
        } else {
            isRequestKeyAfterLoginFail = false;
            // 登录失败
            synchronized (this) {
                loginServerState = HomeMateActionState.DONE;
            }
            clientLoginResult = result;
            showLoginServerCostTimtLog();
            onLoginServerListener.onLoginServerFail(result);
            // Stops any data load still running from an earlier login, so it cannot finish after
            // this failure is reported.
            if (loadServer != null) {
                loadServer.cancelQueryData();
            }
        }
    }

    /**
     * 查询家庭列表
     *
     * @param userId 用户Id
     */
    private void queryFamilies(final String userId) {
        if (mQueryFamilies == null) {
            // Created once and reused by later logins. Its callback first stops further result
            // handling, and it ignores events that are not a QueryFamilyEvent.
            mQueryFamilies = new QueryFamilys() {
                @Override
                public void onQueryFamilysResult(BaseEvent event) {
                    stopProcessResult();
                    if (event instanceof QueryFamilyEvent) {
                        if (event.isSuccess()) {
                            processFamily((QueryFamilyEvent) event);
                        } else {
                            synchronized (LoginServer.this) {
                                loginServerState = HomeMateActionState.DONE;
                            }
                            // A failed family query ends the login with the query's code, even
                            // though the client login itself succeeded.
                            clientLoginResult = event.getResult();
                            onLoginServerListener.onLoginServerFail(event.getResult());
                        }
                    }
                }
            };
        }
        // Read before the query starts, so processFamily can compare the user's pre-login families
        // with the server list.
        mLastFamilies = FamilyDao.getInstance().getFamilies(userId);
        mQueryFamilies.queryFamilys(userId, 0);
    }

    /**
     * 处理家庭返回的结果
     *
     * @param event 查询家庭列表的结果
     */
    private void processFamily(QueryFamilyEvent event) {
        String userId;
        if (event.isSuccess()) {
            userId = event.getUserId();
            mNewFamilies = event.getFamilyList();
        } else {
            // For a failed event, the user id is taken from the cache instead of from the event.
            userId = UserCache.getCurrentUserId(context);
        }
        // Read before saveFamilyId below overwrites it, so noticeFamilyChange compares against the
        // family the user had before this login.
        String lastFamilyId = FamilyManager.getFamilyId(userId);
        String familyId = getCurrentFamilyId(userId, event);
        List<Family> lastFamilies = mLastFamilies;
        List<Family> familyList = event.getFamilyList();

        if (!TextUtils.isEmpty(familyId)) {
            if (event.isSuccess()) {
                // Hub status queries and the deletion of stale families happen only when the
                // server list is fresh.
                queryHubOnlineStatus(familyId);
                delFamilies(userId, familyList);
            }
            // Stored both per user and as the current family before the bind query runs. The
            // failure path of that query loads data for FamilyManager's current family, so it
            // picks up this id.
            FamilyManager.saveFamilyId(userId, familyId);
            FamilyManager.saveCurrentFamilyId(familyId);
            // A full reload wipes this family's local data and then writes the server family list
            // back for the user.
            if (loginParam != null && loginParam.reloadAllUserData) {
                // 删除所有该家庭的数据
                FamilyManager.delFamilyAllData(context, familyId);
                FamilyDao.getInstance().updateListData(userId, event.getFamilyList());
            }
            // The bind query's callback, onQueryUserGatewayBind, starts the data load that ends
            // the login.
            queryFamilyDeviceBind(userId, familyId);
        } else {
            MyLogger.kLog().e("Could not get current familyId,callback now.");
            CheckFamilyChange.noticeFamilyChanged(userId);
            synchronized (this) {
                loginServerState = HomeMateActionState.DONE;
            }
            // With no family to load, the login ends here with the event's result and no data
            // load.
            onLoginServerListener.onLoadServerResult(event.getResult());
        }
        if (event.isSuccess()) {
            noticeFamilyChange(lastFamilyId, familyId, lastFamilies, familyList);
        }
    }

    /**
     * 通知前台家庭发生改变
     *
     * @param lastFamilyId 上次所在的家庭id
     * @param familyId     当前所在的家庭ID
     * @param lastFamilies 上次的家庭列表
     * @param newFamilies  新的家庭列表
     */
    private void noticeFamilyChange(String lastFamilyId, String familyId,
                                    List<Family> lastFamilies, List<Family> newFamilies) {
        // Assumes a change unless both lists are non-empty, the family id is unchanged, the family
        // is found in both lists, and its creator, user type and admin flag all match. Example:
        // the same id "f1" with the admin flag true before and false now posts the refresh event.
        boolean familyChanged = true;
        if (CollectionUtils.isNotEmpty(lastFamilies) && CollectionUtils.isNotEmpty(newFamilies)
                && StringUtil.isEqual(lastFamilyId, familyId)) {
            Family lastFamily = null;
            for (Family family : lastFamilies) {
                if (StringUtil.isEqual(lastFamilyId, family.getFamilyId())) {
                    lastFamily = family;
                    break;
                }
            }
            Family newFamily = null;
            for (Family family : newFamilies) {
                if (StringUtil.isEqual(familyId, family.getFamilyId())) {
                    newFamily = family;
                    break;
                }
            }
            if (lastFamily != null && newFamily != null) {
                familyChanged = !StringUtil.isEqual(lastFamily.getCreator(), newFamily.getCreator())
                        || lastFamily.getUserType() != newFamily.getUserType()
                        || lastFamily.getIsAdmin() != newFamily.getIsAdmin();
            }
        }
        MyLogger.kLog().d("noticeFamilyChanged:" + familyChanged);

        if (familyChanged) {
            EventBus.getDefault().post(new HomeViewRefreshEvent(2));
        }
    }

    /**
     * 获取当前所在的家庭Id
     *
     * @param userId    用户Id
     * @param familyEvent 查询家庭的结果
     * @return 当前家庭Id
     */
    private String getCurrentFamilyId(String userId, QueryFamilyEvent familyEvent) {
        // The candidate id comes from the login parameters, else from the family stored for the
        // user id, else from the family stored for the user name.
        String lastFamilyId = loginParam != null ? loginParam.familyId : null;
        if (TextUtils.isEmpty(lastFamilyId)) {
            lastFamilyId = FamilyManager.getFamilyId(userId);
        }
        if (TextUtils.isEmpty(lastFamilyId)) {
            MyLogger.kLog().w("Could not get familyId by " + userId + ",try use " + loginParam.userName);
            lastFamilyId = FamilyManager.getFamilyId(loginParam.userName);
        }
        MyLogger.kLog().d("userId:" + userId + ",lastFamilyId:" + lastFamilyId);
        // On success, the candidate is kept only if the server still lists it; otherwise the first
        // server family is used, and an empty list yields null. Example: candidate "f2" with
        // server list [f1, f2] gives f2, and with [f1, f3] gives f1.
        if (familyEvent.isSuccess()) {
            String familyId = null;
            List<Family> familyList = familyEvent.getFamilyList();
            if (CollectionUtils.isNotEmpty(familyList)) {
                if (!TextUtils.isEmpty(lastFamilyId)) {
                    for (Family family : familyList) {
                        if (lastFamilyId.equals(family.getFamilyId())) {
                            familyId = lastFamilyId;
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(familyId)) {
                    // 如果没有信任的家庭ID则直接取第一个家庭ID
                    familyId = familyList.get(0).getFamilyId();
                }
            }
            return familyId;
        } else {
            // When the query failed, the first locally stored family for the user wins over the
            // candidate.
            List<Family> families = FamilyDao.getInstance().getFamilies(userId);
            if (CollectionUtils.isNotEmpty(families)) {
                return families.get(0).getFamilyId();
            } else {
                return lastFamilyId;
            }
        }
    }

    /**
     * 删除本地不再需要的家庭数据并更新家庭列表
     * <p>
     * 删除条件：
     * 在lastFamilies中但不在newFamilies中的家庭，以及本地属于其他账号的同一家庭
     *
     * @param userId     用户ID
     * @param newFamilies 最新的家庭列表
     */
    private void delFamilies(String userId, List<Family> newFamilies) {
        List<Family> delFamilies = getDeleteFamily(mLastFamilies, newFamilies);
        // A family can appear in both lists, so ids are collected first and each is deleted only
        // once. The family list is rewritten even when nothing is deleted.
        delFamilies.addAll(getFamilyFromOtherAccount(mLocalAllFamilies, newFamilies));
        // 删除需要删除的家庭数据
        if (CollectionUtils.isNotEmpty(delFamilies)) {
            List<String> familyIds = new ArrayList<String>();
            for (Family family : delFamilies) {
                String familyId = family.getFamilyId();
                if (!familyIds.contains(familyId)) {
                    familyIds.add(familyId);
                    FamilyManager.delFamilyAllData(context, familyId);
                }
            }
        }
        FamilyDao.getInstance().updateListData(userId, newFamilies);
    }

    /**
     * 获取需要删除的家庭
     *
     * @param lastFamilies 登录前本地的家庭列表
     * @param newFamilies  登录后服务器的家庭列表
     */
    private List<Family> getDeleteFamily(List<Family> lastFamilies, List<Family> newFamilies) {
        // Example: local [A, B] and server [B, C] returns [A]; C is a new family and is not
        // touched here.
        List<Family> delFamilies = new ArrayList<>();
        for (Family family : lastFamilies) {
            String familyId = family.getFamilyId();
            boolean delete = true;
            for (Family newFamily : newFamilies) {
                if (familyId.equals(newFamily.getFamilyId())) {
                    delete = false;
                    break;
                }
            }
            if (delete) {
                MyLogger.kLog().w("Delete " + family);
                delFamilies.add(family);
            }
        }
        return delFamilies;
    }

    /**
     * 获取其他账号的家庭
     * <p>
     * familyId相同但userId不同的本地家庭需要删除.
     *
     * @param lastFamilies 上次加载的所有家庭
     * @param newFamilies  最新的家庭数据
     */
    private List<Family> getFamilyFromOtherAccount(List<Family> lastFamilies, List<Family> newFamilies) {
        // For each server family, every local row with the same family id but a different user id
        // is collected. A row is added once per matching server entry, and delFamilies then drops
        // the repeats by id.
        List<Family> delFamilies = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(newFamilies)) {
            for (Family newFamily : newFamilies) {
                String newFamilyId = newFamily.getFamilyId();
                for (Family lastFamily : lastFamilies) {
                    String lastFamilyId = lastFamily.getFamilyId();
                    boolean sameFamily = StringUtil.isEqual(newFamilyId, lastFamilyId);
                    if (sameFamily) {
                        String newUserId = newFamily.getUserid();
                        String lastUserId = lastFamily.getUserid();
                        boolean isFromOtherAccount = !StringUtil.isEqual(newUserId, lastUserId);
                        if (isFromOtherAccount) {
                            MyLogger.kLog().w("Need to delete family:" + lastFamily);
                            delFamilies.add(lastFamily);
                        }
                    }
                }
            }
        }
        return delFamilies;
    }

    /**
     * 查询家庭绑定设备
     *
     * @param userId   用户Id
     * @param familyId 家庭Id
     */
    private void queryFamilyDeviceBind(String userId, String familyId) {
        if (mQueryUserGatewayBind == null) {
            // Created once, with this object registered as its listener, and reused by later
            // logins.
            mQueryUserGatewayBind = new QueryUserGatewayBind();
            mQueryUserGatewayBind.setOnQueryUserGatewayBindListener(this);
        }
        mQueryUserGatewayBind.query(userId, familyId);
    }

    /**
     * 查询家庭网关在线状态
     *
     * @param familyId 家庭ID
     */
    private void queryHubOnlineStatus(final String familyId) {
        if (mQueryHubOnlineStatus == null) {
            // Created once and reused; processFamily only calls this after a successful family
            // query.
            mQueryHubOnlineStatus = new QueryHubOnlineStatus();
        }
        mQueryHubOnlineStatus.queryHubOnlineStatus(familyId);
    }


    /**
     * 加载服务器数据
     *
     * @param userId   用户Id
     * @param familyId 家庭Id
     */
    private void loadServerData(String userId, String familyId) {
        MyLogger.kLog().d("Start to load server data.");
        if (loadServer == null) {
            // Uses the shared LoadServer. Any load already running is cancelled before this object
            // registers and starts a new one.
            loadServer = LoadServer.getInstance(context);
        }
        loadServer.cancelQueryData();
        loadServer.addOnLoadServerListener(this);
        LoadParam loadParam = LoadParam.getLoadServerParam(context, userId, familyId);
        loadServer.loadServer(loadParam);
    }

    /**
     * 加载数据完成
     *
     * @param userId   用户Id
     * @param familyId 家庭Id
     * @param result   加载数据的结果。如果是0则加载数据成功
     */
    @Override
    public final void onLoadServerFinish(String userId, List<String> familyId, int result) {
        // The listener gets the result before the state becomes DONE, so isLoginServerFinish still
        // returns false while onLoadServerResult runs.
        showLoginServerCostTimtLog();
        onLoginServerListener.onLoadServerResult(result);
        loadServer.removeListener(this);
        synchronized (this) {
            loginServerState = HomeMateActionState.DONE;
        }
    }

    /**
     * 处理网关绑定的设备
     *
     * @param familyId      登录服务器时使用的家庭ID
     * @param newBinds      登录服务器后家庭网关的绑定情况
     */
    private void handleUserGatewayBind(String familyId, List<UserGatewayBind> newBinds) {
        // For each uid that the server binds to familyId, every local bind of that uid under a
        // different family marks both families for a full data reload. Only the first such local
        // bind per uid is queued for clearing. Example: gateway U stored under F1 but returned
        // under F2 marks F2 and F1 for reload and clears U from F1.
        List<String> reloadFamilyIds = new ArrayList<String>(2);
        List<String> uidList = new ArrayList<String>(2);
        List<UserGatewayBind> deleteUserGatewayBinds = new ArrayList<UserGatewayBind>(2);
        for (UserGatewayBind newBind : newBinds) {
            String newUid = newBind.getUid();
            for (UserGatewayBind lastBind : mLocalAllUserGatewayBinds) {
                String lastFamilyId = lastBind.getFamilyId();
                String lastUid = lastBind.getUid();

                if (StringUtil.isEqual(newUid, lastUid) && !StringUtil.isEqual(familyId, lastFamilyId)) {
                    // 当前设备新旧家庭数据不一致则需要第一次加载数据
                    if (!reloadFamilyIds.contains(familyId)) {
                        reloadFamilyIds.add(familyId);
                    }
                    if (!reloadFamilyIds.contains(lastFamilyId)) {
                        reloadFamilyIds.add(lastFamilyId);
                    }
                    if (!uidList.contains(lastUid)) {
                        uidList.add(lastUid);
                        deleteUserGatewayBinds.add(lastBind);
                    }

                }
            }
        }

        for (String id : reloadFamilyIds) {
            LoadServerCache.saveReloadServerAllDataRecord(id);
        }
        for (UserGatewayBind bind : deleteUserGatewayBinds) {
            // 如果设备从其他家庭中已经绑定上，则需要清除其他家庭设备绑定关系.
            GatewayTool.clearGateway(context, bind.getFamilyId(), bind.getUid());
        }
        MyLogger.kLog().d("服务器返回当前家庭的绑定关系:" + newBinds);
        MyLogger.kLog().w("需要重新读取所有数据的家庭：:" + reloadFamilyIds);
        MyLogger.kLog().w("需要删除的设备：" + uidList);
        MyLogger.kLog().w("需要删除的绑定关系：" + deleteUserGatewayBinds);
        MyLogger.kLog().d("本地数据库所有绑定记录:" + mLocalAllUserGatewayBinds);

        // Empties the list handed over by the query and the local snapshot, so the comparison
        // cannot run again on stale data without a new loginServer call.
        newBinds.clear();
        reloadFamilyIds.clear();
        uidList.clear();
        if (mLocalAllUserGatewayBinds != null) {
            mLocalAllUserGatewayBinds.clear();
        }
    }

    /**
     * 显示登录服务器花费的时间
     */
    private void showLoginServerCostTimtLog() {
        long loginEndTime = System.currentTimeMillis();
        MyLogger.kLog().i("Login server cost " + (loginEndTime - loginStartTime) + "ms");
    }

    /**
     * 请求server key返回的结果
     *
     * @param serverKey 服务器返回的server key
     * @param result    请求server key的结果，
     *                  如果是0,则请求serverKey成功
     */
    @Override
    public final void onServerKeyResult(String serverKey, int result) {
        MyLogger.kLog().d("result:" + result);
        // The listener is removed first, so each request is handled once. On success, the client
        // login runs with the stored parameters; because requestServerKey cleared the retry flag,
        // a failure from that login is final.
        requestKeyX.removeRequestServerKeyListener(this);
        if (result == 0) {
            clientLogin(loginParam);
        } else {
            // 登录失败
            synchronized (this) {
                loginServerState = HomeMateActionState.DONE;
            }
            showLoginServerCostTimtLog();
            clientLoginResult = result;
            onLoginServerListener.onLoginServerFail(result);
        }
    }

    /**
     * 取消登录服务器
     */
    public void cancelLoginServer() {
        MyLogger.kLog().w("");
        // Stops the key request, the client login, the data load and the follow-up queries, then
        // sets IDLE, which isLoginServerFinish counts as finished.
        cancelRequestKey();
        cancelClientLogin();
        cancelLoad();
        BaseRequest.stopRequests(mQueryFamilies, mQueryHubOnlineStatus, mQueryUserGatewayBind);
        synchronized (this) {
            loginServerState = HomeMateActionState.IDLE;
        }
    }

    /**
     * 取消请求server key并移除监听器
     */
    private void cancelRequestKey() {
        requestKeyX.removeRequestServerKeyListener(this);
    }

    /**
     * 查询设备绑定情况回调接口
     *
     * @param result           查询结果
     * @param familyId         查询设备使用的家庭Id
     * @param userGatewayBinds 查询到设备绑定情况
     */
    @Override
    public void onQueryUserGatewayBind(final int result, final String familyId,
                                       final List<UserGatewayBind> userGatewayBinds) {
        if (result == 0) {
            // On success, the bind reconciliation and the data load run on the pool thread.
            // Reconciliation goes first, so cleared gateways and reload records are in place
            // before loading starts.
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {

                @Override
                public void run() {
                    handleUserGatewayBind(familyId, userGatewayBinds);
                    loadServerData(UserCache.getCurrentUserId(context), familyId);
                }
            });
        } else {
            // On failure, the load starts directly on the callback's thread and uses the current
            // family that processFamily saved.
            String curFamilyId = FamilyManager.getCurrentFamilyId();
            MyLogger.kLog().w("查询家庭绑定关系失败，尝试读取家庭数据.curFamilyId:" + curFamilyId);
            loadServerData(UserCache.getCurrentUserId(context), curFamilyId);
        }

    }
}
