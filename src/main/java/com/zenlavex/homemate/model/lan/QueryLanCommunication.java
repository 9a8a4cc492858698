/*
 * Queries the LAN encryption key for one family using command 282. startQueryLanCommunication
 * builds the request through RequestFactory and sends it asynchronously. Both the success and
 * failure callbacks unregister and then call dealResult. dealResult caches the key only for a
 * result of 0 with a payload, then passes the result code to an optional listener.
 */
package com.zenlavex.homemate.model.lan;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.FamilyUdpCache;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONObject;

/**
 * 查询局域网通信加解密方式和密钥。
 */
public class QueryLanCommunication extends BaseRequest {

    public static final String JSON_KEY_Data_ARRAY = "dataList";

    /**
     * Optional; when it is null, a reply only updates the cache.
     */
    private OnQueryLanCommunicationListener mOnQueryLanCommunicationListener;

    /**
     * 查询局域网通信密钥请求构造函数
     *
     * @param context 上下文信息
     */
    public QueryLanCommunication(Context context) {
        mContext = context;
        cmd = 282;
    }

    /**
     * 设置查询局域网通信密钥请求回调
     *
     * @param onQueryLanCommunicationListener 查询局域网通信密钥请求回调
     */
    public void setOnQueryLanCommunicationListener(final
                                                           OnQueryLanCommunicationListener
                                                           onQueryLanCommunicationListener) {
        mOnQueryLanCommunicationListener = onQueryLanCommunicationListener;
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        // Success and failure both end in dealResult, so the listener hears either outcome.
        unregisterEvent(this);
        dealResult(event);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        unregisterEvent(this);
        MyLogger.kLog().d("this:" + this);
        dealResult(event);
    }

    private void dealResult(BaseEvent event) {
        JSONObject json = event.getPayloadJson();
        // Only result 0 with a payload reaches the cache; any other code skips straight to the
        // listener.
        if (event.getResult() == 0 && json != null) {
            String familyId = json.optString("familyId");
            String cryptKey = json.optString("cryptKey");
            int cryptMethod = json.optInt("cryptMethod");
            // Both fields must be non-empty: a reply with result 0 and an empty familyId stores
            // nothing, yet the listener still gets 0.
            if (!StringUtil.isEmpty(familyId) && !StringUtil.isEmpty(cryptKey)) {
                FamilyUdpCache.saveFamilyUdp(familyId, cryptKey);
            }
            MyLogger.sLog().d("familyId = " + familyId);
        }
        // Called for every outcome, so callers check the code rather than assume success.
        if (mOnQueryLanCommunicationListener != null) {
            mOnQueryLanCommunicationListener.onQueryLanCommunication(event.getResult());
        }
    }


    /**
     * 启动查询局域网通信密钥请求
     *
     * @param familyId 家庭的唯一标识
     */
    public void startQueryLanCommunication(final String familyId) {
        // The family id is passed into the request that RequestFactory builds.
        CommandRequest commandRequest = RequestFactory.queryLanCommunication(mContext, familyId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public interface OnQueryLanCommunicationListener {
        /**
         * 返回数据的解析结果
         *
         * @param result 解析结果
         */
        void onQueryLanCommunication(int result);
    }
}
