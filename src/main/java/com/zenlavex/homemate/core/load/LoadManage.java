/*
 * Process-wide singleton holding three concurrent collections shared by the load code: a
 * per-serial count of loads, the serials to notify after a load, and extra family ids whose data
 * may be loaded. Counts are raised with addLoadCount and checked with isCanLoadAllData and
 * isMaxLoad, which both treat three loads as the limit. The concurrent collections let callers on
 * different threads touch this state without their own locking.
 */
package com.zenlavex.homemate.core.load;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 加载任务管理基础数据控制类
 */

public class LoadManage {
    /**
     * 已经加载的次数
     */
    private ConcurrentHashMap<Long, Integer> mLoadedCounts = new ConcurrentHashMap<>();
    /**
     * 缓存数据加载串号
     */
    private CopyOnWriteArraySet<Long> mSerials = new CopyOnWriteArraySet<>();
    /**
     * 缓存加载过数据的家庭
     */
    private CopyOnWriteArraySet<String> loadFamilyIds = new CopyOnWriteArraySet<>();

    /**
     * 获取单例
     */
    public static LoadManage getInstance() {
        // The holder class is initialized on the first call, so the instance is created lazily,
        // and the JVM's class initialization makes that creation happen once.
        return LoadManageHolder.sLoadManage;
    }

    /**
     * 添加加载次数
     */
    public void addLoadCount(long serial) {
        // A serial with no entry counts as 0, so its first call stores 1.
        int loadedCount = getLoadedCount(serial);
        loadedCount++;
        mLoadedCounts.put(serial, loadedCount);
    }

    /**
     * 设置加载次数
     */
    public void addLoadCount(long serial, int loadedCount) {
        // The given value replaces any stored count; nothing is added to it.
        mLoadedCounts.put(serial, loadedCount);
    }

    public void addLoadFamilyId(String familyId) {
        // Null or empty ids are ignored, so the set never holds one.
        if (!TextUtils.isEmpty(familyId)) {
            loadFamilyIds.add(familyId);
        }
    }

    public void addSerial(long serial) {
        mSerials.add(serial);
    }

    public boolean canLoadFamily(String familyId) {
        // The current family always passes without being added. Any other id passes only if
        // addLoadFamilyId stored it, so an empty id yields false.
        return (!TextUtils.isEmpty(familyId) && familyId.equals(FamilyManager.getCurrentFamilyId())) || loadFamilyIds.contains(familyId);
    }

    public void clearAllLoadedCount() {
        mLoadedCounts.clear();
    }

    /**
     * 清除加载次数
     */
    public void clearLoadedCount(long serial) {
        mLoadedCounts.remove(serial);
    }

    public void clearSerials() {
        mSerials.clear();
    }

    public CopyOnWriteArraySet<Long> getAllSerials() {
        // Returns the live set rather than a copy; its iterators work on a snapshot, so LoadHelper
        // can loop over it while serials are added or removed.
        return mSerials;
    }

    /**
     * 获得已经加载过的次数
     */
    public int getLoadedCount(long serial) {
        // A missing key or a null value both fall through to 0.
        if (mLoadedCounts.containsKey(serial)) {
            Integer loadedCount = mLoadedCounts.get(serial);
            if (loadedCount != null) {
                return loadedCount;
            }
        }
        return 0;
    }

    public boolean hasSerial(long serial) {
        return mSerials.contains(serial);
    }

    /**
     * 是否可以获取全部数据的条件：下一次加载是第3次
     */
    public boolean isCanLoadAllData(long serial) {
        int loadedCount = getLoadedCount(serial);
        MyLogger.kLog().d("loadedCount:" + loadedCount + ",serial:" + serial);
        // True only right before the third load: a count of 2 gives 2 + 1 == 3, while 0, 1, 3 or
        // more give false.
        return loadedCount + 1 == 3;
    }

    /**
     * 是否加载已经达到最大次数
     */
    public boolean isMaxLoad(long serial) {
        boolean isMaxLoad = false;
        int loadedCount = getLoadedCount(serial);
        // Reached once three loads are recorded; for example, a count of 3 logs an error and
        // returns true.
        if (loadedCount >= 3) {
            isMaxLoad = true;
        }
        if (isMaxLoad) {
            MyLogger.commLog().e(serial + " has been loaded " + loadedCount + " counts");
        }
        return isMaxLoad;
    }

    /**
     * 移除已经加载过数据的家庭
     */
    public void removeLoadFamilyId(String familyId) {
        // The current family's id is never removed, and canLoadFamily accepts it anyway through
        // its first check.
        if (!TextUtils.isEmpty(familyId) && !familyId.equals(FamilyManager.getCurrentFamilyId())) {
            loadFamilyIds.remove(familyId);
        }
    }

    public void removeSerial(long serial) {
        mSerials.remove(serial);
    }

    private static class LoadManageHolder {
        static LoadManage sLoadManage = new LoadManage();
    }

}
