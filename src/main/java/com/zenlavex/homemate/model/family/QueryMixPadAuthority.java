/*
 * Pages through the authority query of a family with authority type 3 and type 2 fixed. It
 * collects the returned device objects until the last page and then delivers them once. It uses
 * state and helpers inherited from QueryAuthority: queryAuthorityBean holds the request
 * parameters, getQueryDeviceCmd builds the first command, and sendCmdAction is called for each
 * further page. Matching replies arrive as EventBus events on the main thread.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.QueryAuthroityEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GatewayTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:分页查询允许呼叫MixPad的设备列表
 */
public abstract class QueryMixPadAuthority extends QueryAuthority {

    /**
     * Collects devices across pages and is cleared only when a new query starts.
     */
    private List<Device> mixPadAuthorityList = new ArrayList<>();

    public void queryMixPadAllowCallMixPad(String familyId, String uid) {
        mixPadAuthorityList.clear();
        queryAuthorityBean.setFamilyId(familyId);
        queryAuthorityBean.setUid(uid);
        // Paging here starts at 1, not 0, and the inherited pageIndex is set to match before the
        // first send.
        queryAuthorityBean.setPageIndex(1);
        queryAuthorityBean.setAuthorityType(3);
        queryAuthorityBean.setType(2);
        pageIndex = queryAuthorityBean.getPageIndex();
        MyLogger.wlog().i("获取设备列表---> pageIndex : " + pageIndex);
        doRequestAsync(mContext, this, getQueryDeviceCmd());
    }

    public final void onEventMainThread(QueryAuthroityEvent event) {
        MyLogger.wlog().i("获取设备列表---> 返回 ：" + event.getAuthorityObjectList());
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_QUERY_AUTHORITY) {
                stopRequest(serial);
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                if (event.isSuccess()) {
                    // The list is raw, so addAll gets no compile-time type check. Any exception
                    // while adding is printed, and paging continues.
                    List authorityObjectList = event.getAuthorityObjectList();
                    if (CollectionUtils.isNotEmpty(authorityObjectList)) {
                        try {
                            mixPadAuthorityList.addAll(authorityObjectList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A failure with result 30 removes the device or hub for the reply's uid from
                    // the current family and posts a device view event. Paging still proceeds
                    // below after any failure.
                    if (event.getResult() == 30) {
                        GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
                        ViewEvent.postViewEvent("device");
                    }
                }
                totalNum = getTotalNum(event.getTotal());
                MyLogger.wlog().i("获取设备列表---> totalNum : " + totalNum);
                // Another page is sent while pageIndex is below totalNum - 1. Otherwise the
                // collected list is delivered.
                if (totalNum > 1 && pageIndex < totalNum - 1) {
                    queryAuthorityBean.setPageIndex(queryAuthorityBean.getPageIndex() + 1);
                    sendCmdAction();
                } else {
                    MyLogger.wlog().i("获取设备列表---> 回调 UI 了" + mixPadAuthorityList.size());
                    // A copy goes to the event, so clearing mixPadAuthorityList on the next query
                    // does not change a list already delivered.
                    event.setAuthorityObjectList(new ArrayList<>(mixPadAuthorityList));
                    onQueryDeviceAuthorityResult(event);
                    EventDataListener eventDataListener = this.eventDataListener;
                    if (eventDataListener != null) {
                        eventDataListener.onResultReturn(event);
                    }
                }
            }
        }
    }

}
