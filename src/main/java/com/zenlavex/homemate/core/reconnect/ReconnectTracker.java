/*
 * Counts reconnect attempts per command and answers network and hub-selection questions used
 * around reconnecting. recordReconnect increments a count keyed by the command's key as text, and
 * needsReconnect reports whether that key has at least one recorded attempt. removeReconnect
 * forgets one key and clearReconnectCounts forgets all of them, and each of these methods holds
 * the tracker's own lock while it touches the map. The static helpers share no state with the
 * counts: they check network conditions through NetUtil and pick hub uids of the current family.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ReconnectTracker {

    /**
     * Maps command key text to the number of reconnects recorded for it; a missing entry means
     * zero.
     */
    private ConcurrentHashMap<String, Integer> reconnectCounts = new ConcurrentHashMap<>();

    private String getCommandKey(CommandRequest command) {
        // Appending an empty string turns whatever getKey returns into text, so equal keys share
        // one map entry; a null key becomes the text "null".
        return command.getKey() + "";
    }

    public void recordReconnect(CommandRequest command) {
        // The get and the put run under one lock, so two concurrent calls for the same command
        // cannot both read the same old count and lose an increment.
        synchronized (this) {
            final String key = getCommandKey(command);
            Integer integer = reconnectCounts.get(key);
            // Example: on the first call there is no entry, so 0 becomes 1 and is stored; the next
            // call reads 1 and stores 2.
            int reconnectCount = integer == null ? 0 : integer;
            reconnectCount++;
            reconnectCounts.put(key, reconnectCount);
            MyLogger.kLog().d(key + " do " + reconnectCount + " reconnect");
        }
    }

    public boolean needsReconnect(CommandRequest command) {
        synchronized (this) {
            final String key = getCommandKey(command);
            final Integer reconnectCount = reconnectCounts.get(key);
            // True once recordReconnect has run at least once for this key; an absent entry gives
            // false.
            boolean needReconnect = reconnectCount != null && reconnectCount >= 1;
            if (needReconnect) {
                MyLogger.kLog().e("reconnectCounts:" + reconnectCounts + "\ncommand:" + command);
            }
            return needReconnect;
        }
    }

    public void removeReconnect(CommandRequest command) {
        // A null command is ignored instead of reaching getCommandKey.
        if (command != null) {
            synchronized (this) {
                final String key = getCommandKey(command);
                MyLogger.kLog().d("Remove reconnect key " + key);
                reconnectCounts.remove(key);
            }
        }
    }

    public static boolean isNetworkReady(Context context) {
        // Ready means NetUtil reports the network enabled and does not report a device AP Wi-Fi
        // connection; both must hold.
        return NetUtil.isNetworkEnable(context) && !NetUtil.isWifiDeviceAP(context);
    }

    public static boolean isWifiOrEthernetReady(Context context) {
        // Same rule as isNetworkReady, but the connection must be Wi-Fi or Ethernet.
        return NetUtil.isWifiOrEthernet(context) && !NetUtil.isWifiDeviceAP(context);
    }

    public void clearReconnectCounts() {
        synchronized (this) {
            reconnectCounts.clear();
        }
    }

    /**
     * 获取当前家庭需要重连或心跳的主机uid
     *
     * @param onlyLocalSocketMode true：只返回SocketModeCache判定的主机，false：返回全部主机
     * @return
     */
    public static List<String> getReconnectHubUids(Context context, boolean onlyLocalSocketMode) {
        // A new list is always returned, so callers get an empty list rather than null when the
        // family has no hubs.
        final List<String> reconnectHubUids = new ArrayList<>();
        List<String> hubUids = FamilyManager.getCurrentFamilyHubUids();
        if (CollectionUtils.isNotEmpty(hubUids)) {
            for (String hubUid : hubUids) {
                // With onlyLocalSocketMode set, a hub is kept only when SocketModeCache reports
                // socket mode off for it; otherwise every hub is kept, in the family's order.
                if (onlyLocalSocketMode) {
                    if (SocketModeCache.isSocketModeOff(context, hubUid)) {
                        reconnectHubUids.add(hubUid);
                    }
                } else {
                    reconnectHubUids.add(hubUid);
                }
            }
            MyLogger.kLog().d("All hub uids are : " + hubUids + "\n"
                    + "Need reconnect or do heartbeat hub uids are " + reconnectHubUids + "\n"
                    + "isOnlyLocalSocketMode:" + onlyLocalSocketMode);
        }
        return reconnectHubUids;
    }

}
