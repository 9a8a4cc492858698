// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): a playback error.
package com.aliyun.iotx.linkvisual.media.video;

/**
 * 播放出错。
 */
public class PlayerException extends Exception {

    public PlayerException(String message) {
        super(message);
    }
}
