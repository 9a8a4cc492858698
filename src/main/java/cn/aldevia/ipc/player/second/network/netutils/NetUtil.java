/*
 * Reports whether an active network is connected, using the connectivity service from the module's
 * application context. A missing service or no active network both count as offline.
 */
package cn.aldevia.ipc.player.second.network.netutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.aldevia.ipc.player.second.IPCPlayConfig;

/**
 * 网络状态。
 */
public class NetUtil {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) IPCPlayConfig.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
