/*
 * Reply to adding a channel to favourites, which holds the ChannelCollection that came back with
 * the base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.ChannelCollection;

/**
 * 收藏频道返回事件
 */
public class CollectChannelEvent extends BaseEvent {
    private ChannelCollection channelCollection;

    public CollectChannelEvent(int cmd, long serial, int result, ChannelCollection channelCollection) {
        super(cmd, serial, result);
        this.channelCollection = channelCollection;
    }

    @Override
    public String toString() {
        // Prints the channel collection in braces; a null one shows as channelCollection=null, and
        // then the base text follows.
        return "CollectChannelEvent{" +
                "channelCollection=" + channelCollection +
                "}" + super.toString();
    }
}
