/*
 * Tracks, per mainThirdId, how many loads have run and which ids have been loaded, through one
 * shared instance. Callers raise the count with incrementLoadCount and test the limit of three
 * with isFinalLoad before a load or isMaxLoad after it; the loaded-id set is kept separately and
 * neither collection affects the other.
 */
package com.zenlavex.homemate.core.tracker;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class LoadTracker {
    private CopyOnWriteArraySet<Long> loadedIds;//用来集合存放已经加载过的mainThirdId
    private ConcurrentHashMap<Long, Integer> loadCounts; //存放mainThirdId作为key，value为加载次数，未加载过的id值为空代指0次

    public LoadTracker() {
        loadCounts = new ConcurrentHashMap<>();
        loadedIds = new CopyOnWriteArraySet<>();
    }

    public static LoadTracker getInstance() {
        return LoadTracker.Holder.instance;
    }

    /**
     * Holding the monitor makes the read and the put one step, so two concurrent increments from 1
     * end at 3, not 2.
     */
    public void incrementLoadCount(long mainThirdId) {
        synchronized (this) {
            int mainThirdIdLoadCount = getLoadCount(mainThirdId) + 1;
            loadCounts.put(mainThirdId, mainThirdIdLoadCount);
        }
    }

    public void addLoadedId(long mainThirdId) {
        loadedIds.add(mainThirdId);
    }

    public void removeLoadCount(long mainThirdId) {
        loadCounts.remove(mainThirdId);
    }

    /**
     * 判断此次加载是否为此mainThirdId可以加载的最大次数
     *
     * @param mainThirdId
     * @return 此次加载是否为最后一次允许的加载
     */
    public boolean isFinalLoad(long mainThirdId) {
        //这里+1然后和最大允许加载次数比较
        int count = getLoadCount(mainThirdId) + 1;
        // With two loads recorded, 2 + 1 == 3 and this returns true; with zero, one or three it
        // returns false.
        boolean isFinalLoad = count == 3;
        return isFinalLoad;
    }

    /**
     * 判断是否已经到了最大加载次数，不允许再次加载，如果用于最大加载次数的判断应该用isFinalLoad比较精确
     *
     * @param mainThirdId
     * @return
     */
    public boolean isMaxLoad(long mainThirdId) {
        int count = getLoadCount(mainThirdId);
        boolean isMaxLoad = count >= 3;
        if (isMaxLoad) {
            MyLogger.commLog().e("isMaxLoad()-" + mainThirdId + " has been loaded " + count + " counts");
        }
        return isMaxLoad;
    }

    public void removeLoadedId(long mainThirdId) {
        loadedIds.remove(mainThirdId);
    }

    public void clearLoadedIds() {
        loadedIds.clear();
    }

    /**
     * Returns the live set rather than a copy, so changes made by callers change the tracker's
     * state.
     */
    public CopyOnWriteArraySet<Long> getLoadedIds() {
        return loadedIds;
    }

    public int getLoadCount(long mainThirdId) {
        int count;
        synchronized (this) {
            if (loadCounts.containsKey(mainThirdId)){
                Integer integer = loadCounts.get(mainThirdId);
                // ConcurrentHashMap holds no null values, so null here means the entry was removed
                // between containsKey and get; it then counts as zero.
                if (integer != null){
                    count = integer;
                }else{
                    count = 0;
                }
            }else{
                count = 0;
            }
        }
        return count;
    }

    public void clearLoadCounts() {
        loadCounts.clear();
    }

    /**
     * The nested holder builds the shared instance when getInstance first touches it, relying on
     * class initialization for thread safety.
     */
    private static class Holder {
        static LoadTracker instance = new LoadTracker();
    }
}
