/*
 * Asks the cloud for devices that are not yet bound and reports them through the onQueryResult
 * hook and then the listener. queryAllWifiDevices sends the query for ZenlavexProduct.ALL. The
 * reply, or a failure event posted on EventBus by onAsyncException, arrives in onEventMainThread.
 * It acts only when the serial matches and the command is CLOUD_CMD_QUB.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.DeviceQueryUnbind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ZenlavexProduct;
import com.zenlavex.homemate.event.DeviceQueryUnbindEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 查询未绑定的设备
 */

public class QueryUnbinds extends BaseRequest {

    /**
     * 设备类型
     */
    private String deviceType;

    public QueryUnbinds(Context context) {
        this.mContext = context;
    }

    /**
     * Stops result processing, so a pending reply is no longer delivered.
     */
    public void cancel() {
        stopProcessResult();
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int sendResult) {
        // The failure event carries a null device list, so onQueryResult and the listener must
        // allow for null.
        DeviceQueryUnbindEvent event = new DeviceQueryUnbindEvent(null, 66, serial, sendResult);
        EventBus.getDefault().post(event);
    }


    public final void onEventMainThread(DeviceQueryUnbindEvent event) {
        MyLogger.commLog().d("QueryUnbinds.onEventMainThread event.getDeviceUnbindList() = " + event.getDeviceUnbindList());
        long serial = event.getSerial();

        boolean needProcess = needProcess(serial);
        // Stops and unregisters before the callbacks run, so a duplicate reply for the same serial
        // is not processed twice.
        if (needProcess && event.getCmd() == Cmd.CLOUD_CMD_QUB) {
            stopRequest();
            unregisterEvent(this);
            // The onQueryResult hook runs before the listener for the same reply.
            onQueryResult(event.getDeviceUnbindList(), serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }

        } else {
            MyLogger.commLog().e("Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }


    /**
     * 查询所有Wi-Fi设备
     */
    public void queryAllWifiDevices(Context context, boolean refresh, String uid) {
        MyLogger.commLog().d("QueryUnbinds.queryWifiSockets");
        // Replaces the stored context with the one passed in, and that context is used for this
        // request.
        mContext = context;
        deviceType = ZenlavexProduct.ALL;
        CommandRequest command = RequestFactory.queryUnbinds(context, deviceType, uid);
        doRequestAsync(mContext, this, command);
    }

    /**
     * 查询到未绑定的设备
     *
     * @param deviceUnbinds 获取到的设备列表
     * @param serial
     * @param result        是否成功
     */
    public void onQueryResult(ArrayList<DeviceQueryUnbind> deviceUnbinds, long serial, int result) {

    }
}
