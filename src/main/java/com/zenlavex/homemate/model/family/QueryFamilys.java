/*
 * Fetches every page of the families of a user and collects all the pages before any callback
 * runs. queryFamilys resets the state held in queryFamilyBean and familyList and sends page 0.
 * Each matching main-thread reply appends its families. It then either requests the next page or,
 * after the last page, numbers the families by position and delivers them. Normal lists are
 * written to the family cache and go to onQueryFamilysResult. Deleted-type lists skip the cache
 * and go to onQueryRecoveryFamilyResult.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.BasePageRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户下的家庭列表
 */
public abstract class QueryFamilys extends BasePageRequest {

    /**
     * Sent as the payload type. The reply's type is compared with QUERYFAMILYS_TYPE_DELETED to
     * choose which result hook runs.
     */
    public static final int QUERYFAMILYS_TYPE_NORMAL = 0; // 正常的
    public static final int QUERYFAMILYS_TYPE_DELETED = 1; // 已删除的

    /**
     * Holds the user, type and current page of the run in progress. A new queryFamilys call
     * overwrites it, so only one run's state is held at a time.
     */
    private QueryFamilyBean queryFamilyBean = new QueryFamilyBean();

    /**
     * Collects families across pages and is cleared only at the start of queryFamilys.
     */
    private List<Family> familyList = new ArrayList<>();

    public abstract void onQueryFamilysResult(BaseEvent event);

    /**
     * @param event 已删除的
     */
    public void onQueryRecoveryFamilyResult(BaseEvent event) {

    }

    private void sendQueryFamilysCmd() {
        // The inherited pageIndex is set to the page being sent, because the reply handler
        // compares that field, not the bean, with the page count.
        pageIndex = queryFamilyBean.getPageIndex();
        MyLogger.zlog().i("查询家庭列表---> pageIndex : " + pageIndex);
        CommandRequest commandRequest = getQueryFamilysCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    public CommandRequest getQueryFamilysCmd() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("userId", queryFamilyBean.getUserId());
            payload.put("type", queryFamilyBean.getType());
            // start is an item offset, so page 2 with a LIMIT of 20 sends start 40.
            payload.put("start", queryFamilyBean.getPageIndex() * LIMIT);
            payload.put("limit", LIMIT);
            return RequestFactory.buildPacketWithRouting(mContext, payload, 201, RequestFactory.noSerial, null);
        } catch (JSONException e) {
            // On a JSONException the error is logged and the method returns null instead of a
            // command.
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        QueryFamilyEvent queryFamilyEvent = new QueryFamilyEvent(new BaseEvent(201, serial, result));
        EventBus.getDefault().post(queryFamilyEvent);
    }

    /**
     * 查询用户下的家庭列表
     *
     * @param userId
     */
    public void queryFamilys(final String userId, int type) {
        // Clearing first keeps families from an earlier run out of this one.
        familyList.clear();
        queryFamilyBean.setUserId(userId);
        queryFamilyBean.setType(type);
        queryFamilyBean.setPageIndex(0);
        sendQueryFamilysCmd();
    }


    public final void onEventMainThread(QueryFamilyEvent event) {
        MyLogger.zlog().i("查询家庭列表---> 数量 ：" + event.getTotal());
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_QUERY_FAMILYS) {
                stopRequest(serial);
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                // A null page list adds nothing, but paging still goes on.
                if (event.getFamilyList() != null) {
                    familyList.addAll(event.getFamilyList());
                }

                totalNum = getTotalNum(event.getTotal());
                // Another page is requested while the page just answered is not the last. If
                // getTotalNum gives 3, the replies to pages 0 and 1 send pages 1 and 2, and the
                // reply to page 2 delivers. A value of 1 or less delivers after the first reply.
                if (totalNum > 1 && pageIndex < totalNum - 1) {
                    queryFamilyBean.setPageIndex(queryFamilyBean.getPageIndex() + 1);
                    sendQueryFamilysCmd();
                } else {
                    MyLogger.zlog().i("查询家庭列表---> 回调了");
                    int size = familyList.size();
                    if (CollectionUtils.isNotEmpty(familyList)) {
                        // showIndex follows the collected order, so the first family of page 0
                        // gets 0.
                        for (int i = 0; i < size; i++) {
                            familyList.get(i).setShowIndex(i);
                        }
                    }

                    // The event handed to the callbacks carries the full collected list rather
                    // than only the last page.
                    event.setFamilyList(familyList);
                    if (event.getType() == QUERYFAMILYS_TYPE_DELETED) {
                        onQueryRecoveryFamilyResult(event);
                    } else {
                        String userId = event.getUserId();
                        // An empty normal result deletes all cached families of the reply's user
                        // instead of writing an empty list.
                        if (CollectionUtils.isNotEmpty(familyList)) {
                            FamilyDao.getInstance().updateListData(userId, familyList);
                        } else {
                            FamilyDao.getInstance().deleteAllFamily(userId);
                        }
                        onQueryFamilysResult(event);
                    }

                    EventDataListener eventDataListener = this.eventDataListener;
                    if (eventDataListener != null) {
                        eventDataListener.onResultReturn(event);
                    }
                }
            }
        }
    }

    public class QueryFamilyBean {
        private String userId;
        private int pageSize = LIMIT;
        private int pageIndex;
        private int type;


        public String getUserId() {
            return userId;
        }

        public int getPageSize() {
            return pageSize;
        }


        public int getPageIndex() {
            return pageIndex;
        }

        public int getType() {
            return type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }


        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
