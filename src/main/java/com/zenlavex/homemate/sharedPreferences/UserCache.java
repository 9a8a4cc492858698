/*
 * Manages login account data in the "ViHome_SPF" preferences: the current and last login user
 * names, the current user id, a JSON list of accounts, and a password hash and login status for
 * each user. Names, ids, passwords and the account list are written through encodeData and read
 * back through decryptData. Per-user entries are keyed by the encoded user name plus a suffix.
 * adaptOldData runs once and rewrites plain entries in this encoded form through the same setters.
 * Gateway local codes and a DNS record are kept through BaseCache instead.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.EncryptionUtil;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 用户缓存
 */
public class UserCache {


    /**
     * Preferences handle filled by the first getSharedPreferences call and reused afterwards; it
     * refers to the same "ViHome_SPF" file that other methods here open directly.
     */
    private static SharedPreferences shared;

    /**
     * Converts plain-text entries into the encoded layout, at most once, guarded by the
     * "isAdaptOldData" boolean.
     */
    public static void adaptOldData(Context context) {
        boolean isAdaptOldData = getSharedPreferences(context).getBoolean("isAdaptOldData", false);
        if (!isAdaptOldData) {
            //数据做兼容。
            String userList = getSharedPreferences(context).getString(getUserListKey(), null);
            // These reads take the values exactly as stored, without decryption, including the
            // password entry keyed by the raw last-login name plus "_md5Password".
            String currentUserId = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getCurrentUserId(), null);
            String currentUserName = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getCurrentLoginUserNameKey(), null);
            String lastLoginUserName = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getLastLoginUserNameKey(), null);
            String md5Password = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(lastLoginUserName + "_md5Password", null);
            // The password is masked as "***" in the log, while the other values are logged as
            // read.
            MyLogger.wulog().i("userList=" + userList + "currentUserId=" + currentUserId + "lastLoginUserName=" + currentUserName + "userName=" + lastLoginUserName + "md5Password=" + (md5Password == null ? null : "***"));

            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            // The flag is committed before the rewrites below, so any later call skips the
            // migration whatever those rewrites do.
            editor.putBoolean("isAdaptOldData", true);
            editor.commit();

            // The stored list is plain JSON, so matchList parses it without decryption, and
            // setUserList stores it encoded. The value read from the current-login key is written
            // as the last-login name. The last-login name and its password then go through
            // saveUser. For a phone or email name, saveUser's last-login write replaces the value
            // setLastLoginUserName just stored.
            setUserList(context, matchList(context, userList));
            setCurrentUserId(context, currentUserId);
            setLastLoginUserName(context, currentUserName);
            saveUser(context, lastLoginUserName, md5Password, false);
        } else {
            MyLogger.wulog().i("isAdaptOldData is true");
        }
    }

    /**
     * Parses a plain JSON array string and keeps only its string elements, so ["a",1,"b"] yields
     * [a, b]. A null context, an empty string or malformed JSON gives an empty list.
     */
    private static List<String> matchList(Context context, String userList) {
        List<String> list = new ArrayList<>();
        if (context != null && !TextUtils.isEmpty(userList)) {
            try {
                JSONArray array = new JSONArray(userList);
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    if (item instanceof String) {
                        list.add((String) item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return list;
    }

    public static String getLastLoginUserName(Context context) {
        String lastLoginUserName = null;
        if (context != null) {
            lastLoginUserName = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getLastLoginUserNameKey(), null);
        }
        return decryptData(lastLoginUserName);
    }

    /**
     * 最后一次成功登录的用户名
     *
     * @param context
     */
    public static void removeLastLoginUserName(Context context) {
        MyLogger.kLog().e("Remove current user");
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.remove(getLastLoginUserNameKey());
        editor.commit();
    }

    /**
     * 当前登录用户
     *
     * @param context
     * @return
     */
    public static String getCurrentUserName(Context context) {
        String currentUserName = null;
        if (context != null) {
            currentUserName = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getCurrentLoginUserNameKey(), null);
        }
        return decryptData(currentUserName);
    }

    /**
     * 删除当前用户
     *
     * @param context
     */
    public static void removeCurrentUserName(Context context) {
        MyLogger.kLog().e("Remove current user");
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.remove(getCurrentLoginUserNameKey());
        editor.commit();
    }

    /**
     * 删除用户的密码、当前登录用户名及登录状态
     *
     * @param context
     * @param userName
     */
    public static void removeUser(Context context, String userName) {
        MyLogger.kLog().e("Delete " + userName);
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.remove(getMd5PasswordKey(userName));
        // The current-login name entry is removed whoever it belongs to, not only when it names
        // userName.
        editor.remove(getCurrentLoginUserNameKey());
        editor.remove(getLoginKey(userName));
        editor.apply();
    }

    /**
     * 获取md5值加密后用户输入的密码
     *
     * @param context
     * @param userName
     * @return
     */
    public static String getMd5Password(Context context, String userName) {
        String md5Password = null;
        // The key holds the encoded user name, so the entry is found only when encodeData gives
        // the same text for the name as it did in saveMd5Password or saveUser.
        if (context != null && !StringUtil.isEmpty(userName)) {
            md5Password = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getMd5PasswordKey(userName), null);
        }
        return decryptData(md5Password);
    }

    /**
     * 保存输入的密码的md5值
     *
     * @param context
     * @param userName
     * @param md5Password
     */
    public static void saveMd5Password(Context context, String userName, String md5Password) {
        if (context != null && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(md5Password)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(getMd5PasswordKey(userName), encodeData(md5Password));
            editor.commit();
        }
    }

    /**
     * 清除密码.
     *
     * @param context
     * @param userName
     */
    public static void clearMd5Password(Context context, String userName) {
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            // Stores an empty string rather than removing the entry, so the key stays present.
            editor.putString(getMd5PasswordKey(userName), "");
            editor.commit();
        }
    }

    /**
     * 保存用户名和密码
     *
     * @param context
     * @param userName
     * @param md5Password
     * @param isLocalLogin
     */
    public static void saveUser(Context context, String userName, String md5Password, boolean isLocalLogin) {
        MyLogger.kLog().d("userName:" + userName + ",needSaveLastLoginUserName:" + isLocalLogin);
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(getMd5PasswordKey(userName), encodeData(md5Password));
            editor.putString(getCurrentLoginUserNameKey(), encodeData(userName));

            // Only a name that StringUtil reports as a phone number or email becomes the
            // last-login name. Any other name updates the current login name but leaves the
            // last-login name unchanged.
            if (StringUtil.isPhone(userName) || StringUtil.isEmail(userName)) {
                editor.putString(getLastLoginUserNameKey(), encodeData(userName));
            }
            editor.commit();
        }
    }

    /**
     * @param context
     * @param userName
     * @param ret
     */
    public static void setLoginStatus(Context context, String userName, int ret) {
        MyLogger.commLog().d("userNameOrUid:" + userName + ",status:" + ret);
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();

            // When status 0 is set for a user other than the current login user, the current
            // user's status is also set to 0 in the same edit. For example, with current user "a",
            // setLoginStatus(ctx, "b", 0) writes 0 under both a's and b's login keys.
            // getCurrentUserName returns the decrypted name, and getLoginKey encodes it again.
            if (ret == 0) {
                String currentLoginUserName = getCurrentUserName(context);
                if (!StringUtil.isEmpty(userName) && !StringUtil.isEmpty(currentLoginUserName) && !currentLoginUserName.equals(userName)) {
                    editor.putInt(getLoginKey(currentLoginUserName), ret);
                }
            }

            editor.putInt(getLoginKey(userName), ret);
            editor.apply();
        }
    }

    /**
     * 获取账户登录状态.
     *
     * @param context
     * @param userName
     * @return
     */
    public static int getLoginStatus(Context context, String userName) {
        // 3 is returned when nothing is stored. A stored 3 under the encoded key also triggers the
        // plain-key lookup, because it equals the default.
        int ret = 3;
        if (context != null && !StringUtil.isEmpty(userName)) {
            ret = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getInt(getLoginKey(userName), 3);
            // 加密key下取到的仍是默认值,则尝试取以未加密用户名为key的值
            if (ret == 3) {
                ret = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getInt(userName + "_login", 3);
            }
        }
        return ret;
    }

    /**
     * 获取当前用户ID.
     *
     * @param context
     * @return
     */
    public static String getCurrentUserId(Context context) {
        String currentUserId = null;
        if (context != null) {
            currentUserId = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getCurrentUserId(), null);
        }
        if (TextUtils.isEmpty(currentUserId)) {
            MyLogger.kLog().w("currentUserId is empty.");
        }
        return decryptData(currentUserId);
    }

    /**
     * 保存当前用户Id到本地.
     *
     * @param context
     */
    public static void setCurrentUserId(Context context, String currentUserId) {
        MyLogger.commLog().i("setCurrentUserId()-userId:" + currentUserId);
        // An empty id is ignored, so this method cannot clear the id; removeCurrentUserId does
        // that.
        if (context != null && !StringUtil.isEmpty(currentUserId)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(getCurrentUserId(), encodeData(currentUserId));
            editor.commit();
        }
    }

    /**
     * 删除当前用户ID.
     *
     * @param context
     */
    public static void removeCurrentUserId(Context context) {
        MyLogger.kLog().w("Remove current userId");
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.remove(getCurrentUserId());
            editor.commit();
        }
    }

    /**
     * 保存gateway的本地码
     *
     * @param uid
     * @param localCode
     */
    public static void saveGatewayLocalCode(String uid, String localCode) {
        // Both the uid in the key and the local code are encoded, and the entry goes through
        // BaseCache rather than through the preferences this class opens.
        BaseCache.putString(getLocalCodeKey(uid), encodeData(localCode));
    }

    /**
     * 获取本地码
     *
     * @param uid
     * @return
     */
    public static String getLocalCode(String uid) {
        return decryptData(BaseCache.getString(getLocalCodeKey(uid)));
    }

    public static void saveRecordDns(String recordDns) {
        // The DNS record is stored as given, without encodeData.
        BaseCache.putString(KEY_RECORD_DNS, recordDns);
    }

    public static String getRecordDns() {
        return BaseCache.getString(KEY_RECORD_DNS);
    }

    /**
     * 保存最后一次成功登录用户名
     *
     * @param context
     * @param lastLoginUserName
     */
    public static void setLastLoginUserName(Context context, String lastLoginUserName) {
        // Unlike saveUser, this writes the name without any emptiness or phone/email check, and
        // uses apply.
        if (context != null) {
            SharedPreferences shard = getSharedPreferences(context);
            SharedPreferences.Editor editor = shard.edit();
            editor.putString(getLastLoginUserNameKey(), encodeData(lastLoginUserName));
            editor.apply();
        }
    }

    /**
     * 获取历史账户
     *
     * @param context
     * @return
     */
    public static List<String> getUserList(Context context) {
        List<String> userList = new ArrayList<>();
        if (context != null) {
            // The list is stored encoded, so it is decrypted before JSON parsing. A decryption or
            // parse failure is logged and leaves the list empty.
            String str = getSharedPreferences(context).getString(getUserListKey(), null);
            if (!TextUtils.isEmpty(str)) {
                try {
                    String decrypDatas = decryptData(str);
                    JSONArray array = new JSONArray(decrypDatas);
                    for (int i = 0; i < array.length(); i++) {
                        Object item = array.get(i);
                        if (item instanceof String) {
                            userList.add((String) item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
        return userList;
    }

    public static void setUserList(Context context, List<String> userList) {
        if (context != null) {
            // The list becomes a JSON array string such as ["a","b"], which is encoded and applied
            // asynchronously.
            JSONArray array = new JSONArray(userList);
            String value = array.toString();
            MyLogger.wulog().i("accounts=" + userList);
            SharedPreferences shard = getSharedPreferences(context);
            SharedPreferences.Editor editor = shard.edit();
            editor.putString(getUserListKey(), encodeData(value));
            editor.apply();
        }
    }

    /**
     * The first context passed fills the static field, and later contexts are ignored.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (shared == null) {
            shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        }
        return shared;
    }

    private static String encodeData(String sourceData) {
        return EncryptionUtil.encryptedString(true, sourceData);
    }

    private static String decryptData(String encryptedData) {
        return EncryptionUtil.decryptString(encryptedData);
    }

    /**
     * The last-login name is stored under "lastLoginUserNameKey" and the current login name under
     * "lastLoginUserName"; the two keys differ only by the Key suffix.
     */
    private static String getLastLoginUserNameKey() {
        return "lastLoginUserNameKey";
    }

    private static String getCurrentLoginUserNameKey() {
        return "lastLoginUserName";
    }

    /**
     * Per-user keys embed the encoded name. getLoginStatus also checks a key made from the plain
     * name.
     */
    private static String getMd5PasswordKey(String userName) {
        return encodeData(userName) + "_md5Password";
    }

    private static String getLoginKey(String userName) {
        return encodeData(userName) + "_login";
    }

    /**
     * This no-argument helper shares its name with the public getCurrentUserId(Context) but
     * returns only the key string.
     */
    private static String getCurrentUserId() {
        return "HomeMate_currentUserId";
    }

    private static String getLocalCodeKey(String uid) {
        return encodeData(uid) + "_localCode";
    }

    private static String getUserListKey() {
        return "userList";
    }

    private static final String KEY_RECORD_DNS = "HomeMate_RECORD_DNS";
}
