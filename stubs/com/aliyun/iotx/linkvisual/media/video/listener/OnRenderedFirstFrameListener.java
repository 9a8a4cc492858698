// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): a LivePlayer listener.
package com.aliyun.iotx.linkvisual.media.video.listener;

/**
 * 首帧画面已显示。
 */
public interface OnRenderedFirstFrameListener {

    void onRenderedFirstFrame();
}
