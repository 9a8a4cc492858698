/*
 * Static helpers over BaseCache that store family ids as strings: one family id saved per user,
 * one default family per user, and one current family for the whole device. Each key comes from
 * BaseCache.getCommonKey applied to a fixed prefix, with the user id appended for the per-user
 * entries. getCacheLoginedFamilyIds gathers the distinct values of all entries whose keys contain
 * the per-user family header, and logAllFamily writes the matching shared-preference entries to
 * the error log.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamilyCache extends BaseCache {

    private static final String KEY_CURRENT_FAMILYID = "currentFamilyId";
    /**
     * Prefix for per-user family keys; user u1 gives the common key built from "familyId_u1".
     */
    private static final String KEY_FAMILYID = "familyId_";
    private static final String KEY_FAMILYID_DEFAULT = "defaultFamilyId_";

    /**
     * The header used by the contains-style lookup in getCacheLoginedFamilyIds.
     */
    private static String getFamilyIdCacheKeyHeader() {
        return BaseCache.getCommonKey(KEY_FAMILYID);
    }

    public static void saveFamilyId(String userId, String familyId) {
        BaseCache.putString(BaseCache.getCommonKey(KEY_FAMILYID + userId), familyId);
    }

    /**
     * 保存用户默认的家
     *
     * @param userId
     * @param familyId
     */
    public static void saveUserDefaultFamilyId(String userId, String familyId) {
        MyLogger.kLog().d("Save default family.userId:" + userId + ",familyId:" + familyId);
        // Kept apart from the plain per-user family id, so the saved family and the default family
        // can differ.
        BaseCache.putString(BaseCache.getCommonKey(KEY_FAMILYID_DEFAULT + userId), familyId);
    }

    public static String getUserDefaultFamily(String userId) {
        return BaseCache.getString(BaseCache.getCommonKey(KEY_FAMILYID_DEFAULT + userId));
    }

    public static String getFamilyId(String userId) {
        return BaseCache.getString(BaseCache.getCommonKey(KEY_FAMILYID + userId));
    }

    public static List<String> getCacheLoginedFamilyIds() {
        List<String> familyIdList = new ArrayList<>();
        // Entries are matched by key header, so the saved family ids of every user are gathered,
        // not just one user's.
        Map<String, Object> allFamilyCaces = BaseCache.getCacheOnKeyContainHeader(getFamilyIdCacheKeyHeader());
        if (CollectionUtils.isNotEmpty(allFamilyCaces)) {
            for (Map.Entry<String, Object> entry : allFamilyCaces.entrySet()) {
                Object cacheObject = entry.getValue();
                // Non-string values are skipped. The contains check drops duplicates and keeps the
                // first one seen, so users u1 and u2 both on f1 yield a single f1.
                if (cacheObject != null && cacheObject instanceof String) {
                    String familyId = (String) cacheObject;
                    if (!familyIdList.contains(familyId)) {
                        familyIdList.add(familyId);
                    }
                }
            }
        }
        // Returns an empty list, never null, when nothing matches.
        return familyIdList;
    }

    public static void saveCurrentFamilyId(String familyId) {
        // This key has no user part, so one current family is shared by every user on the device.
        BaseCache.putString(BaseCache.getCommonKey(KEY_CURRENT_FAMILYID), familyId);
    }

    public static String getCurrentFamilyId() {
        return BaseCache.getString(BaseCache.getCommonKey(KEY_CURRENT_FAMILYID));
    }

    public static void logAllFamily(String userId) {
        Context context = BaseCache.context;
        if (context != null) {
            Map<String, ?> allCache = context.getSharedPreferences("Constant.SPF_NAME", 0).getAll();
            StringBuffer familyIdBuffer = new StringBuffer();
            for (Map.Entry<String, ?> entry : allCache.entrySet()) {
                String cacheKey = entry.getKey();
                // Keys are matched by substring against this user's family key, and every match is
                // appended as one key/value line.
                if (!TextUtils.isEmpty(cacheKey) && cacheKey.contains(BaseCache.getCommonKey(KEY_FAMILYID + userId))) {
                    familyIdBuffer.append("key:" + cacheKey + ",value:" + (String) entry.getValue() + "\n");
                }
            }
            MyLogger.commLog().e("allFamilyCaches:" + familyIdBuffer.toString());
        }
    }
}
