/*
 * Binds a host or accessory through several request variants. On a successful bind reply it writes
 * the returned gateway, devices, statuses, user binding, camera info, timers, timing groups and
 * frequent modes into local storage. Each variant stores the context (most also the uid), builds a
 * payload with RequestFactory and starts it with doRequestAsync. onEventMainThread handles only a
 * reply whose serial passes needProcess and whose command is the bind command, then passes the
 * result and any user-gateway binding to the overridable onBindResult. Send errors are reposted as
 * a DeviceBindEvent, so they reach the same handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.dao.TimingGroupDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeviceBindEvent;
import com.zenlavex.homemate.sharedPreferences.OnlineStateCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 设备绑定。绑定后会将配置的相关数据更新到本地，并加载服务器配置到本地
 */
public class DeviceBind extends BaseRequest {

    /**
     * Set by every bind method before its request is sent.
     */
    private Context context;

    /**
     * Uid of the latest bind call that sets it; the handler reports the reply's uid rather than
     * this field.
     */
    private String uid;

    /**
     * Asks the LoadServer singleton to load server configuration into local storage after a bind
     * that returned devices.
     */
    private void loadServerData(String uid) {
        LoadServer.getInstance(mContext).loadServer();
    }


    /**
     * 主机绑定
     *
     * @param uid 主机mac
     */
    public void bind(Context context, String uid) {
        //有线绑定
        bind(context, uid, "");
    }

    /**
     * agentLinkNo goes in the argument slot that the other bind methods fill with a fixed code
     * string, and the payload is null. The two-argument bind passes an empty string here.
     */
    public void bind(Context context, String uid, String agentLinkNo) {
        this.context = context;
        this.uid = uid;
        //有线绑定
        CommandRequest request = RequestFactory.sendPayload(context, uid, agentLinkNo, (JSONObject) null);
        doRequestAsync(context, this, request);
    }

