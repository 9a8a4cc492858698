// Stand-in for the Kookong IR SDK com.hzy.tvmao (not served by any registry): holds the SDK's settings (app id, key, source, channel address) and the application context.
package com.hzy.tvmao;

import android.app.ActivityThread;
import android.content.Context;

/**
 * 酷控 SDK 的配置。应用没有初始化时 app id、key、source 为 null。
 */
public class KookongSDK {
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String source;
    private static volatile String channelUrl;

    public static synchronized Context getContext() {
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
        return context;
    }

    public static synchronized String getAPPID() {
        return appId;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }

    public static synchronized String getSource() {
        return source;
    }

    /**
     * 动态频道的请求地址
     */
    public static String getChannelUrl() {
        return channelUrl;
    }

    public static void setChannelUrl(String url) {
        channelUrl = url;
    }
}
