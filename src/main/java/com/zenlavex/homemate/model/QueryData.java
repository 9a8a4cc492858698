/*
 * Sends a table-record query for a family and handles the reply on the main thread. Send failures
 * are posted on EventBus as the same event type as server replies, so both go through
 * onEventMainThread. A reply whose serial matches is persisted to the security and common message
 * tables, may trigger a home view refresh, and is then passed to eventDataListener. The request is
 * stopped and the instance unregistered before any of this processing.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageSecurityDao;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.QueryUserMessageEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 功能描述:封装表数据的查询的操作类
 */
public class QueryData extends BaseRequest{

    /**
     * Keeps the application context rather than the caller's, so a long-lived request does not
     * hold an Activity.
     */
    public QueryData(Context context){
        this.mContext = context.getApplicationContext();
    }

    /**
     * A failed send becomes a QueryUserMessageEvent that carries the serial and send result, so
     * the listener gets failures by the same path as replies.
     */
    @Override
    protected void onAsyncException(String uid, long serial, int sendResult) {
        EventBus.getDefault().post(new QueryUserMessageEvent(172, serial, sendResult));

    }
    public final void onEventMainThread(QueryUserMessageEvent event) {
        long serial = event.getSerial();
        // Serials not issued by this instance are ignored entirely; the request is neither stopped
        // nor unregistered.
        boolean needProcess = needProcess(serial);
        if (needProcess) {
            stopRequest(serial);
            unregisterEvent(this);
            // Only result 0 writes to the DAOs. A null list skips its table, but an empty non-null
            // list is still passed to updateListData.
            if(event.getResult() == 0){
                List<MessageSecurity> securityList = event.getMessageSecurityList();
                if(securityList != null){
                    MessageSecurityDao messageSecurityDao = new MessageSecurityDao();
                    messageSecurityDao.updateListData(securityList);
                }
                List<MessageCommon> commonList = event.getMessageCommonList();
                if(commonList != null){
                    MessageCommonDao messageCommonDao = MessageCommonDao.getInstance();
                    messageCommonDao.updateListData(commonList);
                }
                // The refresh is posted only when at least one list holds rows; two empty lists
                // save data but post nothing.
                if(CollectionUtils.isNotEmpty(commonList) || CollectionUtils.isNotEmpty(securityList)){
                    EventBus.getDefault().post(new HomeViewRefreshEvent(3));
                }
            }
            // The listener is called for failed results as well, so it must check getResult()
            // itself.
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }
    /**
     * 查询数据列表信息
     * @param familyId 当前用户拥有的家id
     * @param uid 用户id可为空
     * @param type 当前的类型，消息类型或者声音类型
     * @param tableName 表名
     * @param dataFlag 数据标记，增量更新的时间戳，不传表示全量更新
     * @param readCount 每次读取的条数
     */
    public CommandRequest queryData(String familyId, String uid, int type, String tableName, String dataFlag, int sequence, int firstSequence, int readCount) {
        // Returns the built request right after the asynchronous dispatch, before any reply
        // arrives; its serial is what onEventMainThread later matches.
        CommandRequest mRequest = RequestFactory.queryTableRecords(mContext,familyId, uid,type+"",tableName, dataFlag,firstSequence,sequence, readCount);
        doRequestAsync(mContext, this, mRequest);
        return mRequest;
    }

    /**
     * 用户信息查询消息请求
     * @param familyId  当前用户拥有的家id  不能为空
     * @param type 表的类型  不能为空
     * @param tableName 表名  不能为空
     * @param readCount 读取条数 不能为空
     */
    public void queryUserMessageRequest(String familyId, String type, String tableName, int readCount, int sequence, int firstSequence){
        // An empty or non-numeric type falls back to 0 and only a warning is logged, e.g. "5"
        // gives 5 and "abc" gives 0.
        int queryType = 0;
        if(!TextUtils.isEmpty(type)){
            try {
                queryType =  Integer.valueOf(type);
            }catch (NumberFormatException e){
                MyLogger.kLog().w(e);
            }
        }
        // Callers (QueryUserMessage) pass the max sequence as readCount and the read count as
        // firstSequence, hence the crossed order here.
        queryData(familyId, null, queryType, tableName, null,sequence, readCount, firstSequence);
    }

    /**
     * 停止这个请求
     */
    public void stopQueryUserMessage() {
        // Stops result processing so later replies for this request are not handled.
        stopProcessResult();
    }
}
