/*
 * Fetches device authorities page by page, either for a whole family or under one device uid, and
 * stores the combined list. The public entry points reset deviceList and deviceBean to page 0 and
 * send the first request. Each matching reply appends its devices and, while pages remain, sends
 * the next page with the same device type filter. Once the last page arrives, the gathered list is
 * saved through HomeMateAuthorityDao and passed to onQueryDeviceAuthorityResult and any
 * eventDataListener. A failed reply is reported at once without saving.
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询家下的设备权限 model 类
 */

public abstract class QueryFamilyDeviceAuthority extends BasePageRequest {

    /**
     * deviceBean, deviceList and queryDeviceType are shared by every page of the running query, so
     * starting a new query resets the paging of any query still in flight.
     */
    private QueryFamilyDeviceBean deviceBean = new QueryFamilyDeviceBean();
    private List<AuthorityDevice> deviceList = new ArrayList<>();
    /**
     * -1 means no deviceType in the payload. The value persists across pages, so follow-up
     * requests keep the same filter.
     */
    private int queryDeviceType = -1;

    public void queryFamilyDeviceAuthority(String userId, String familyId) {
        // Family-wide query. uid is null, so it is left out of the request payload.
        queryFamilyDeviceAuthorityByPage(userId, familyId, null);
    }

    public void queryMixPadDeviceAuthority(String mixPadId, String familyId) {
        queryFamilyDeviceAuthorityByPage(null, familyId, mixPadId);
    }

    /**
     * Sends page 0 directly with device type 114. userId is not set here, so it keeps whatever an
     * earlier query left in deviceBean.
     */
    public void queryMixPadAllowCallMixPad(String familyId, String mixPadId) {
        deviceList.clear();
        deviceBean.setFamilyId(familyId);
        deviceBean.setUid(mixPadId);

        deviceBean.setPageIndex(0);
        pageIndex = deviceBean.getPageIndex();
        MyLogger.zlog().i("获取设备列表---> pageIndex : " + pageIndex);
        // Stored in queryDeviceType so that later pages of this query also send 114.
        queryDeviceType = 114;
        doRequestAsync(mContext, this, getQueryDeviceCmd(queryDeviceType));
    }

    private void queryFamilyDeviceAuthorityByPage(String userId, String familyId, String mixPadId) {
        deviceList.clear();
        deviceBean.setUserId(userId);
        deviceBean.setFamilyId(familyId);
        deviceBean.setUid(mixPadId);

        deviceBean.setPageIndex(0);
        queryDeviceType = -1;
        sendDeviceCmdAction();
    }

    private CommandRequest getQueryDeviceCmd(int deviceType) {
        CommandRequest request = null;
        JSONObject payload = new JSONObject();
        try {
            // org.json drops a key that is put with a null value, so an unset userId or uid is
            // simply absent from the payload.
            payload.put("userId", deviceBean.getUserId());
            payload.put("familyId", deviceBean.getFamilyId());
            payload.put("uid", deviceBean.getUid());
            // start is pageIndex times LIMIT. For example, page 3 with a limit of 20 gives start
            // 60.
            payload.put("start", deviceBean.getPageIndex() * LIMIT);
            payload.put("limit", LIMIT);

            if (deviceType != -1) {
                payload.put("deviceType", deviceType);
            }
            MyLogger.zlog().i("获取设备列表----请求参数 ： " + payload.toString());
            request = RequestFactory.buildPacketWithRouting(mContext, payload, 235, RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return request;
    }

    @Override
    protected void onAsyncException(String packet, long serial, int cmd) {
        // Reports a failed send as a QueryFamilyDeviceAuthroityEvent carrying the serial and
        // command, so it follows the reply handler's path.
        EventBus.getDefault().post(new QueryFamilyDeviceAuthroityEvent(new BaseEvent(235, serial, cmd)));
    }

    public final void onEventMainThread(QueryFamilyDeviceAuthroityEvent event) {
        MyLogger.zlog().i("获取设备列表---> 返回 ：." + event.getPayloadJson());
        long serial = event.getSerial();
        // QueryCommonAuthority subscribes to the same event class, so the command check keeps
        // their replies apart.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_FAMILY_AUTHORITY_DEVICE_QUERY) {
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                List<AuthorityDevice> authorityDevices = event.getAuthorityDevices();
                deviceList.addAll(authorityDevices);
            } else {
                // Result 30 removes the device for the event's uid from the current family and
                // posts a device view refresh before the failure is reported.
                if (event.getResult() == 30) {
                    GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
                    ViewEvent.postViewEvent("device");
                }
                onQueryDeviceAuthorityResult(event);
                if (eventDataListener != null)
                    eventDataListener.onResultReturn(event);
                // Returning here stops paging. Pages gathered before the failed one stay in
                // deviceList, unsaved, until the next query clears them.
                return;
            }

            // This check runs for successful results only. If it ends paging, the gathered
            // list is saved, and an empty list clears the stored rows.
            int total = event.getTotal();
            totalNum = getTotalNum(total);
            MyLogger.zlog().i("获取设备列表---> totalNum : " + totalNum);
            // With three pages, the replies for index 0 and 1 request the next page and index 2
            // finishes. One page or fewer finishes at once.
            if (totalNum <= 1 || pageIndex >= totalNum - 1) {
                MyLogger.zlog().i("获取设备列表---> 回调 UI 了" + deviceList.size());
                // Replaces the last page's list with every device gathered, so the save and the
                // callbacks see the whole result.
                event.setAuthorityDevices(deviceList);
                //保存数据库
                saveResultList(event);
                onQueryDeviceAuthorityResult(event);
                if (eventDataListener != null)
                    eventDataListener.onResultReturn(event);
            } else {
                // The bean's index drives the offset. sendDeviceCmdAction copies it into pageIndex
                // for the next last-page test.
                deviceBean.setPageIndex(deviceBean.getPageIndex() + 1);
                sendDeviceCmdAction();
            }
        }
    }

    /**
     * 更新数据库权限列表
     */
    private void saveResultList(QueryFamilyDeviceAuthroityEvent event) {
        List<AuthorityDevice> authorityDevices = event.getAuthorityDevices();
        JSONObject jsonObject = event.getPayloadJson();
        String familyId = jsonObject.optString("familyId");
        String mixPadId = jsonObject.optString("uid");
        if (mixPadId == null) {
            mixPadId = "";
        }
        // Always 1 here, unlike QueryCommonAuthority, which uses the caller's authority type.
        int authorityType = 1;

        // A non-empty list goes to the family or uid insert method. An empty list deletes the
        // stored rows for that scope instead.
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

    private void sendDeviceCmdAction() {
        //发送请求获取设备列表
        pageIndex = deviceBean.getPageIndex();
        MyLogger.zlog().i("获取设备列表---> pageIndex : " + pageIndex);
        doRequestAsync(mContext, this, getQueryDeviceCmd(queryDeviceType));
    }

    public class QueryFamilyDeviceBean {
        private String userId;
        private String familyId;
        private String uid;
        private int pageIndex;
        /**
         * pageSize is kept but never sent, because the payload uses LIMIT directly.
         */
        private int pageSize = LIMIT;

        public String getFamilyId() {
            return familyId;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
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

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
