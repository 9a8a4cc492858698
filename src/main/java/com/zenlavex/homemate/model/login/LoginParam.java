/*
 * Holds the options for one login attempt, either to a hub (gateway) or to the server, and
 * provides static factories that fill them in. Every factory ends in one private builder, which
 * stores the credentials and family id and derives loginType from hubUid: 4 when it is null or
 * empty, otherwise 3. The "current" factories read the signed-in user name and that user's stored
 * MD5 password from UserCache, and the current family id from FamilyManager, so they need a user
 * already recorded there. The fields are public and can still be changed after a factory returns.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.io.Serializable;

public class LoginParam implements Serializable {

    /**
     * Save last login userName.
     */
    public boolean needSaveLastLoginUserName = true;
    /**
     * 根据familyId查找familyId,找不到，先用userName查找，还是找不到则使用默认的familyId.
     */
    public String familyId;
    public String userName;
    /**
     * toString prints this as six asterisks unless it is null or empty.
     */
    public String md5Password;
    /**
     * 登录网关使用的uid.
     */
    public String hubUid;
    /**
     * 登录类型：登录网关为3，登录服务器为4.
     */
    public int loginType = 3;

    /**
     * 是否断开socket连接,如果登录socket失败
     */
    public boolean disconnSocketIfLoginFail = true;

    /**
     * 登录服务器失败是否需要重新登录网关.默认都重新登录网关。
     */
    public boolean isLoginHubIfServerFail = true;

    /**
     * 是否需要重新加载所有用户数据.默认为否.
     */
    public boolean reloadAllUserData;

    /**
     * 判断是否是登录网关
     */
    public boolean isLoginHub() {
        // Uses the same empty test that the builder uses for loginType, so a factory-built object
        // with a hubUid reports true and has loginType 3; setting the public fields by hand can
        // make the two disagree.
        return !TextUtils.isEmpty(hubUid);
    }

    /**
     * 获取登录参数
     *
     * @param hubUid         登录网关的uid，为空则登录服务器
     * @param userName       用户名
     * @param md5Password    密码
     * @param familyId       根据familyId查找familyId，找不到则查找userName,还找不到，则使用默认的familyId
     * @param loginHubIfFail 登录服务器失败是否需要重新登录网关
     */
    private static LoginParam getloginPararm(String hubUid, String userName, String md5Password, String familyId,
                                             boolean loginHubIfFail) {
        // Only the credentials, family id, loginType and fallback flag are set here;
        // needSaveLastLoginUserName and disconnSocketIfLoginFail keep their default of true, and
        // reloadAllUserData stays false.
        LoginParam loginParam = new LoginParam();
        loginParam.hubUid = hubUid;
        loginParam.userName = userName;
        loginParam.md5Password = md5Password;
        loginParam.familyId = familyId;
        // Example: any non-empty hubUid gives loginType 3, while null or "" gives 4.
        if (TextUtils.isEmpty(hubUid)) {
            loginParam.loginType = 4;
        } else {
            loginParam.loginType = 3;
        }
        loginParam.isLoginHubIfServerFail = loginHubIfFail;
        return loginParam;
    }

    /**
     *  获取切换家庭登录服务器的参数
     * */
    public static LoginParam switchOtherFamilyLoginServerParam(Context context, String familyId) {
        // Keeps the signed-in account and only swaps the family, through the three-argument
        // overload, so a server failure still falls back to a hub login.
        String lastLoginUserName = UserCache.getCurrentUserName(context);
        String md5Password = UserCache.getMd5Password(context, lastLoginUserName);
        return getLoginServerParam(lastLoginUserName, md5Password, familyId);
    }

    /**
     * 获取当前登录参数，默认所有类型的登录都重新登录网关.
     */
    public static LoginParam getCurrentLoginHubParam(Context context, String hubUid) {
        // Unlike the server variants, this passes hubUid on, so a non-empty uid yields a hub login
        // of type 3.
        String lastLoginUserName = UserCache.getCurrentUserName(context);
        String md5Password = UserCache.getMd5Password(context, lastLoginUserName);
        // Save familyId to LoginParam.
        String familyId = FamilyManager.getCurrentFamilyId();
        return getLoginHubParam(hubUid, lastLoginUserName, md5Password, familyId);
    }

    /**
     * 获取当前登录服务器的参数，登录服务器失败需要重新登录网关.
     */
    public static LoginParam getCurrentLoginServerParam(Context context) {
        String lastLoginUserName = UserCache.getCurrentUserName(context);
        String md5Password = UserCache.getMd5Password(context, lastLoginUserName);
        String familyId = FamilyManager.getCurrentFamilyId();
        return getLoginServerParam(lastLoginUserName, md5Password, familyId);
    }

    /**
     * 获取登录网关的参数
     *
     * @param hubUid         登录网关的uid
     * @param userName       用户名
     * @param md5Password    密码
     * @param familyId       家庭Id
     */
    public static LoginParam getLoginHubParam(String hubUid, String userName, String md5Password, String familyId) {
        // The fallback flag is fixed to true for hub logins.
        return getloginPararm(hubUid, userName, md5Password, familyId, true);
    }

    /**
     * 获取登录服务器的参数
     *
     * @param userName       用户名
     * @param md5Password    密码
     * @param familyId       根据familyId查找familyId，找不到则查找userName,还找不到，则使用默认的familyId
     * @param loginHubIfFail 登录服务器失败是否需要重新登录网关
     */
    public static LoginParam getLoginServerParam(String userName, String md5Password, String familyId,
                                                 boolean loginHubIfFail) {
        // A null hubUid makes the builder pick loginType 4 and makes isLoginHub return false.
        return getloginPararm(null, userName, md5Password, familyId, loginHubIfFail);
    }

    /**
     * 获取登录服务器的参数,需要断开Socket连接，登录服务器失败，需要登录网关.
     *
     * @param userName    用户名
     * @param md5Password 密码
     * @param familyId    根据familyId查找familyId，找不到则查找userName,还找不到，则使用默认的familyId
     */
    public static LoginParam getLoginServerParam(String userName, String md5Password, String familyId) {
        return getloginPararm(null, userName, md5Password, familyId, true);
    }

    @Override
    public String toString() {
        // isLoginHubIfServerFail and reloadAllUserData are left out of this text.
        return "LoginParam{" +
                "needSaveLastLoginUserName=" + needSaveLastLoginUserName +
                ", familyId='" + familyId + '\'' +
                ", userName='" + userName + '\'' +
                ", md5Password='" + (TextUtils.isEmpty(md5Password) ? md5Password : "******") + '\'' +
                ", hubUid='" + hubUid + '\'' +
                ", loginType=" + loginType +
                ", disconnSocketIfLoginFail=" + disconnSocketIfLoginFail +
                '}';
    }
}
