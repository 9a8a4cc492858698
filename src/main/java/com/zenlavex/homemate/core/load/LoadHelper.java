/*
 * Starts a server load for a LoadParam and, when the load server reports a finish, broadcasts a
 * LoadEvent to every serial held in the LoadManage singleton. loadServerData records a positive
 * serial and registers this helper as listener before calling loadServer. onLoadServerFinish then
 * calls continueRequest, which sends one intent per serial. continueRequest does not remove
 * serials from the set, so a serial keeps receiving broadcasts on later finishes while it remains
 * there.
 */
package com.zenlavex.homemate.core.load;

import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadserver.OnLoadServerListener;
import com.zenlavex.homemate.event.LoadEvent;
import com.zenlavex.homemate.util.BroadcastUtil;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 数据加载接口
 */

public class LoadHelper implements OnLoadServerListener {

    private Context context;

    public LoadHelper(Context context) {
        this.context = context;
    }

    /**
     * 加载完成后向所有缓存的串号发送广播，广播中包含LoadEvent对象
     */
    private void continueRequest(String familyId, int loadType) {
        // Holding this helper's monitor keeps two finish callbacks on the same instance from
        // interleaving their broadcast loops.
        synchronized (this) {
            CopyOnWriteArraySet<Long> serials = LoadManage.getInstance().getAllSerials();
            if (CollectionUtils.isNotEmpty(serials)) {
                MyLogger.kLog().d("serials:" + serials);
                for (long serial : serials) {
                    // The event carries the finishing family and load type, with null for the last
                    // argument, and is built separately for each serial.
                    LoadEvent event = new LoadEvent(familyId, serial, loadType, null);
                    // The action is unique per serial, so each caller can filter for its own
                    // broadcast; for example, serial 12 gives the action "LOADED_DATA12".
                    Intent intent = new Intent("LOADED_DATA" + serial);
                    intent.putExtra("LOAD_EVENT", event);
                    BroadcastUtil.sendBroadcast(context, intent);
                }
            }
        }

    }

    /**
     * 加载数据
     * <p/>
     * 如果LoadParam的serial大于0，则缓存该串号，加载完成后会向该串号发送广播。
     */
    public void loadServerData(LoadParam param) {
        if (param != null) {
            // LoadParam factories leave serial at -1, so only callers that set a positive serial
            // are added to the broadcast list.
            if (param.serial > 0) {
                LoadManage.getInstance().addSerial(param.serial);
            }
            // The listener is attached before the load is started, so it is in place when
            // loadServer runs.
            LoadServer.getInstance(context).addOnLoadServerListener(this);
            LoadServer.getInstance(context).loadServer(param);
        }
    }

    @Override
    public void onLoadServerFinish(String familyId, List<String> taskKeys, int loadType) {
        // Every cached serial is notified with the id of the family that finished.
        continueRequest(familyId, loadType);
    }
}
