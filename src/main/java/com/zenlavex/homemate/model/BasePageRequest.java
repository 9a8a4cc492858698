/*
 * Paging state plus a helper that turns an item count into a page count.
 */
package com.zenlavex.homemate.model;

public abstract class BasePageRequest  extends BaseRequest {

    public int totalNum;

    public int pageIndex = 0;

    public int LIMIT = 20;

    /**
     * Rounds up, e.g. 45 items at 20 per page give 3 pages; 0 items give 0.
     */
    protected int getTotalNum(int num) {
        int totalNum = 0;
        if (num % LIMIT == 0) {
            totalNum = num / LIMIT;
        } else {
            totalNum = num / LIMIT + 1;
        }
        return totalNum;
    }
}
