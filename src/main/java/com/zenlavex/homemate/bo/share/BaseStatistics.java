/*
 * Keeps counts of online, offline, successful, failed, timed-out and cancelled items, plus a total
 * and a page count, all as public ints.
 */
package com.zenlavex.homemate.bo.share;

public class BaseStatistics {
    public int onlineNum;
    public int offlineNum;
    public int successNum;
    public int failNum;
    public int timeoutNum;
    public int cancelNum;
    /**
     * 总数
     */
    public int allNum;
    /**
     * 总页数
     */
    public int allPageNum;

    /**
     * Leaves allNum and allPageNum at 0.
     */
    public BaseStatistics(int onlineNum, int offlineNum,
                          int successNum, int failNum, int timeoutNum, int cancelNum) {
        this.onlineNum = onlineNum;
        this.offlineNum = offlineNum;
        this.successNum = successNum;
        this.failNum = failNum;
        this.timeoutNum = timeoutNum;
        this.cancelNum = cancelNum;
    }

    /**
     * True only for a non-null argument with at least one page; for example allPageNum 0 or a null
     * object gives false.
     */
    public static boolean hasPages(BaseStatistics baseStatistics) {
        return baseStatistics != null && baseStatistics.allPageNum > 0;
    }


    @Override
    public String toString() {
        // Shows only the total and page count, not the six result counts.
        return "BaseStatistics [allNum=" + allNum + ", allPageNum=" + allPageNum + "]";
    }

    /**
     * Chains to the six-count constructor, then sets the total and page count.
     */
    public BaseStatistics(int onlineNum, int offlineNum,
                          int successNum, int failNum, int timeoutNum, int cancelNum,
                          int allNum, int allPageNum) {
        this(onlineNum, offlineNum, successNum, failNum, timeoutNum, cancelNum);
        this.allNum = allNum;
        this.allPageNum = allPageNum;
    }

    /**
     * Copies all eight counts; a null argument leaves every count at 0.
     */
    public BaseStatistics(BaseStatistics statistics) {
        if (statistics != null) {
            onlineNum = statistics.onlineNum;
            offlineNum = statistics.offlineNum;
            successNum = statistics.successNum;
            failNum = statistics.failNum;
            timeoutNum = statistics.timeoutNum;
            cancelNum = statistics.cancelNum;
            allNum = statistics.allNum;
            allPageNum = statistics.allPageNum;
        }
    }
}
