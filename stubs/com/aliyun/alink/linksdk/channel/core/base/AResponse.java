// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): the answer to a request.
package com.aliyun.alink.linksdk.channel.core.base;

/**
 * 请求的应答。
 */
public class AResponse {

    public Object data;

    public AResponse(Object data) {
        this.data = data;
    }
}
