/*
 * Searches table records that match given conditions: sequence range, table, type and optionally
 * device ids and days. matchJSONArray turns these into a one-element condition array.
 * queryUserMessageRequest sends it through RequestFactory together with the current user id and
 * page length. Send failures are posted on EventBus as a QuerySearchSpecialDataEvent, so replies
 * and failures both reach onEventMainThread. That handler forwards a reply only when the serial
 * matches and the command is the specified-data search.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.QuerySearchSpecialDataEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 特定条件下的表数据搜索请求
 */

public class QuerySearchSpecialDataRequest extends BaseRequest {
    /**
     * Hides the inherited mContext. Only this field is set by the constructor, and it is what the
     * request methods pass on.
     */
    private Context mContext;

    public QuerySearchSpecialDataRequest(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * 根据提交的数据转换成JSONArray
     */
    public JSONArray matchJSONArray(int maxSequence, int minSequence, String tableName, int type, ArrayList<String> deviceIducessds, ArrayList<String> dates) {
        JSONArray jsonArray = new JSONArray();
        JSONObject conditionJSONObject = new JSONObject();
        try {
            conditionJSONObject.put("tableName", tableName);
            conditionJSONObject.put("type", type);
            conditionJSONObject.put("maxSequence", maxSequence);
            conditionJSONObject.put("minSequence", minSequence);
            if(deviceIducessds != null){
                JSONArray deviceArray = new JSONArray();
                for(String deviceId: deviceIducessds){
                    JSONObject deviceJSONObject = new JSONObject();
                    deviceJSONObject.put("deviceId", deviceId);
                    deviceArray.put(deviceJSONObject);
                }
                conditionJSONObject.put("device", deviceArray);
            }
            if(dates != null){
                JSONArray dateArray = new JSONArray();
                for(String date: dates){
                    JSONObject deviceJSONObject = new JSONObject();
                    deviceJSONObject.put("day", date);
                    dateArray.put(deviceJSONObject);
                }
                conditionJSONObject.put("date", dateArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(conditionJSONObject);
        return jsonArray;
    }

    @Override
    protected void onAsyncException(String uid, long serial, int sendResult) {
        // Routes a send failure through EventBus, so it takes the same path as a server reply.
        EventBus.getDefault().post(new QuerySearchSpecialDataEvent(250, serial, sendResult));
    }

    public final void onEventMainThread(QuerySearchSpecialDataEvent event) {
        long serial = event.getSerial();
        boolean needProcess = needProcess(serial);
        // Matching events are not unregistered here, and events with another command are dropped
        // with no log.
        if (needProcess) {
            if (event.getCmd() == Cmd.VIHOME_CMD_SEARCH_SPECIFIED_DATA) {
                stopRequest(serial);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }

        }
    }

    /**
     * 查询数据列表信息
     *
     * @param familyId 当前用户拥有的家id
     * @param type     表的类型
     * @param tableName 表名
     * @param maxSequence 最大单号
     * @param readCount  每一页的长度
     * @param dates  查询固定的日期数组
     * @param deviceIducessds  查询指定的设备数组
     */
    public void queryUserMessageRequest(String familyId, int maxSequence, int minSequence, String tableName, int type, int readCount, ArrayList<String> deviceIducessds, ArrayList<String> dates) {
        JSONArray jsonArray = matchJSONArray(maxSequence, minSequence, tableName, type, deviceIducessds, dates);
        // The user id is read through the application-wide context rather than mContext.
        String userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        CommandRequest mRequest = RequestFactory.queryConditionRecords(mContext, familyId, userId, jsonArray, readCount);
        doRequestAsync(mContext, this, mRequest);
    }
}
