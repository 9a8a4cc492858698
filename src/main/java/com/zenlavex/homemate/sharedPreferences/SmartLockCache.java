/*
 * Keeps smart-lock state through BaseCache. This covers the lock password with its save time and
 * error count, unsafe-operation times and low-battery notice times per tag, SMS codes stored with
 * both key and value encrypted, and a per-user ordered map of phone numbers to times saved as
 * JSON. Most state is reached through static methods. The three phone-list methods are instance
 * methods, reached through the singleton from getInstance. Setting or clearing the password also
 * resets the error count to 0.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.EncryptionUtil;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartLockCache extends BaseCache {
    /**
     * The cap removeSmartLockPhone applies: when the map holds exactly 3 entries, the first entry
     * in iteration order is dropped to make room.
     */
    public static final int MAX_PHONE_ENTRIES = 3;
    private static final String smartLockPhoneSuffix = "_smart_lock_phone";
    private static final String lockPasswordKey = "lock_password";//智能锁密码标识
    private static final String lockPasswordTimeKey = "lock_password_time";
    private static final String unsafeLatestTimeKey = "lock_unsafe_latest_time";
    private static final String lowBatteryNoticeKey = "lowBatteryNotice";
    private static final String passErrorCountKey = "lock_pass_error_count";
    private static final String smsCodeKey = "lock_sms_code";

    /**
     * Created eagerly; the private constructor makes this the only instance.
     */
    private static SmartLockCache instance = new SmartLockCache();

    private SmartLockCache() {
    }

    /**
     * 清除密码
     */
    public static void clearLockPassword() {
        // Storing null clears the password, and a cleared password starts again with no failed
        // attempts.
        putString(getKey(lockPasswordKey), null);
        setPassErrorCount(0);
    }

    public static SmartLockCache getInstance() {
        return instance;
    }

    public static int getPassErrorCount() {
        return getInt(getKey(passErrorCountKey), 0);
    }

    //============================================================
    //智能锁密码
    //============================================================

    /**
     * 返回智能锁密码
     */
    public static String getLockPassword() {
        return getString(getKey(lockPasswordKey));
    }

    /**
     * 是否密码已经存在
     */
    public static boolean hasLockPassword() {
        // Anything shorter than 4 characters counts as no password; for example "123" gives false.
        return getLockPassword() != null && getLockPassword().length() >= 4;
    }

    /**
     * 保存智能锁密码
     */
    public static void setLockPassword(String password) {
        // A new password resets the failure count, as clearLockPassword does.
        putString(getKey(lockPasswordKey), password);
        setPassErrorCount(0);
    }

    private static String decryptString(String hash) {
        return EncryptionUtil.decryptString(hash);
    }

    private static String encryptString(String str) {
        return EncryptionUtil.encryptedString(true, str);
    }

    /**
     * 保存短信验证码
     *
     * @param key     手机号+uid
     * @param smsCode 短信验证码
     */
    public static void saveSmsCode(String key, String smsCode) {
        // The caller's key gets the SMS suffix, and then both that key and the code are encrypted.
        // The stored entry is therefore found only by repeating the same derivation, as getSmsCode
        // does.
        key = getKey(key, smsCodeKey);
        key = encryptString(key);
        smsCode = encryptString(smsCode);
        putString(key, smsCode);
    }

    /**
     * 获取最后一次不安全操作时间
     */
    public static long getUnsafeLatestTime(String tag) {
        return getLong(getKey(tag, unsafeLatestTimeKey));
    }

    /**
     * 移除
     */
    public static void removeLowBatteryNotice(String tag) {
        // Removes the same tag-derived key that setLowBatteryNotice writes.
        remove("Constant.SPF_NAME", getKey(tag, lowBatteryNoticeKey));
    }

    /**
     * 记录已提示低电量的时间（秒）
     */
    public static void setLowBatteryNotice(String tag) {
        // Seconds since the epoch, cast to int so it fits the int slot that getLowBatteryNotice
        // reads.
        putInt(getKey(tag, lowBatteryNoticeKey), (int) (System.currentTimeMillis() / 1000L));
    }

    /**
     * 保存智能锁密码时间
     */
    public static void setLockPasswordTime(long time) {
        putLong(getKey(lockPasswordTimeKey), time);
    }

    /**
     * 是否密码过期
     */
    public static boolean isLockPasswordExpired() {
        // A saved time later than now, such as after the clock was moved back, is reset to 0, and
        // a time of 0 always counts as expired.
        if (getLong(getKey(lockPasswordTimeKey)) > System.currentTimeMillis()) {
            setLockPasswordTime(0);
        }
        // The window is 60 seconds: a password time saved at T expires once now exceeds T + 60000
        // ms.
        long expiredTime = 60 * 1000;
        return System.currentTimeMillis() - getLong(getKey(lockPasswordTimeKey)) > expiredTime;
    }

    /**
     * 获取智能锁的手机信息
     */
    public Map<String, String> getSmartLockPhones(String uid) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        // With no saved value the map comes back empty. If the JSON fails to parse, the error is
        // logged and the entries read before the failure are kept.
        String smartLockPhones = getString(getKey(uid, smartLockPhoneSuffix));
        if (smartLockPhones != null) {
            try {
                JSONObject jsonObject = new JSONObject(smartLockPhones);
                Iterator<?> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String phoneNumber = keys.next().toString();
                    String time = jsonObject.getString(phoneNumber);
                    // Entries are added in the order JSONObject.keys() gives them, and the
                    // LinkedHashMap keeps that order for removeSmartLockPhone.
                    result.put(phoneNumber, time);
                }
            } catch (JSONException e) {
                MyLogger.commLog().e(e);
            }
        }
        return result;
    }

    /**
     * 获取短信验证码
     *
     * @return smsCode
     */
    public static String getSmsCode(String key, String phone) {
        // Builds the same plain key that saveSmsCode derives from key + phone before encrypting
        // it.
        String prefKey = getKey(key + phone, smsCodeKey);
        String smsCode = getString(prefKey, null);
        /*兼容旧的未加密数据*/
        if (!TextUtils.isEmpty(smsCode)) {
            remove("Constant.SPF_NAME", prefKey);
            saveSmsCode(key + phone, smsCode);
        }
        // The variable now holds the encrypted key, not a code. Example: key "k" and phone "138"
        // give getKey("k138", smsCodeKey), that key is encrypted, and the value read there is
        // decrypted.
        smsCode = encryptString(prefKey);
        return decryptString(getString(smsCode, null));
    }

    /**
     * 智能锁密码验证失败计数
     */
    public static void setPassErrorCount(int passErrorCount) {
        putInt(getKey(passErrorCountKey), passErrorCount);
    }

    /**
     * 保存最后一次不安全操作时间
     */
    public static void setUnsafeLatestTime(String tag, long time) {
        putLong(getKey(tag, unsafeLatestTimeKey), time);
    }

    /**
     * 根据tag认出是否已经提示过低电量
     *
     * @return 0或null标识没有提示过
     */
    public static int getLowBatteryNotice(String tag) {
        // No default is passed here; by the method's comment, 0 means no notice was shown.
        return getInt(getKey(tag, lowBatteryNoticeKey));
    }

    /**
     * 保存智能锁的手机信息
     */
    public void saveSmartLockPhones(String uid, Map<String, String> map) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            String key = getKey(uid, smartLockPhoneSuffix);
            // Replaces the user's whole saved map. A JSONException is logged and nothing is
            // stored.
            putString(key, jsonObject.toString());
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 若列表中已存在该项则删除；数量达到上限时再删掉最老的一项
     */
    public Map<String, String> removeSmartLockPhone(Map<String, String> map, String smsCode) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Keys are compared ignoring case against the smsCode argument.
            if (entry.getKey().equalsIgnoreCase(smsCode)) {
                map.remove(entry.getKey());
                // The loop breaks right after the remove, because going on with the entry iterator
                // after changing the map would throw ConcurrentModificationException.
                break;
            }
        }
        // Example with keys a, b, c: passing "B" removes b and leaves 2 entries, so nothing more
        // happens. Passing "d" matches nothing, the size is 3, so a is removed.
        if (map.size() == MAX_PHONE_ENTRIES) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                map.remove(entry.getKey());
                break;
            }
        }
        // The argument map is changed in place and returned.
        return map;
    }

}
