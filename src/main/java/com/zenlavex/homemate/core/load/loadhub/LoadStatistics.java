/*
 * Tracks the progress of one table-loading pass across several tables, using a map from table name
 * to per-table statistics as the state that every query method reads. setLoadStatistics supplies
 * that map. Callers ask which tables still need loading (all keys, the important subset, one idle
 * table, or the first table after sorting) and record finished pages per table. The pass counts as
 * finished once every entry reports it is finished. Request serials sit in a list guarded by a
 * private lock and are handed out as copies, and the latest update time only moves forward.
 */
package com.zenlavex.homemate.core.load.loadhub;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadState;
import com.zenlavex.homemate.core.load.TableLoadStatistics;
import com.zenlavex.homemate.data.TableName;
import com.zenlavex.homemate.util.TableUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一次读表的流程，包括多种表的读取统计。
 *
 */
public class LoadStatistics {

    /**
     * Guards only mSerials; the table map is a ConcurrentHashMap and is read without this lock.
     */
    private final Object mLock = new Object();
    /**
     * 每张表读取的状态统计。
     */
    private ConcurrentHashMap<String, TableLoadStatistics> mTableLoadStatistics;

    /**
     * 请求的序列号列表
     */
    private ArrayList<Long> mSerials = new ArrayList<>();

    /**
     * 正在读取的表
     */
    private Set<String> mLoadingTables = new HashSet<>();

    /**
     * 本次读表操作开始的时间
     */
    public long startLoadTime;

    /**
     * Starts with an empty map so lookups work before setLoadStatistics replaces it.
     */
    public LoadStatistics() {
        mTableLoadStatistics = new ConcurrentHashMap();
    }

    public void clearAllRequestSerials() {
        synchronized (mLock) {
            mSerials.clear();
        }
    }

    /**
     * Keeps TableName.IMPORTANT_TABLES order and includes a table only if it is a key in the map,
     * whatever its load state.
     */
    public ArrayList<String> getAllNeedLoadImportantTables() {
        ArrayList<String> tables = new ArrayList();
        for (String tableName : TableName.IMPORTANT_TABLES) {
            if (mTableLoadStatistics.containsKey(tableName)) {
                tables.add(tableName);
            }
        }
        return tables;
    }

    /**
     * 返回需要优先加载的表
     */
    public List<String> getFirstLoadTables() {
        // Returns null when nothing needs loading, otherwise a list with at most one table, the
        // first after TableUtil.sortTables, because the loop bound is i < 1.
        List<String> loadTables = getNeedLoadTables();
        List<String> firstLoadTables = null;
        if (loadTables != null && !loadTables.isEmpty()) {
            firstLoadTables = new ArrayList<>();
            List<String> sortTableNames = TableUtil.sortTables(loadTables);
            int size = sortTableNames.size();
            for (int i = 0; i < 1 && size > i; i++) {
                firstLoadTables.add(sortTableNames.get(i));
            }
        }
        return firstLoadTables;
    }

    public long getLatestUpdateTime() {
        return mLatestUpdateTime;
    }

    /**
     * Prefers the first IDLE table in TableName.SORT_TABLES order, then falls back to any IDLE
     * entry in map iteration order; returns null when the map is empty or no entry is IDLE.
     */
    public String getNeedLoadIdelTable() {
        if (mTableLoadStatistics == null || mTableLoadStatistics.isEmpty()) {
            return null;
        }

        TableLoadStatistics tableLoadStatistics;
        for (String tableName : TableName.SORT_TABLES) {
            if (mTableLoadStatistics.containsKey(tableName)) {
                tableLoadStatistics = mTableLoadStatistics.get(tableName);
                if (tableLoadStatistics != null && tableLoadStatistics.loadState == LoadState.IDLE) {
                    return tableName;
                }
            }
        }

        // Covers tables that are in the map but not listed in SORT_TABLES.
        for (Map.Entry<String, TableLoadStatistics> entry : mTableLoadStatistics.entrySet()) {
            tableLoadStatistics = entry.getValue();
            if (tableLoadStatistics != null && tableLoadStatistics.loadState == LoadState.IDLE) {
                return entry.getKey();
            }
        }


        return null;
    }

