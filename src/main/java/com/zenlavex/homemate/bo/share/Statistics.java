/*
 * Adds no fields or behaviour to BaseStatistics; each constructor forwards its arguments to the
 * matching parent constructor.
 */
package com.zenlavex.homemate.bo.share;

public class Statistics extends BaseStatistics {

    public Statistics(int onlineNum, int offlineNum,
                      int successNum, int failNum, int timeoutNum, int cancelNum, int allNum, int allPageNum) {
        super(onlineNum, offlineNum, successNum, failNum, timeoutNum, cancelNum, allNum, allPageNum);
    }

    /**
     * Total and page count stay 0, so hasPages returns false.
     */
    public Statistics(int onlineNum, int offlineNum, int successNum, int failNum, int timeoutNum, int cancelNum) {
        super(onlineNum, offlineNum, successNum, failNum, timeoutNum, cancelNum);
    }

    /**
     * A null argument gives all zeros.
     */
    public Statistics(BaseStatistics statistics) {
        super(statistics);
    }
}
