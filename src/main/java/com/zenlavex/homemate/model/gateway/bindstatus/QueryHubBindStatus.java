/*
 * Fetches the binding state of a set of gateway uids with one command (cmd 233) and gives the
 * listener one HubBindStatus per uid. queryHubBindStatus takes the uids directly.
 * queryLanHubBindStatus first searches the local network and feeds the uids it finds into
 * queryHubBindStatus. Records are created blank and marked unsuccessful; the background success
 * handler fills them from the reply's bindList and posts them through the handler, and
 * onHandleMessage then calls the listener. stopQueryHubBindStatus stops both result processing and
 * any running search.
 */
package com.zenlavex.homemate.model.gateway.bindstatus;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询网关绑定状态
 */
public class QueryHubBindStatus extends BaseRequest {

    private static final int WHAT_CALLBACK = 1;
    /**
     * Reused across queries and cleared by each queryHubBindStatus call; the failure path passes
     * this same list to the listener.
     */
    private List<HubBindStatus> mHubBindStatuses = new ArrayList<>();
    public static final String JSON_BIND_LIST = "bindList";
    private OnQueryHubBindStatusListener mOnQueryHubBindStatusListener;
    private SearchGateway mSearchGateway;
    /**
     * Kept from the last LAN search and never cleared, so later direct queries still take versions
     * from it.
     */
    private List<GatewayInfo> mGatewayInfoList;

    public QueryHubBindStatus(Context context) {
        mContext = context;
        this.cmd = 233;
    }

    private void initSearchGateway() {
        // Created once and then reused, so repeated LAN queries share one SearchGateway and its
        // onSearch override.
        if (mSearchGateway == null) {
            mSearchGateway = new SearchGateway(mContext) {
                @Override
                public void onSearch(List<GatewayInfo> gatewayInfoList) {
                    mGatewayInfoList = gatewayInfoList;
                    if (CollectionUtils.isEmpty(gatewayInfoList)) {
                        // When the LAN search finds nothing, the query ends through callbackFail
                        // with code 10369 and no request is sent.
                        callbackFail(-1, -1L, 10369);
                    } else {
                        final List<String> uidList = new ArrayList<>();
                        for (GatewayInfo gatewayInfo : gatewayInfoList) {
                            uidList.add(gatewayInfo.uid);
                        }
                        queryHubBindStatus(uidList);
                    }
                }
            };
        }
    }


    @Override
    protected final void onBackgroundThreadSuccessResult(BaseEvent event) {
        unregisterEvent(this);
        int length;
        JSONObject payloadJson;
        JSONArray bindList;
        payloadJson = event.getPayloadJson();
        bindList = payloadJson.optJSONArray(JSON_BIND_LIST);//"bindList"
        if (bindList != null && bindList.length() > 0) {
            length = bindList.length();
        } else {
            length = 0;
        }
        // Every record is marked successful even when its uid is missing from bindList. Such a
        // record keeps a null userId and familyId, so getBindStatus gives 0.
        for (HubBindStatus hubBindStatus : mHubBindStatuses) {
            hubBindStatus.setSuccess(true);
            // Scans bindList for each record and stops at the first uid match, so a later
            // duplicate uid is ignored. An entry that fails to parse is logged and the scan
            // continues.
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = bindList.optJSONObject(i);
                if (jsonObject != null) {
                    try {
                        HubBindStatus param = Json.get().toObject(jsonObject.toString(), HubBindStatus.class);
                        if (StringUtil.isEqual(hubBindStatus.getUid(), param.getUid())) {
                            hubBindStatus.setUserId(param.getUserId());
                            hubBindStatus.setFamilyId(param.getFamilyId());
                            hubBindStatus.setBindId(param.getBindId());
                            hubBindStatus.setAccountType(param.getAccountType());
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                }
            }
        }
        // Results reach the listener through the handler and onHandleMessage, not directly from
        // this background callback.
        sendMessage(WHAT_CALLBACK, mHubBindStatuses);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                if (mOnQueryHubBindStatusListener != null) {
                    // Success always reports result 0, whatever event.getResult() holds.
                    mOnQueryHubBindStatusListener.onQueryHubBindStatus(0, (List<HubBindStatus>) msg.obj);
                }
                break;
        }
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        unregisterEvent(this);
        if (mOnQueryHubBindStatusListener != null) {
            // Records created by the last request still have isSuccess false here, so
            // getBindStatus returns 5 for each.
            mOnQueryHubBindStatusListener.onQueryHubBindStatus(event.getResult(), mHubBindStatuses);
        }
    }

    /**
     * 查询网关绑定状态
     *
     * @param uidList
     */
    public void queryHubBindStatus(List<String> uidList) {
        // Clearing first drops the previous results even for an empty uidList, which fails with
        // code 1 and sends no request.
        mHubBindStatuses.clear();
        if (CollectionUtils.isEmpty(uidList)) {
            this.callbackFail(-1, -1L, 1);
        } else {
            for (String uid : uidList) {
                HubBindStatus hubBindStatus = new HubBindStatus();
                hubBindStatus.setSuccess(false);
                hubBindStatus.setUid(uid);
                mHubBindStatuses.add(hubBindStatus);
                // version is set only when a LAN search has run and found this uid; otherwise it
                // stays null.
                if (CollectionUtils.isNotEmpty(mGatewayInfoList)) {
                    for (GatewayInfo gatewayInfo : mGatewayInfoList) {
                        if (TextUtils.equals(uid, gatewayInfo.uid)) {
                            hubBindStatus.version = gatewayInfo.getVersion();
                            break;
                        }
                    }
                }
            }
            CommandRequest commandRequest = RequestFactory.queryHubBindStatus(mContext, uidList);
            doRequestAsync(mContext, this, commandRequest);
        }
    }

    /**
     * 查询局域网网关的绑定状态
     */
    public void queryLanHubBindStatus() {
        initSearchGateway();
        mSearchGateway.search();
    }


    public void setOnQueryHubBindStatusListener(OnQueryHubBindStatusListener onQueryHubBindStatusListener) {
        mOnQueryHubBindStatusListener = onQueryHubBindStatusListener;
    }

    /**
     * 查询网关绑定状态的回调接口
     */
    public interface OnQueryHubBindStatusListener {
        /**
         * 查询网关绑定状态的回调接口
         *
         * @param result
         * @param hubBindStatusList
         */
        void onQueryHubBindStatus(int result, List<HubBindStatus> hubBindStatusList);
    }

    /**
     * 停止查询网关绑定状态
     */
    public void stopQueryHubBindStatus() {
        stopProcessResult();
        if (mSearchGateway != null) {
            mSearchGateway.stopSearch();
        }
    }
}
