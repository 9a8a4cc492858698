/*
 * Fetches a device authority list page by page and stores the combined result.
 * queryCommonAuthorityByPage clears the gathered list, resets the bean to page 0 and sends the
 * first request. Each matching reply on the main thread appends its devices and, while pages
 * remain, advances the bean and sends again. On the last page the gathered list is saved through
 * HomeMateAuthorityDao and handed to the callbacks. deviceList and queryBean are shared by every
 * page, so a new call restarts the list and page of any query still in flight.
 */
package com.zenlavex.homemate.model.family;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.bo.authority.HomeMateAuthority;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.authority.HomeMateAuthorityDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.event.family.QueryFamilyDeviceAuthroityEvent;
import com.zenlavex.homemate.model.BasePageRequest;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页查询设备权限列表 模块
 */

public abstract class QueryCommonAuthority extends BasePageRequest {

    public static final int QUERY_ABOUNT_USER = 1;
    public static final int QUERY_ABOUTT_DEVICE = 2;
    private QueryBean queryBean;
    private List<AuthorityDevice> deviceList;

    public QueryCommonAuthority() {
        // Overrides the page size inherited from BasePageRequest. It is set before QueryBean is
        // built, so the bean's pageSize also starts at 50.
        LIMIT = 50;
        queryBean = new QueryBean();
        deviceList = new ArrayList<>();
    }

    public class QueryBean {

        private String userId;
        private String familyId;
        private String uid;
        private int type;
        private int authorityType;
        private int pageIndex;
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

