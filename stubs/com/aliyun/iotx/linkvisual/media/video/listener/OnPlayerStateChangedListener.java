// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): a LivePlayer listener.
package com.aliyun.iotx.linkvisual.media.video.listener;

/**
 * 播放状态变化：1 空闲，2 缓冲，3 播放中，4 结束。
 */
public interface OnPlayerStateChangedListener {

    void onPlayerStateChange(int playerState);
}
