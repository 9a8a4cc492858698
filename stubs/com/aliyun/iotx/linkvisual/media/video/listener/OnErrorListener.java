// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): a LivePlayer listener.
package com.aliyun.iotx.linkvisual.media.video.listener;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;

/**
 * 播放出错。
 */
public interface OnErrorListener {

    void onError(PlayerException exception);
}
