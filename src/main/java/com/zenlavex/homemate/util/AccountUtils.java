/*
 * Resolves the current user's idc and the login account pair from shared app state.
 * getCurrentUserIDC first takes the current family's idc from FamilyManager and, only when that
 * value is zero or negative, falls back to the Account row stored for the cached user id;
 * isUseCNLanServer builds on that value through IDC.isCNLanServer. getLoginAccount reads the
 * current family id and that family's stored phone, and builds an address from EMAIL_END when no
 * phone is stored.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.IDC;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

public class AccountUtils {
    public static final String EMAIL_END = "@mail.example";

    /**
     * 获取当前登录用户的idc
     * 如果当前家庭的idc无效，则用当前app登录用户账号的idc来替代
     **/
    public static int getCurrentUserIDC(Context context) {
        int userIdc = FamilyManager.getCurrentFamilyIdc();
        // A result of 0 or below counts as invalid; if the cached user id is empty or no account
        // row is found, that invalid value is returned unchanged, so callers may receive 0 or a
        // negative number.
        if (userIdc <= 0) {
            String userId = UserCache.getCurrentUserId(context);
            if (!TextUtils.isEmpty(userId)) {
                Account account = AccountDao.getInstance().selAccountByUserId(userId);
                if (account != null) {
                    userIdc = account.getIdc();
                } else {
                    MyLogger.kLog().w("Could not get account info from userId.userId:" + userId);
                }
            } else {
                MyLogger.kLog().w("Could not get userId from cache;userId:" + userId);
            }
        }
        return userIdc;
    }

    public static boolean isUseCNLanServer(Context context) {
        boolean isUseCNLanServer = false;
        int userIdc = getCurrentUserIDC(context);
        if (IDC.isCNLanServer(userIdc)) {
            isUseCNLanServer = true;
            MyLogger.kLog().d("User connect china lan server,don't use fcm.idc:" + userIdc);
        } else {
            MyLogger.kLog().d("User is not connect china lan server,use fcm.idc:" + userIdc);
        }
        return isUseCNLanServer;
    }

    public static String[] getLoginAccount() {

        // Index 0 holds the current family id and index 1 holds the stored phone or the built
        // address.
        String[] result = new String[2];

        String userName = FamilyManager.getCurrentFamilyId();//用户名
        Family family = FamilyDao.getInstance().getFamily(FamilyManager.getCurrentFamilyId());
        String phone = "";

        if (family != null && !StringUtil.isEmpty(family.getPhone())) {
            phone = family.getPhone();//手机号
        } else {
            // Example: family id "abc" with a missing or empty phone gives "abc" followed by
            // EMAIL_END as the second element.
            phone = userName + EMAIL_END;
        }


        result[0] = userName;
        result[1] = phone;

        MyLogger.wulog().i("result[0]=" + result[0]);
        MyLogger.wulog().i("result[1]=" + result[1]);

        return result;

    }
}
