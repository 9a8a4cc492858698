/*
 * Reply to a distribution box data query, which carries one DistributionBoxData object, with the
 * uid kept in the base event.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DistributionBoxData;

/**
 * 查询配电箱数据返回事件
 */
public class DistributionBoxDataQueryEvent extends BaseEvent {
    private DistributionBoxData distributionBoxData;

    public DistributionBoxDataQueryEvent(int cmd, long serial, String uid, int result, DistributionBoxData distributionBoxData) {
        // Uses the four-argument base constructor, so the uid travels with cmd, serial and result,
        // while the data object stays in this class.
        super(cmd, serial, uid, result);
        this.distributionBoxData = distributionBoxData;
    }

    @Override
    public String toString() {
        // Prints the data object in braces, or null if none was given, then the base text.
        return "DistributionBoxDataQueryEvent{" +
                "distributionBoxData=" + distributionBoxData +
                "}" + super.toString();
    }
}