    private CommandRequest getQueryDeviceCmd(int deviceType) {
        CommandRequest request = null;
        JSONObject payload = new JSONObject();
        try {
            payload.put("familyId", queryBean.getFamilyId());
            // uid and userId are left out when empty, while familyId, type and authorityType are
            // always sent.
            if (!StringUtil.isEmpty(queryBean.getUid())) {
                payload.put("uid", queryBean.getUid());
            }
            if (!StringUtil.isEmpty(queryBean.getUserId())) {
                payload.put("userId", queryBean.getUserId());
            }
            payload.put("type", queryBean.getType());
            payload.put("authorityType", queryBean.getAuthorityType());
            // start is an item offset. For example, page 2 with LIMIT 50 sends start 100 and limit
            // 50.
            payload.put("start", queryBean.getPageIndex() * LIMIT);
            payload.put("limit", LIMIT);

            // -1 means no device type filter, and sendDeviceCmdAction always passes -1.
            if (deviceType != -1) {
                payload.put("deviceType", deviceType);
            }
            MyLogger.zlog().i("获取设备列表----请求参数 ： " + payload.toString());
            request = RequestFactory.buildPacketWithRouting(mContext, payload, 302, RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return request;
    }

    @Override
    protected void onAsyncException(String packet, long serial, int cmd) {
        // Reports a failed send as a QueryFamilyDeviceAuthroityEvent with the serial and command,
        // so it can reach onEventMainThread like a reply.
        EventBus.getDefault().post(new QueryFamilyDeviceAuthroityEvent(new BaseEvent(302, serial, cmd)));
    }

    public final void onEventMainThread(QueryFamilyDeviceAuthroityEvent event) {
        MyLogger.zlog().i("获取设备列表---> 返回 ：." + event.getPayloadJson());
        long serial = event.getSerial();
        // QueryFamilyDeviceAuthority subscribes to the same event class, so the command check
        // keeps the two handlers from consuming each other's replies.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_COMMON_AUTHORITY) {
            stopRequest(serial);
            // After the serial is stopped, isUpdateData may claim the reply, in which case nothing
            // below runs.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                List<AuthorityDevice> authorityDevices = event.getAuthorityDevices();
                deviceList.addAll(authorityDevices);
            } else {
                // Result 30 removes the device named by the event's uid from the current family
                // and posts a device view refresh. It then falls to the non-zero branch below,
                // which reports the event without saving it.
                if (event.getResult() == 30) {
                    GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
                    ViewEvent.postViewEvent("device");
                }
            }
            // Only result 0 continues paging or saves. Any other result goes straight to the
            // callbacks, and deviceList keeps the pages gathered so far until the next query
            // clears it.
            if (event.getResult() == 0) {
                int total = event.getTotal();
                totalNum = getTotalNum(total);
                MyLogger.zlog().i("获取设备列表---> totalPageNum : " + totalNum);
                // Last-page test. With three pages, the replies for index 0 and 1 request the next
                // page and the reply for index 2 finishes. A total of one page or fewer finishes
                // at once.
                if (totalNum <= 1 || pageIndex >= totalNum - 1) {
                    MyLogger.zlog().i("获取设备列表---> 回调 UI 了" + deviceList.size());
                    // Swaps in the list gathered across all pages, so saveResultList and the
                    // callbacks see every device rather than just the last page.
                    event.setAuthorityDevices(deviceList);
                    //保存数据库
                    saveResultList(event);
                    onQueryDeviceAuthorityResult(event);
                    if (eventDataListener != null)
                        eventDataListener.onResultReturn(event);
                } else {
                    // Advancing the bean is what moves the offset. sendDeviceCmdAction copies the
                    // new value into pageIndex for the next last-page test.
                    queryBean.setPageIndex(queryBean.getPageIndex() + 1);
                    sendDeviceCmdAction();
                }
            } else {
                onQueryDeviceAuthorityResult(event);
                if (eventDataListener != null)
                    eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 更新数据库权限列表
     */
    private void saveResultList(QueryFamilyDeviceAuthroityEvent event) {
        List<AuthorityDevice> authorityDevices = event.getAuthorityDevices();
        JSONObject jsonObject = event.getPayloadJson();
        // optString returns an empty string for a missing key, so a payload without uid selects
        // the family-wide rows.
        String familyId = jsonObject.optString("familyId");
        String mixPadId = jsonObject.optString("uid");
        if (mixPadId == null) {
            mixPadId = "";
        }
        int authorityType;

        // authorityType follows the current query and falls back to 1 when there is no bean.
        if (queryBean != null) {
            authorityType = queryBean.authorityType;
        } else {
            authorityType = 1;
        }

        // A non-empty list goes to the family or uid insert method. An empty list instead deletes
        // the stored rows for that scope, so a query that returns no devices clears them.
        if (CollectionUtils.isNotEmpty(authorityDevices)) {
            List<HomeMateAuthority> authorities = new ArrayList<>();
            //0表示当前家下的授权，1表示某个子设备下的授权。
            int authorityRange = TextUtils.isEmpty(mixPadId) ? 0 : 1;
            for (AuthorityDevice device : authorityDevices) {
                HomeMateAuthority homeMateAuthority = new HomeMateAuthority();
                homeMateAuthority.setAuthorityType(authorityType);
                homeMateAuthority.setUid(mixPadId);
                homeMateAuthority.setFamilyId(familyId);
                homeMateAuthority.setIsAuthorized(device.isAuthorized);
                homeMateAuthority.setObjId(device.deviceId);
                homeMateAuthority.setAuthorityRange(authorityRange);
                authorities.add(homeMateAuthority);
            }
            event.setHomeMateAuthorityList(authorities);
            if (TextUtils.isEmpty(mixPadId)) {
                HomeMateAuthorityDao.getInstance().insFamilyAuthorities(familyId, authorities);
            } else {
                HomeMateAuthorityDao.getInstance().insMixPadAuthorities(mixPadId, authorities, authorityType);
            }
        } else {
            if (TextUtils.isEmpty(mixPadId)) {
                HomeMateAuthorityDao.getInstance().delFamilyDeviceAuthorities(familyId);
            } else {
                HomeMateAuthorityDao.getInstance().delMixPadDeviceAuthorities(mixPadId, authorityType);
            }
        }
    }

    public abstract void onQueryDeviceAuthorityResult(BaseEvent eventData);

    public void queryCommonAuthorityByPage(String userId, String familyId, String uid, int type, int authorityType) {
        // Clearing first keeps devices from a previous query out of this one.
        deviceList.clear();
        queryBean.setUserId(userId);
        queryBean.setFamilyId(familyId);
        queryBean.setUid(uid);
        queryBean.setType(type);
        queryBean.setAuthorityType(authorityType);

        queryBean.setPageIndex(0);
        sendDeviceCmdAction();
    }

    private void sendDeviceCmdAction() {
        //发送请求获取设备列表
        pageIndex = queryBean.getPageIndex();
        MyLogger.zlog().i("获取设备列表---> pageIndex : " + pageIndex);
        doRequestAsync(mContext, this, getQueryDeviceCmd(-1));
    }
}
