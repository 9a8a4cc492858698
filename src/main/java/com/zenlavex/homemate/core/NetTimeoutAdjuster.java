/*
 * Lengthens a timeout by the NetUtil.judgeNet network type: 5000 becomes 8000 for type 4, 6000 for
 * types 2 or 5, and stays 5000 for other types or a null context.
 */
package com.zenlavex.homemate.core;

import android.content.Context;

import com.zenlavex.homemate.util.NetUtil;

/**
 * 提取网络类型超时时间调整器
 * 用于根据当前网络类型动态调整超时时间
 */
public class NetTimeoutAdjuster {
    public static int adjustTimeoutForNetwork(Context context, int timeout) {
        if (context != null) {
            int netType = NetUtil.judgeNet(context);
            if (netType == 4) {
                timeout += 3000;
            } else if (netType == 2 || netType == 5) {
                timeout += 1000;
            }
        }

        return timeout;
    }
}
