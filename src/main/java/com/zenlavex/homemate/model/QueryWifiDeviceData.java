/*
 * Queries device table data changed after a given time and hands the reply event to the optional
 * listener. queryData reads the current user name from the cache, builds the command and sends it
 * asynchronously. Replies and locally built failures both arrive as QueryWifiDeviceDataEvent on
 * the main thread. The handler does not unregister after a reply, so stopQueryData has to be
 * called to unregister and stop outstanding requests.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.QueryWifiDeviceDataEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

public class QueryWifiDeviceData extends BaseRequest {
    /**
     * Values meant for the devicesFlag argument, although queryData takes that flag as a string.
     */
    public static final int DEVICEFLAG_DEFAULT = 0;
    public static final int DEVICEFLAG_MIXPAD = 1;
    private Context mContext;

    public QueryWifiDeviceData(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onAsyncException(String uid, long serial, int errorCode) {
        // The failure event carries the current user id and the error code as its result; -1, -1,
        // 0L and null fill the remaining fields.
        QueryWifiDeviceDataEvent event = new QueryWifiDeviceDataEvent(147, serial, errorCode, UserCache.getCurrentUserId(mContext), -1, -1, 0L, null);
        EventBus.getDefault().post(event);
    }

    public final void onEventMainThread(QueryWifiDeviceDataEvent event) {
        long serial = event.getSerial();
        // Only replies with a tracked serial and the wifi-device-data command are handled;
        // stopSendTask is used here rather than stopRequest, and the bus registration is left in
        // place.
        if (needProcess(serial)
                && event.getCmd() == Cmd.QUERY_WIFI_DEVICE_DATA) {
            stopSendTask(serial);
            MyLogger.commLog().d("QueryWifiDeviceDataEvent-eventDataListener:" + eventDataListener);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * @param uid             用户id
     * @param tableName       表名
     * @param lastUpdateTime  查询lastupdatetime之后的所有数据
     * @param fromClient      客户端区分查询对象的标记
     * @param devicesFlag     设备区分参数：0 默认；1：mixpad
     */
    public void queryData(String uid, String tableName, long lastUpdateTime
            , int fromClient, String devicesFlag) {
        String userName = UserCache.getCurrentUserName(mContext);
        CommandRequest commandRequest = RequestFactory.queryDeviceList(mContext, userName, uid, tableName, lastUpdateTime, fromClient, devicesFlag);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void stopQueryData() {
        // Unregistering first keeps late replies from reaching the handler while requests are
        // being stopped.
        unregisterEvent(this);
        stopRequest();
    }
}
