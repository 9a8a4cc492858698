/*
 * Tracks how far the paged loading of one table has got for a uid and device. Finished page
 * numbers go into a set, and totalPage is compared against it to list missing pages and decide
 * completion. A totalPage of -1 means not yet known and 0 means the table is empty. A counter
 * records data-conflict checks up to a limit of four. The page set and the counter are guarded by
 * one static lock shared by every instance.
 */
package com.zenlavex.homemate.core.load.loadtable;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadTarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 加载表统计
 *
 */
public class LoadTableStatistics {
    /**
     * Static, so one monitor serves all instances; every read or write of readPages and each
     * change to checkedDataLoseCount takes it.
     */
    private static final String LOCK = "LoadTableStateLOCK";
    public String deviceId;
    public String uid;
    public int checkedDataLoseCount;//检测数据矛盾的次数
    public long updateTime;//更新时间,时间戳
    public long latestUpdateTime;//最新更新时间,时间戳
    public String tableName;
    public LoadTarget loadTarget;//加载目标

    /**
     * 该加载表总页数
     */
    public int totalPage = -1;
    /**
     * Page numbers reported finished, 1-based to match getNoReadPages. Adding a page twice leaves
     * the set unchanged, and pages outside 1..totalPage are kept but never counted.
     */
    private Set<Integer> readPages = new HashSet<>();
    public int msgWhat;//该表加载消息
    public int msgTimeoutWhat;//该表加载超时消息
    /**
     * Changed only through setReadData; nothing else in this class reads or sets it.
     */
    private boolean isReadData;// 是否有加载过数据
    public long startLoadTime;//开始加载时间

    public LoadTableStatistics() {
    }

    /**
     * Copies uid, deviceId and tableName from the target, so loadTarget must be non-null. It
     * starts with an unknown page count and no conflict checks.
     */
    public LoadTableStatistics(LoadTarget loadTarget, long updateTime) {
        this.uid = loadTarget.uid;
        this.deviceId = loadTarget.deviceId;
        this.tableName = loadTarget.tableName;
        this.updateTime = updateTime;
        this.totalPage = -1;
        this.checkedDataLoseCount = 0;
        synchronized (LOCK) {
            this.readPages.clear();
        }
    }

    /**
     * 累加检测数据矛盾的次数
     */
    public void addCheckDataLoseCount() {
        // Runs under the shared lock so that increments from several threads are not lost before
        // isMaxCheckDataLose compares the count.
        synchronized (LOCK) {
            checkedDataLoseCount++;
        }
    }

    /**
     * 加入已经读取完成的页面
     *
     * @param page 页码
     */
    public final void addFinishPage(int page) {
        synchronized (LOCK) {
            readPages.add(page);
        }
    }

    /**
     * 查询当前表是否读取完成
     * （1）当前这个表一条数据都没有数据
     * 或者
     * （2）当前读取成功的记录页数等于总页数
     *
     * @return 当前表读取完成返回true,否则返回false
     */
    public boolean isTableFinish() {
        // Example: totalPage 3 with pages {1,3} read gives [2], so the result is false. totalPage
        // -1 gives false whatever was read, while totalPage 0 gives true.
        List<Integer> noReadPages = getNoReadPages();
        // The list logged after "hasReadPages" is the missing pages, not the read ones.
        MyLogger.kLog().d("totalPage:" + totalPage + ",hasReadPages:" + noReadPages);
        return totalPage == 0 || (totalPage > 0 && noReadPages.isEmpty());
    }

    /**
     * 获取没有读取到第几页
     *
     * @return 未读取的页码列表
     */
    public List<Integer> getNoReadPages() {
        List<Integer> noReadPages = new ArrayList<>();
        // An unknown (-1) or zero page count skips the loop and yields an empty list.
        if (totalPage > 0) {
            synchronized (LOCK) {
                // Checks pages 1 through totalPage inclusive; for totalPage 2 that is pages 1 and
                // 2.
                for (int i = 1; i < totalPage + 1; i++) {
                    if (!readPages.contains(i)) {
                        noReadPages.add(i);
                    }
                }
            }
        }
        return noReadPages;
    }

    /**
     * 是否超过检查数据丢失最大次数
     *
     * @return 是否达到最大次数
     */
    public boolean isMaxCheckDataLose() {
        synchronized (LOCK) {
            // Becomes true once addCheckDataLoseCount has run four times.
            return checkedDataLoseCount >= 4;
        }
    }

    /**
     * 上一次更新的时间
     *
     * @param latestUpdateTime 上次更新的时间
     */
    public void setLatestUpdateTime(long latestUpdateTime) {
        // Keeps the larger value, so an older time never moves it back: with 1000 stored, passing
        // 800 leaves 1000.
        this.latestUpdateTime = Math.max(this.latestUpdateTime, latestUpdateTime);
    }

    /**
     * 该页数据是否已经读取
     *
     * @param pageNo 页码
     * @return 是否已读取
     */
    public boolean isReadPage(int pageNo) {
        synchronized (LOCK) {
            return readPages.contains(pageNo);
        }
    }

    /**
     * 该表是否没有读取到一条数据
     *
     * @return 是否没有数据
     */
    public boolean isReadNonePage() {
        // True when the page count is unknown or no page is read yet; e.g. totalPage 3 and nothing
        // read gives 3 missing, which is true. For totalPage 0 the missing list is empty, so 0 ==
        // 0 is also true.
        return totalPage == -1 || totalPage == getNoReadPages().size();
    }

    /**
     * 该表是否有加载过数据
     *
     * @return 是否加载过数据
     */
    public boolean isReadData() {
        return isReadData;
    }

    /**
     * 设置该表是否有加载过数据
     *
     * @param isReadData 是否加载过数据
     */
    public void setReadData(boolean isReadData) {
        this.isReadData = isReadData;
    }

    @Override
    public String toString() {
        return "LoadTableStatistics{" +
                "uid='" + uid +
                "'deviceId='" + deviceId + '\'' +
                ", tableName='" + tableName + '\'' +
                ", totalPage=" + totalPage +
                ", updateTime=" + updateTime +
                ", latestUpdateTime=" + latestUpdateTime +
                ", checkedDataLoseCount=" + checkedDataLoseCount +
                ", msgWhat=" + msgWhat +
                ", msgTimeoutWhat=" + msgTimeoutWhat +
                ", readPages=" + readPagesText() +
                '}';
    }

    /**
     * Copies the set to text under the lock so that toString does not iterate while another thread
     * adds a page.
     */
    private String readPagesText() {
        synchronized (LOCK) {
            return readPages.toString();
        }
    }
}
