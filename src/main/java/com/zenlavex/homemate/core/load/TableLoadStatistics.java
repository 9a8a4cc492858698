/*
 * Tracks the paged loading of one table: total page count, which page numbers have finished, the
 * current state and the lowest index that needs reloading. Pages are recorded through
 * saveLoadFinishPage, which sets the state to DONE once the number of recorded pages equals
 * totalPage. The page list is guarded by LOCK, while loadState and checkLoseWhat are volatile so
 * that other threads see their latest values. A totalPage of 0 means there is nothing to update,
 * and such a table counts as finished at once.
 */
package com.zenlavex.homemate.core.load;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单张表分页加载的统计
 */
public class TableLoadStatistics implements Serializable {
    public String uid;
    /**
     * 表名
     */
    public String tableName;
    /**
     * 总的页数
     */
    public int totalPage;
    /**
     * 最新时间对应的表记录的索引
     */
    public int totalIndex;

    /**
     * An empty array serves only as a monitor; any object would do.
     */
    private final Object LOCK = new Object[0];

    /**
     * 加载的页面
     */
    private ArrayList<Integer> mLoadedPages;

    /**
     * 当前表对应的状态
     */
    public volatile LoadState loadState;
    /**
     * 当前表对应的查询失败的索引,当为-1表示没有需要重新查询的索引，不等于-1则需要重新加载的最少索引
     */
    public volatile int checkLoseWhat = -1;

    public TableLoadStatistics(String uid, String tableName, int totalPage, int totalIndex) {
        mLoadedPages = new ArrayList<>();
        this.uid = uid;
        this.tableName = tableName;
        this.totalPage = totalPage;
        this.totalIndex = totalIndex;
        synchronized (LOCK) {
            mLoadedPages.clear();
        }
        // New statistics start IDLE; saveLoadFinishPage is the only method here that changes
        // loadState.
        loadState = LoadState.IDLE;
    }

    public ArrayList<Integer> getLoadedPages() {
        synchronized (LOCK) {
            // Returns a copy taken under the lock, so callers can read or change it without
            // affecting the tracked pages.
            return (ArrayList<Integer>) mLoadedPages.clone();
        }
    }

    /**
     * 判断是否需要更新数据
     *
     * @return 总页数大于0则有数据需要更新
     */
    public boolean isHaveDataToUpdate() {
        //没有更新的数据则totalPage == 0;
        return totalPage > 0;
    }

    /**
     * 加载的页面中是否包含指定的页面数
     *
     * @param page
     * @return
     */
    public boolean isPageProcessed(int page) {
        synchronized (LOCK) {
            return mLoadedPages.contains(page);
        }
    }

    public boolean isTableLoadFinish() {
        synchronized (LOCK) {
            // Completion compares counts only: with totalPage 3, any three distinct page numbers
            // finish the table.
            return totalPage == 0 || totalPage == mLoadedPages.size();
        }
    }

    /**
     * 添加指定的页面索引
     *
     * @param page
     */
    public void saveLoadFinishPage(int page) {
        synchronized (LOCK) {
            // Duplicate pages are ignored, so a page reported twice does not raise the count
            // toward totalPage.
            if (!mLoadedPages.contains(page)) {
                mLoadedPages.add(page);
            }
        }
        // The check runs after the block and takes LOCK again inside isTableLoadFinish.
        if (isTableLoadFinish()) {
            loadState = LoadState.DONE;
        }
    }

    /**
     * 有数据需要更新但没有任何页面加载完成
     *
     * @return true:所有页面都没有加载完成
     */
    public boolean isAllPagesLosed() {
        // True only when totalPage is above 0 and no page has been recorded; for example,
        // totalPage 2 with no pages gives true.
        return isHaveDataToUpdate() && getLoadedPages().isEmpty();
    }

    @Override
    public String toString() {
        return "TableLoadStatistics{" +
                "uid='" + uid + '\'' +
                ", tableName='" + tableName + '\'' +
                ", totalPage=" + totalPage +
                ", totalIndex=" + totalIndex +
                ", mLoadedPages=" + getLoadedPages() +
                ", loadState=" + loadState +
                ", checkLoseWhat=" + checkLoseWhat +
                '}';
    }
}