    /**
     * 绑定监控设备
     *
     * @param context  context
     * @param uid      uid
     * @param user     user
     * @param password password
     * @param type     type
     */
    public void bindCamera(Context context, String uid, String user, String password, int type) {
        this.context = context;
        // Camera credentials and type go into the JSON payload. A JSONException is only logged,
        // and the request is still sent with whatever keys were put before the failure.
        JSONObject params = new JSONObject();
        try {
            params.put("user", user);
            params.put("password", password);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // This overload leaves the uid field unchanged.
        CommandRequest request = RequestFactory.sendPayload(context, uid, "14", params);
        doRequestAsync(context, this, request);
    }

    public void bindCamera(Context context, String uid, String user, String password, int type, String modelId, String accessToken) {
        this.context = context;
        this.uid = uid;
        JSONObject params = new JSONObject();
        try {
            params.put("user", user);
            params.put("password", password);
            params.put("type", type);
            // modelId and accessToken are added only when non-null, so otherwise the payload omits
            // those keys.
            if (modelId != null) {
                params.put("modelId", modelId);
            }
            if (accessToken != null) {
                params.put("accessToken", accessToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        CommandRequest request = RequestFactory.sendPayload(context, uid, "14", params);
        doRequestAsync(context, this, request);
    }


    public void bindHopeMusic(Context context, String uid, String hopeDeviceId) {
        this.context = context;
        this.uid = uid;
        JSONObject params = new JSONObject();
        try {
            params.put("irDeviceId", hopeDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        CommandRequest request = RequestFactory.sendPayload(context, uid, "57", params);
        doRequestAsync(context, this, request);
    }

    /**
     * The caller's params object is sent as given, with no keys added.
     */
    public void bindBleDevice(Context context, String uid, JSONObject params) {
        this.context = context;
        this.uid = uid;
        CommandRequest request = RequestFactory.sendPayload(context, uid, "107", params);
        doRequestAsync(context, this, request);
    }

    /**
     * Empty hook, called once per handled bind reply. bind is the reply's UserGatewayBind and may
     * be null.
     */
    public void onBindResult(String uid, long serial, int result, UserGatewayBind bind) {
    }

    /**
     * 无线绑定
     *
     * @param uid      主机mac
     * @param ssid     ssid
     * @param password password
     */
    public void bindWithSsid(Context context, String uid, String ssid, String password) {
        this.context = context;
        this.uid = uid;
        // The wireless bind passes ssid and password as separate arguments to sendWirelessPayload,
        // with a null JSON params object.
        CommandRequest request = RequestFactory.sendWirelessPayload(context, uid, ssid, password, (JSONObject) null);
        doRequestAsync(context, this, request);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        EventBus.getDefault().post(new DeviceBindEvent(uid, 48, serial, errorCode));
    }


    public final void onEventMainThread(DeviceBindEvent event) {
        long serial = event.getSerial();

        // The subscriber stays registered after a handled reply; stopBind is what unregisters it.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_DBD){
            //结束计时和通信超时判断
            stopRequest(serial);
            int result = event.getResult();
            UserGatewayBind userGatewayBind = null;
            if (result == 0) {
                // Marks the replying host online in the cache before any reply data is saved.
                OnlineStateCache.setOnline(mContext,event.getUid());
                Gateway gateway = event.getGateway();
                // Each optional part of the reply is saved only when present. Single objects are
                // wrapped in one-item lists because the DAO update methods take lists.
                if (gateway != null) {
                    List<Gateway> gatewayList = new ArrayList<>();
                    gatewayList.add(gateway);
                    GatewayDao.getInstance().updateListData(gatewayList);
                }
                List<Device> deviceList = event.getDeviceList();
                // The device list needs at least one entry to be saved. Statuses, timers, groups
                // and modes are saved whenever they are non-null, even when empty.
                if (CollectionUtils.isNotEmpty(deviceList)) {
                    DeviceDao.getInstance().updateListData(deviceList);
                }
                List<DeviceStatus> deviceStatusList = event.getDeviceStatusList();
                if (deviceStatusList != null) {
                    DeviceStatusDao.getInstance().updateListData(deviceStatusList);
                }
                userGatewayBind = event.getUserGatewayBind();
                if (userGatewayBind != null) {
                    List<UserGatewayBind> userGatewayBinds = new ArrayList<>();
                    userGatewayBinds.add(userGatewayBind);
                    UserGatewayBindDao.getInstance().updateListData(userGatewayBinds);
                }
                CameraInfo cameraInfo = event.getCameraInfo();
                if (cameraInfo != null) {
                    List<CameraInfo> cameraInfoList = new ArrayList<>();
                    cameraInfoList.add(cameraInfo);
                    CameraInfoDao cameraInfoDao = new CameraInfoDao();
                    cameraInfoDao.updateListData(cameraInfoList);
                }
                List<Timing> timings = event.getTimingList();
                if (timings!=null) {
                    TimingDao timingDao=new TimingDao();
                    timingDao.updateListData(timings);
                }
                List<TimingGroup> timingGroups=event.getTimingGroupList();
                if (timingGroups!=null) {
                    TimingGroupDao timingGroupDao=new TimingGroupDao();
                    timingGroupDao.updateListData(timingGroups);
                }
                List<FrequentlyMode> frequentlyMode=event.getFrequentlyModeList();
                if (frequentlyMode!=null) {
                    FrequentlyModeDao frequentlyModeDao=new FrequentlyModeDao();
                    frequentlyModeDao.updateListData(frequentlyMode);
                }
                // Server data is reloaded whenever the reply had a device list, even an empty one,
                // since this check is only for null.
                if (deviceList != null) {
                    loadServerData("");
                }
            } else {
                // On failure nothing is stored, but the reply's binding, possibly null, is still
                // passed on.
                userGatewayBind = event.getUserGatewayBind();
            }
            // The raw reply result is passed on, with no mapping of codes.
            onBindResult(event.getUid(), serial, event.getResult(), userGatewayBind);
        }else{
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." +
                    "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 停止绑定请求
     */
    public void stopBind() {
        // Needed to stop receiving DeviceBindEvent, since the handler itself does not unregister.
        stopRequest();
        unregisterEvent(this);
    }
}
