/*
 * Sends one bind-host command for a hub and family and handles the reply delivered through
 * EventBus as a GatewayBindingEvent. Replies are matched by serial and command. On success the
 * local gateway data for the family is cleared, then the returned gateway, user binding, devices
 * and statuses are stored, onBindSuccess runs, and linkage outputs are written last. Every matched
 * reply ends in onBindResult, and failures whose payload carries a family also go to
 * onDeviceBound. Only the uid and family of the latest bind call are kept, so an instance used for
 * several hubs fills in missing uids and clears data with those latest values.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.GatewayBindingEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.OnlineStateCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GatewayTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:绑定网关
 */
public abstract class GatewayBinding extends BaseRequest {
    private Context mContext;
    private String mUid;
    private String mFamilyId;

    public GatewayBinding(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // Posts a GatewayBindingEvent carrying this request's serial, the error code and the uid,
        // so the failure is reported through the event path.
        EventBus.getDefault().post(new GatewayBindingEvent(
                215, serial, errorCode, uid, null, null,
                null, null, null, null));
    }

    /**
     * 网关绑定结果返回
     *
     * @param event .
     */
    public final void onEventMainThread(GatewayBindingEvent event) {
        long reSerial = event.getSerial();
        // Events for other serials or commands are only logged, so replies to other requests on
        // the bus are ignored.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_BIND_HOST) {
            // Stopped before any data is written or any callback runs.
            stopRequest(reSerial);
            if (event.getResult() == 0) {
                if (!TextUtils.isEmpty(mFamilyId)) {
                    // Clears stored gateway data for this uid in the family of the latest bind
                    // call, before the new rows are inserted.
                    GatewayTool.clearGateway(mContext, mFamilyId, event.getUid());
                } else {
                    MyLogger.kLog().w("Could not found familyId");
                }
                if (event.getGateway() != null) {
                    GatewayDao.getInstance().insertData(event.getGateway());
                    // The bound gateway is also marked online in the cache.
                    OnlineStateCache.setOnline(mContext, event.getGateway().getUid());
                }
                if (event.getUserGatewayBind() != null) {
                    UserGatewayBindDao.getInstance().insertData(event.getUserGatewayBind());
                }
                // The single device and the device list are merged so that one update writes both.
                List<Device> devices = new ArrayList<Device>();
                if (event.getDevice() != null) {
                    devices.add(event.getDevice());
                }
                if (CollectionUtils.isNotEmpty(event.getDeviceList())) {
                    devices.addAll(event.getDeviceList());
                }
                if (CollectionUtils.isNotEmpty(devices)) {
                    DeviceDao.getInstance().updateListData(devices);
                }
                if (CollectionUtils.isNotEmpty(event.getDeviceStatusList())) {
                    DeviceStatusDao.getInstance().updateListData(event.getDeviceStatusList());
                }

                onBindSuccess(event.getGateway(), event.getUserGatewayBind(), event.getDevice(), event.getDeviceList(), event.getDeviceStatusList());

                if (event.getLinkageOutputs() != null && event.getLinkageOutputs().size() > 0) {
                    LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
                    linkageOutputDao.updateListData(event.getLinkageOutputs());
                }

            } else {
                // A reply without a uid takes the uid of the latest bind call, so onBindResult
                // receives the uid last bound.
                if (TextUtils.isEmpty(event.getUid())) {
                    event.setUid(mUid);
                }

                // For results 27 and 109 the payload's family object is parsed and passed to
                // onDeviceBound; without a family key nothing is called.
                if (event.getResult() == 27 || event.getResult() == 109) {
                    JSONObject jsonObject = event.getPayloadJson();
                    if (jsonObject.has("family")) {
                        Family family = Json.get().toObject(jsonObject.optJSONObject("family").toString(), Family.class);
                        onDeviceBound(family, event.getResult());
                    }
                }
            }
            // Called for success and failure alike, after the stores and hooks above.
            onBindResult(event.getUid(), reSerial, event.getResult());
        } else {
            MyLogger.commLog().e("Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 绑定网关结果返回
     *
     * @param uid    网关uid
     * @param serial 序列号
     * @param result 绑定结果
     */
    public abstract void onBindResult(String uid, long serial, int result);

    /**
     * Hook called after the gateway, binding, devices and statuses are stored and before linkage
     * outputs are written; it is empty by default.
     */
    public void onBindSuccess(Gateway gateway, UserGatewayBind userGatewayBind, Device device, List<Device> deviceList, List<DeviceStatus> deviceStatuses) {

    }

    /**
     * Hook for failures 27 and 109 that carry a family; it is empty by default.
     */
    public void onDeviceBound(Family family, int result) {

    }

    /**
     * 绑定网关请求
     *
     * @param uid     网关uid
     * @param familyId 家庭id
     */
    public void bind(String uid, String familyId) {
        // Saved for use when the reply arrives; a later bind overwrites them.
        mFamilyId = familyId;
        mUid = uid;
        // The bind is sent as the command built by bindHost for this uid and family.
        CommandRequest cmd = RequestFactory.bindHost(mContext, uid, familyId);
        doRequestAsync(mContext, this, cmd);
    }

    public void cancel() {
        // Stops handling replies on this instance.
        stopProcessResult();
    }
}
