/*
 * Sends a paged table-data query, built from a JSON payload, for the current user and hands the
 * reply unchanged to the listener. The inherited cmd is set in the constructor, and queryData puts
 * the fields into JSON, wraps them with getCommand and sends them with request. Success and
 * failure replies both arrive through the inherited main-thread callbacks and go to
 * eventDataListener in the same way.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:表数据的分页查询
 */
public class QueryPagingData extends BaseRequest {


    public QueryPagingData(Context context) {
        this.mContext = context.getApplicationContext();
        // Sets the inherited cmd once per instance, before any queryData call builds a command.
        cmd = 287;
    }


    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(baseEvent);
        }
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(baseEvent);
        }
    }

    /**
     * 查询数据列表信息
     *
     * @param familyId  当前用户拥有的家id
     * @param uid       当前的uid
     * @param type      当前的类型，消息类型或者声音类型
     * @param tableName 表名
     * @param dataFlag  数据标记，增量更新的时间戳，不传表示全量更新
     * @param pageIndex 从第几页开始读
     * @param readCount 每次读取的条数
     */
    public CommandRequest queryData(String familyId, String uid, int type, String tableName, String dataFlag, int pageIndex, int readCount) {
        // Returns null when building the JSON fails; then no request is sent.
        CommandRequest request = null;
        try {
            JSONObject jsonObject = new JSONObject();
            String userId = UserCache.getCurrentUserId(mContext);
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            // uid and dataFlag are left out of the payload when empty, so an empty dataFlag asks
            // for a full load rather than an incremental one.
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("uid", uid);
            }
            jsonObject.put("type", type);
            jsonObject.put("tableName", tableName);
            if (!TextUtils.isEmpty(dataFlag)) {
                jsonObject.put("dataFlag", dataFlag);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("readCount", readCount);
            request = getCommand(jsonObject);
            request(request);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
        }
        return request;
    }
}
