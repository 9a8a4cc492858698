/*
 * Gives access to device status records. One method asynchronously requests a page of records from
 * the server and passes them to a list listener as an array. The other synchronously reads the
 * locally stored records, grouped under date keys.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.StatusRecordEvent;
import com.zenlavex.homemate.model.StatusRecordRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 传感器记录接口
 */
public class SensorApi extends ZenlavexApi {

    /**
     * Only static methods are offered; the private constructor stops instances from being made.
     */
    private SensorApi() {
    }

    /**
     * 从服务器查询设备的状态记录，结果保存到本地
     *
     * @param uid               设备uid
     * @param familyId          家庭id
     * @param deviceId          设备id
     * @param maxSequence       当前最大的序列号
     * @param minSequence       当前最小的序列号
     * @param dataCount         分页获取数据的数量
     * @param eventDataListener 返回结果及查询到的记录
     */
    public static void getRecordStatus(String uid, String familyId, String deviceId, int maxSequence, int minSequence, int dataCount,
                                       final BaseResultListener.DataListListener eventDataListener) {
        StatusRecordRequest statusRecordRequest = new StatusRecordRequest(context) {
            @Override
            public void onStatusRecordRequestResult(int result, List<StatusRecord> statusRecordList, int minSequence) {
                // The model's own result hook only calls stopQueryRecord; the records reach the
                // caller through the event listener instead.
                stopQueryRecord();
            }
        };
        statusRecordRequest.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // Records are read from the event's public statusRecordList field, and only
                    // when the event is a StatusRecordEvent.
                    List<StatusRecord> records = event instanceof StatusRecordEvent ? ((StatusRecordEvent) event).statusRecordList : null;
                    eventDataListener.onResultReturn(event, records != null ? records.toArray() : null);
                }
            }
        });
        // The user name is taken from UserCache for the current context instead of from a
        // parameter, so the request goes out as whichever user is cached.
        statusRecordRequest.startStatusRecordRequest(uid, familyId, UserCache.getCurrentUserName(context), deviceId, maxSequence, minSequence, dataCount);
    }

    /**
     * 读取本地的设备状态记录
     *
     * @param familyId 家庭id
     * @param deviceId 设备id
     * @return key:日期，value:该日期下的记录列表
     */
    public static LinkedHashMap<String, List<StatusRecord>> getLocalRecord(String familyId, String deviceId) {
        // LinkedHashMap keeps the dates in the order the DAO inserted them.
        return StatusRecordDao.getInstance().getShowRecord(familyId, deviceId);
    }
}
