// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): a monitoring report (a method and its parameters)
// sent up the signalling channel as JSON.
package com.aliyun.iotx.linkvisual.media.video.beans;

import java.util.Map;

/**
 * 监控上报：方法名与参数，以 JSON 发送。
 */
public class MonitorMessage {

    private final String method;
    private final Map<String, String> params;

    public MonitorMessage(String method, Map<String, String> params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
