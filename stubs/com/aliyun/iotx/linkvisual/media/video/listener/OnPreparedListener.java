// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): a LivePlayer listener.
package com.aliyun.iotx.linkvisual.media.video.listener;

/**
 * 准备完成。
 */
public interface OnPreparedListener {

    void onPrepared();
}
