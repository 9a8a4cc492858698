/*
 * Reply to a query for the remaining security call count, which carries the SecLeftCallCount
 * object returned next to the base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SecLeftCallCount;

/**
 * 查询安防电话剩余次数返回事件
 */
public class GetSecurityCallCountEvent extends BaseEvent {
    private SecLeftCallCount secLeftCallCount;

    /**
     * No uid is passed, so the three-argument base constructor is used; the count object is stored
     * as given.
     */
    public GetSecurityCallCountEvent(int cmd, long serial, int result, SecLeftCallCount secLeftCallCount) {
        super(cmd, serial, result);
        this.secLeftCallCount = secLeftCallCount;
    }

    public SecLeftCallCount getSecLeftCallCount() {
        return secLeftCallCount;
    }

    @Override
    public String toString() {
        // Prints secLeftCallCount through its own toString, then the base event's text.
        return "GetSecurityCallCountEvent{" +
                "secLeftCallCount=" + secLeftCallCount +
                "}" + super.toString();
    }
}
