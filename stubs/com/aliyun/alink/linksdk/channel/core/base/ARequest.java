// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): a request sent over the channel.
package com.aliyun.alink.linksdk.channel.core.base;

/**
 * 通过通道发送的请求。
 */
public class ARequest {
}
