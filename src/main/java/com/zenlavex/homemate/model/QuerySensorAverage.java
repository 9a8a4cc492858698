/*
 * Asks for a device's average sensor readings and caches successful results locally. querySensor
 * stores familyId, uid and deviceId in fields before it sends. A matching SensorAverageEvent is
 * later written to SensorAverageDataDao under those same fields and then passed to the listener. A
 * second querySensor before the first reply replaces the fields, so the earlier reply would be
 * saved under the new keys.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SensorAverageDataDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.SensorAverageEvent;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * 平均值传感器
 */
public class QuerySensorAverage extends BaseRequest {
    private final static String TAG = "QuerySensorAverage";
    private String familyId;
    private String uid;
    private String deviceId;
    public QuerySensorAverage(Context context){
        this.mContext = context;
    }

    /**
     * Saves only result 0 with a non-null list and a non-empty familyId. The data type is stored
     * as its string form, e.g. 2 becomes "2".
     */
    private void saveLocalData(BaseEvent event){
        int result = event.getResult();
        if (result == 0) {
            SensorAverageEvent sensorEvent = (SensorAverageEvent) event;
            int dataType = sensorEvent.getDataType();
            List list = sensorEvent.getDataList();
            if(list != null && !StringUtil.isEmpty(familyId)){
                SensorAverageDataDao dataDao = new SensorAverageDataDao();
                dataDao.updSensorData(familyId, uid, dataType+"", deviceId, list);
            }
        }
    }

    @Override
    protected void onAsyncException(String uid, long serial, int sendResult) {

        SensorAverageEvent sensorEvent = new SensorAverageEvent(163, serial, sendResult,null);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(sensorEvent);
        }
    }

    public final void onEventMainThread(SensorAverageEvent event) {
        long serial = event.getSerial();
        boolean needProcess = needProcess(serial);
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_QUERY_SENSOR_AVERAGE) {
            unregisterEvent(this);
            // When isUpdateData reports true, the event is dropped after unregistering, without
            // saving or notifying.
            if(isUpdateData(serial, event.getResult())){
                return;
            }
            stopRequest(serial);
            // The data is saved before the listener runs, so the listener can read it from the
            // local table.
            saveLocalData(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }

        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 查询传感器平均值数据
     * @param type 数据类型
     */
    public void querySensor(String uid,String familyId,String deviceId,int type) {
        this.familyId = familyId;
        this.uid = uid;
        this.deviceId = deviceId;
        CommandRequest commandRequest = RequestFactory.queryDeviceData(mContext, uid,familyId,deviceId,type);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * Unregisters first, so no reply is handled after the request is stopped.
     */
    public void stopQuery() {
        unregisterEvent(this);
        stopRequest();
    }
}
