// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): a playback error.
package com.aliyun.iotx.linkvisual.media.video;

/**
 * 播放出错。
 */
public class PlayerException extends Exception {

    private final int code;

    public PlayerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
