/*
 * Base for a paged authority query. Callers fill queryAuthorityBean, then sendCmdAction copies its
 * page index into pageIndex and sends the command built by getQueryDeviceCmd asynchronously. A
 * failed send is posted as a QueryAuthroityEvent carrying the serial and command, and subclasses
 * receive results through onQueryDeviceAuthorityResult. getTotalNum turns a total item count into
 * a page count using the fixed LIMIT of 20.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权
 */
public abstract class QueryAuthority extends BaseRequest {

    /**
     * Page most recently sent. sendCmdAction copies it from the bean, and nothing here advances
     * it.
     */
    protected int pageIndex = 0;
    protected int totalNum;
    public final int LIMIT = 20;
    public QueryAuthorityBean queryAuthorityBean = new QueryAuthorityBean();


    public class QueryAuthorityBean {

        private String userId;
        private String familyId;
        private String uid;
        private int type;
        private int authorityType;
        private int pageIndex;
        /**
         * As an inner class the bean reads the outer LIMIT, so pageSize starts at 20. The payload
         * always sends LIMIT rather than pageSize, so changing pageSize does not alter the
         * request.
         */
        private int pageSize = LIMIT;

        public int getAuthorityType() {
            return authorityType;
        }

        public String getFamilyId() {
            return familyId;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
        }

        public void setAuthorityType(int authorityType) {
            this.authorityType = authorityType;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    protected CommandRequest getQueryDeviceCmd() {
        CommandRequest request = null;
        JSONObject payload = new JSONObject();
        try {
            payload.put("userId", queryAuthorityBean.getUserId());
            payload.put("familyId", queryAuthorityBean.getFamilyId());
            payload.put("uid", queryAuthorityBean.getUid());
            payload.put("authorityType", queryAuthorityBean.getAuthorityType());
            payload.put("type", queryAuthorityBean.getType());

            // start carries the page index itself, not index times LIMIT, unlike the item offsets
            // built by the other paged queries in this package.
            payload.put("start", queryAuthorityBean.getPageIndex());
            payload.put("limit", LIMIT);

            MyLogger.wlog().i("获取设备列表----请求参数 ： " + payload.toString());
            // If any put throws, request stays null and that null is what getQueryDeviceCmd
            // returns.
            request = RequestFactory.buildPacketWithRouting(mContext, payload, 295, RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return request;
    }

    public abstract void onQueryDeviceAuthorityResult(QueryAuthroityEvent eventData);

    /**
     * Rounds up. With LIMIT 20, 40 items give 2 pages, 45 items give 2 + 1 = 3, and 0 items give
     * 0.
     */
    protected int getTotalNum(int totalNum) {
        if ((totalNum % LIMIT) == 0) {
            return totalNum / LIMIT;
        } else {
            return (totalNum / LIMIT) + 1;
        }
    }

    @Override
    protected void onAsyncException(String packet, long serial, int cmd) {
        // Wraps the failed serial and command in the same event type used for results, so
        // subscribers learn of a failure through EventBus rather than through an exception.
        EventBus.getDefault().post(new QueryAuthroityEvent(new BaseEvent(295, serial, cmd)));
    }

    protected void sendCmdAction() {
        //发送请求获取设备列表
        pageIndex = queryAuthorityBean.getPageIndex();
        MyLogger.wlog().i("获取设备列表---> pageIndex : " + pageIndex);
        doRequestAsync(mContext, this, getQueryDeviceCmd());
    }
}
