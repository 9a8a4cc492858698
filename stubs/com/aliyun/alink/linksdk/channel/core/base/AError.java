// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): an error of a channel call.
package com.aliyun.alink.linksdk.channel.core.base;

/**
 * 通道调用的错误信息。
 */
public class AError {

    private final String msg;

    public AError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