    /**
     * 获取需要加载的表名
     */
    public List<String> getNeedLoadTables() {
        // Returns null rather than an empty list when the map is empty, so callers such as
        // getFirstLoadTables must check for null; state is ignored and every key is returned.
        List<String> needReUpTables = null;
        if (mTableLoadStatistics != null && !mTableLoadStatistics.isEmpty()) {
            needReUpTables = new ArrayList<>();
            for (Map.Entry<String, TableLoadStatistics> entry : mTableLoadStatistics.entrySet()) {
                needReUpTables.add(entry.getKey());
            }
        }
        return needReUpTables;
    }

    public ArrayList<Long> getRequestSerials() {
        synchronized (mLock) {
            // Returns a copy taken under the lock, so callers can iterate it while other threads
            // keep adding serials.
            return (ArrayList<Long>) mSerials.clone();
        }
    }


    public TableLoadStatistics getTableLoadStatistics(String tableName) {
        if (tableName == null) {
            return null;
        }
        return mTableLoadStatistics.get(tableName);
    }

    /**
     * True also when no important table is part of this pass, since an empty list has nothing to
     * fail.
     */
    public boolean isImportantTablesLoadFinish() {
        for (String importantTable : getAllNeedLoadImportantTables()) {
            if (isTableLoadFinish(importantTable) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否读表完成
     */
    public boolean isLoadFinish() {
        // Stops at the first unfinished entry; the whole map is logged only once everything is
        // finished.
        boolean allLoadFinish = true;
        for (Map.Entry<String, TableLoadStatistics> entry : mTableLoadStatistics.entrySet()) {
            TableLoadStatistics tableLoadStatistics = entry.getValue();
            if (tableLoadStatistics != null && !tableLoadStatistics.isTableLoadFinish()) {
                allLoadFinish = false;
                break;
            }
        }

        if (allLoadFinish) {
            MyLogger.commLog().i("mTableLoadStatistics:" + mTableLoadStatistics);
        }

        return allLoadFinish;
    }

    /**
     * A table name outside this pass counts as finished, so asking about it never holds up
     * completion.
     */
    public boolean isTableLoadFinish(String tableName) {
        if (!mTableLoadStatistics.containsKey(tableName)) {
            return true;
        }
        TableLoadStatistics tableLoadStatistics = mTableLoadStatistics.get(tableName);
        if (tableLoadStatistics != null) {
            return tableLoadStatistics.isTableLoadFinish();
        }
        return true;
    }

    /**
     * Records nothing and returns false when the table is not part of this pass.
     */
    public boolean saveLoadFinishPage(String tableName, int page) {
        if (!mTableLoadStatistics.containsKey(tableName)) {
            return false;
        }
        TableLoadStatistics tableLoadStatistics = mTableLoadStatistics.get(tableName);
        if (tableLoadStatistics != null) {
            tableLoadStatistics.saveLoadFinishPage(page);
            return true;
        }
        return false;
    }

    public void saveRequestSerial(long serial) {
        synchronized (mLock) {
            mSerials.add(serial);
        }
    }

    /**
     * Keeps the largest time seen: with 1000 stored, passing 900 leaves 1000 and passing 1200
     * raises it to 1200.
     */
    public void setLatestUpdateTime(long time) {
        if (time > mLatestUpdateTime) {
            mLatestUpdateTime = time;
        }
    }

    /**
     * Replaces the map by reference, so later changes the caller makes to that map are visible
     * here.
     */
    public void setLoadStatistics(ConcurrentHashMap<String, TableLoadStatistics> loadStatistics) {
        mTableLoadStatistics = loadStatistics;
    }

    private volatile long mLatestUpdateTime = 0;

    /**
     * APP最新的更新时间
     */
    public volatile long appLatestUpdateTime = 0;

    public volatile int timeoutWhat = -1;

    @Override
    public String toString() {
        return "LoadStatistics{" +
                "mTableLoadStatistics=" + mTableLoadStatistics +
                ", mLoadingTables=" + mLoadingTables +
                ", mLatestUpdateTime=" + mLatestUpdateTime +
                ", appLatestUpdateTime=" + appLatestUpdateTime +
                ", timeoutWhat=" + timeoutWhat +
                '}';
    }
}
