/*
 * Reply to cancelling a channel favourite, which keeps the channel collection id given for the
 * request next to the base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 取消收藏频道返回事件
 */
public class CancelCollectChannelEvent extends BaseEvent {
    private String channelCollectionId;

    public CancelCollectChannelEvent(int cmd, long serial, int result, String channelCollectionId) {
        super(cmd, serial, result);
        this.channelCollectionId = channelCollectionId;
    }

    @Override
    public String toString() {
        // Prints channelCollectionId in braces, then appends the base event's toString.
        return "CancelCollectChannelEvent{" +
                "channelCollectionId=" + channelCollectionId +
                "}" + super.toString();
    }
}
