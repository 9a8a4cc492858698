/*
 * Tracks how far a paged load of one or more tables has progressed. It records which pages from 1
 * to totalPage have arrived and how many data-loss checks have run, along with the time stamps and
 * message codes tied to the load. Writers record pages and check rounds through addFinishPage and
 * addCheckDataLoseCount. Readers derive the missing pages, completion and the retry limit from
 * that state. totalPage starts at -1 until set, and the page set, the table list and the counter
 * are guarded by one lock while the public fields are read and written directly.
 */
package com.zenlavex.homemate.core.load.loadserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 某一个表的读取状态的记录.
 */
public class LoadServerStatistics {

    /**
     * A string literal is interned, so every instance synchronizes on this same object and one
     * instance's updates block all others.
     */
    private static final String LOCK = "LoadTableStateLOCK";

    /**
     * 总页数.
     */
    public int totalPage = -1;

    /**
     * 表名称.
     */
    private List<String> mTableNames = new ArrayList<String>();

    /**
     * 更新时间.
     */
    public long updateTime;

    /**
     * 最后一条数据的更新时间,即最大的更新时间.
     */
    public long latestUpdateTime;


    /**
     * 已检查数据丢失的次数.
     */
    public int checkedDataLoseCount;

    /**
     * 向服务器发送message的what.
     */
    public int msgWhat;

    /**
     * message超时处理的对应的what.
     */
    public int msgTimeoutWhat;

    /**
     * 开始读取的时间.
     */
    public long startLoadTime;

    /**
     * 家庭id.
     */
    public String familyId;

    /**
     * 已读取的页码.
     */
    private Set<Integer> readPages = new HashSet<Integer>();

    public void addCheckDataLoseCount() {
        synchronized (LOCK) {
            checkedDataLoseCount++;
        }
    }

    public final void addFinishPage(int page) {
        synchronized (LOCK) {
            readPages.add(page);
        }
    }

    public void addTables(List<String> tableNames) {
        if (tableNames != null) {
            synchronized (LOCK) {
                for (String tableName : tableNames) {
                    // The contains check drops duplicate names and keeps first-seen order, at the
                    // cost of a linear scan per incoming name.
                    if (!mTableNames.contains(tableName)) {
                        mTableNames.add(tableName);
                    }
                }
            }
        }
    }

    /**
     * 获取当前未读取的page集合.
     */
    public List<Integer> getNoReadPages() {
        List<Integer> noReadPages = new ArrayList<Integer>();
        // Yields an empty list when totalPage is -1 or 0. Otherwise pages run from 1 to totalPage
        // inclusive, so totalPage 3 with pages {1, 3} read gives [2].
        if (totalPage > 0) {
            synchronized (LOCK) {
                for (int i = 1; i < totalPage + 1; i++) {
                    if (!readPages.contains(i)) {
                        noReadPages.add(i);
                    }
                }
            }
        }
        return noReadPages;
    }

    public List<String> getTableNames() {
        synchronized (LOCK) {
            // Returns a copy made under the lock, so callers can iterate it without holding the
            // lock.
            return new ArrayList<String>(mTableNames);
        }
    }

    /**
     * 是否检查数据丢失已达到了最大次数.
     */
    public boolean isMaxCheckDataLose() {
        synchronized (LOCK) {
            // True after the fourth call to addCheckDataLoseCount, counting from the reset
            // constructor.
            return checkedDataLoseCount >= 4;
        }
    }

    /**
     * 是否没有读取到数据.
     */
    public boolean isReadNonePage() {
        // Also true when totalPage is 0, because the empty missing-page list then has size 0.
        return totalPage == -1 || totalPage == getNoReadPages().size();
    }

    /**
     * 对应的page是否已经读取.
     */
    public boolean isReadPage(int page) {
        synchronized (LOCK) {
            return readPages.contains(page);
        }
    }

    /**
     * 是否完成读取所有的页面.
     */
    public boolean isTableFinish() {
        // A totalPage of 0 counts as finished at once, while -1 never does.
        return (totalPage == 0) || (totalPage > 0 && getNoReadPages().isEmpty());
    }

    public LoadServerStatistics() {

    }

    public LoadServerStatistics(long updateTime) {
        this.updateTime = updateTime;
        this.totalPage = -1;
        this.checkedDataLoseCount = 0;
        synchronized (LOCK) {
            readPages.clear();
            mTableNames.clear();
        }
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        // Only ever raises the value: with 100 stored, passing 80 leaves 100. Because the field
        // starts at 0, negative times never replace it.
        this.latestUpdateTime = Math.max(this.latestUpdateTime, latestUpdateTime);
    }

    @Override
    public String toString() {
        synchronized (LOCK) {
            return "LoadTableStatistics{"
                    + ", totalPage=" + totalPage
                    + ", updateTime=" + updateTime
                    + ", latestUpdateTime=" + latestUpdateTime
                    + ", checkedDataLoseCount=" + checkedDataLoseCount
                    + ", msgWhat=" + msgWhat
                    + ", msgTimeoutWhat=" + msgTimeoutWhat
                    + ", readPages=" + readPages
                    + '}';
        }
    }
}
