/*
 * Keeps one application-wide UserManager that holds the application context and answers login
 * questions from the login statuses in UserCache. exitAccount marks the current user and the
 * family's hubs as logged out, clears the cached identity and heartbeat times, cancels keep-alive
 * jobs, and then drops socket connections on a separate thread. deleteAccountData removes the
 * local data for every family of an account.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.model.account.RegisterCache;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.heartbeat.HeartbeatCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

/**
 * 用户管理辅助类
 */
public class UserManager {

    private static UserManager sUserManager;
    Context mContext;

    private UserManager(Context context) {
        this.mContext = context;
    }

    /**
     * 获取对象实例
     * UserManager实例
     */
    public static UserManager getInstance(Context context) {
        // The unsynchronized null check is repeated inside the synchronized init, so concurrent
        // first calls still construct a single instance.
        if (sUserManager == null) {
            init(context);
        }
        return sUserManager;
    }

    private synchronized static void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null.");
        }
        if (sUserManager == null) {
            // Stores the application context rather than the one passed in, so the caller's own
            // context is not retained.
            sUserManager = new UserManager(context.getApplicationContext());
        }
    }

    /**
     * 注销登录
     * 改变用户在本地缓存的登录状态：注销
     */
    public void exitAccount(String userId) {
        // The user name and family id are read first because the user name is removed from
        // UserCache further down.
        String userName = UserCache.getCurrentUserName(mContext);
        String familyId = FamilyManager.getCurrentFamilyId();
        MyLogger.commLog().e("userId:" + userId + ",userName:" + userName
                + ",familyId:" + familyId);
        // Status 2 is written for the user and for each hub of the current family, after which
        // isLogined and isLoginSuccess both return false.
        UserCache.setLoginStatus(mContext, userName,
                2);
        List<String> hubUids = FamilyManager
                .getFamilyHubUids(familyId);
        if (CollectionUtils.isNotEmpty(hubUids)) {
            for (String hubUid : hubUids) {
                UserCache
                        .setLoginStatus(mContext, hubUid, 2);
            }
        }

        //后台服务--取消保活JOB
        KeepLiveHelper.cancelJobs(mContext);
        // Removing the current user name makes later isLogined calls return false at once.
        UserCache.removeCurrentUserName(mContext);
        UserCache.removeCurrentUserId(mContext);
        HeartbeatCache.clearAllHeartbeatTime();

        //开一个线程断开连接
        new DisconnectThread(this).start();
    }

    /**
     * 是否登录成功
     *
     * @param userName 用户名
     * @return ture if 可以通信
     */
    public static boolean isHubLocalLoginSuccess(Context context, String userName) {
        int status = UserCache.getLoginStatus(context, userName);
        // Only status 0 counts here; unlike in isLogined, -1 does not.
        return status == 0;
    }

    /**
     * 判断当前用户是否已登录
     *
     * @return true:已登录成功
     */
    public boolean isLoginSuccess() {
        String curUserName = UserCache.getCurrentUserName(mContext);
        int status = UserCache.getLoginStatus(mContext, curUserName);
        return status == 0;
    }

    /**
     * 判断是否已经登录
     *
     * @return true:帐号已经登录并且没有登出
     */
    public boolean isLogined() {
        String curUserName = UserCache.getCurrentUserName(mContext);
        if (TextUtils.isEmpty(curUserName)) {
            return false;
        }
        int status = UserCache.getLoginStatus(mContext, curUserName);
        // Statuses 0 and -1 both count as logged in at this stage; the password check below can
        // still turn the answer to false.
        boolean isLogined = status == 0
                || status == -1;
        if (isLogined) {
            String md5Pwd = UserCache.getMd5Password(mContext,
                    curUserName);
            // 注册类型为8时不要求有密码
            if (TextUtils.isEmpty(md5Pwd)
                    && RegisterCache.getRegisterType(curUserName) != 8) {
                isLogined = false;
            }
        }
        MyLogger.kLog().d(curUserName + " is logined?" + isLogined);
        return isLogined;
    }

    /**
     * 删除注销帐号的数据
     */
    public static void deleteAccountData(Context context, Account account) {
        // A null account does nothing; otherwise each family found for the account's user id is
        // deleted through FamilyManager.
        if (account != null) {
            List<Family> families = FamilyDao.getInstance().getFamilies(account.getUserId());
            if (CollectionUtils.isNotEmpty(families)) {
                for (Family family : families) {
                    MyLogger.kLog().w("Start to delete family " + family);
                    FamilyManager.delFamilyAllData(context, family.getFamilyId());
                }
            }
        }
    }
}
