// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): the app's connection to the IoT platform. Its
// client id has the form "deviceName&productKey"; this app instance is one client, named once per process.
package com.aliyun.alink.linksdk.channel.mobile.api;

import java.util.UUID;

/**
 * 手机端通道，clientId 形如 "deviceName&productKey"。
 */
public class MobileChannel {

    private static final MobileChannel INSTANCE = new MobileChannel();
    private static final String PRODUCT_KEY = "app";

    private final String clientId = UUID.randomUUID().toString().replace("-", "") + "&" + PRODUCT_KEY;

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public String getClientId() {
        return clientId;
    }
}
