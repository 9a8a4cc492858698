/*
 * Loads a family's latest messages page by page, LIMIT records per request, and delivers them as
 * one list. queryLastMessage clears the state and requests the first page. Each matching reply
 * stores its page in pageMap under its start offset and works out the page count from the reported
 * total. onEventMainThread then either requests the next page through queryNextPageLastMessage or
 * merges all pages in start order and hands them to the listener. familyId and lastUpdateTime are
 * kept in fields so that every follow-up page uses the same query.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.QueryLastMessageEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 功能描述:获取上次最新一条的数据
 */

public class QueryLastMessage extends BaseRequest {
    private final static String TAG = "QueryLastMessage";
    private String familyId;
    private long lastUpdateTime;
    private int totalNum;
    /** 一页取多少条 */
    public static final int LIMIT = 20;
    /**
     * Merged result. The listener receives this same list object, and the next queryLastMessage
     * call clears it, so copy it before starting a new query.
     */
    private List<MessageLast> messageList = new ArrayList<>();
    /**
     * Pages keyed by their start offset, so out-of-order replies can still be merged in order.
     */
    private HashMap<Integer,List<MessageLast>> pageMap = new HashMap<>();

    public QueryLastMessage(Context context){
        this.mContext = context;
        this.messageList.clear();
        this.pageMap.clear();
    }
    /**
     * 一页有LIMIT条,够多少页
     */
    private int getTotalNum(int total){
        if (total % LIMIT == 0) {
            return total / LIMIT;
        } else {
            return total / LIMIT + 1;
        }
    }
    @Override
    protected void onAsyncException(String uid, long serial, int sendResult) {
        if (eventDataListener != null) {
            QueryLastMessageEvent messageEvent = new QueryLastMessageEvent(171, serial, sendResult);
            messageEvent.setFamilyId(familyId);
            eventDataListener.onResultReturn(messageEvent);
        }else {
            MyLogger.kLog().e("Use didn't set callback");
        }
    }
    public final void onEventMainThread(QueryLastMessageEvent event) {
        long serial = event.getSerial();
        int result = event.getResult();
        boolean needProcess = needProcess(serial);
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_QUERY_LAST_MESSAGE) {
            unregisterEvent(this);
            // When isUpdateData reports true for this serial and result, the event is dropped
            // before the request is stopped or any page is stored.
            if(isUpdateData(serial, result)){
                return;
            }
            stopRequest();
            int total = event.getTotal();
            MyLogger.wulog().i("total="+total);
            totalNum = getTotalNum(total);
            pageMap.put(event.getStart(), event.getMessageList());
            // Page index of this reply. For a total of 45 (3 pages), start 0 gives index 0 and the
            // next request starts at 20; start 20 gives index 1 and the next starts at 40; start
            // 40 gives index 2, which is not below 2, so the pages merge.
            int currentStartNum = event.getStart()/LIMIT;
            //开始查询下一页
            if (totalNum > 1 && currentStartNum < (totalNum - 1)) {
                MyLogger.wulog().d("多页开始请求下一页totalNum="+totalNum);
                queryNextPageLastMessage(familyId, lastUpdateTime, (++currentStartNum) * LIMIT, LIMIT);
            } else {
                messageList.clear();
                unregisterEvent(this);
                if (pageMap != null) {
                    // The TreeMap copy orders pages by ascending start offset. Empty or null pages
                    // are skipped.
                    Collection<List<MessageLast>> collection = new TreeMap<>(pageMap).values();
                    for (List<MessageLast> subList : collection) {
                        if (CollectionUtils.isNotEmpty(subList)) {
                            messageList.addAll(subList);
                        }
                    }
                }
                event.setMessageList(messageList);
                event.setFamilyId(familyId);
                if(eventDataListener!=null){
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            // This also logs when the serial matches but the command differs.
            MyLogger.commLog().e("onEventMainThread()-Serial not equal" + ".reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 分页查询
     */
    public void queryLastMessage(String familyId , long lastUpdateTime, int start, int limit){
        MyLogger.kLog().d();
        this.familyId = familyId;
        this.lastUpdateTime = lastUpdateTime;
        // Clearing here starts a fresh paging run; queryNextPageLastMessage leaves both
        // collections alone so that pages pile up.
        this.messageList.clear();
        this.pageMap.clear();
        CommandRequest commandRequest = RequestFactory.queryFamilyRecords(mContext,familyId , lastUpdateTime,start, limit);
        doRequestAsync(mContext,this,commandRequest);
    }

    /**
     * 查询下一页
     * @param familyId 当前用户的家ID
     */
    public void queryNextPageLastMessage(String familyId , long lastUpdateTime, int start, int limit){
        MyLogger.kLog().d();
        this.familyId = familyId;
        this.lastUpdateTime = lastUpdateTime;
        CommandRequest commandRequest = RequestFactory.queryFamilyRecords(mContext,familyId , lastUpdateTime,start, limit);
        doRequestAsync(mContext,this,commandRequest);
    }
}
