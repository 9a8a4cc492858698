/*
 * Singleton that handles pushed device property status reports. onBackgroundThreadReport parses
 * the statusList array and fills in each status's missing device id and uid. It then saves the
 * list through DevicePropertyStatusDao and posts a message, which onUIThreadCallback hands to
 * every registered listener on the UI thread. Missing device ids are resolved through a uid-to-id
 * cache that is filled from DeviceDao on a miss. rlease unregisters the instance, clears the
 * listeners and drops the singleton, so the next getInstance builds and registers a new one.
 */
package com.zenlavex.homemate.model.device.deviceProperty;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.device.DevicePropertyStatus;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DevicePropertyStatusDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Des:上报设备状态属性
 */
public class DevicePropertyStatusReport extends BaseAppToGatewayOrServer {

    /**
     * Payload key of the array that is parsed into DevicePropertyStatus objects.
     */
    public static final String JSON_KEY_STATUS_LIST = "statusList";
    private Context mContext;
    /**
     * CopyOnWriteArraySet drops duplicate listeners, and it lets listeners be added or removed
     * while onUIThreadCallback iterates without a ConcurrentModificationException.
     */
    private CopyOnWriteArraySet<OnDevicePropertyStatusReportListener> mDevicePropertyStatusReportListeners = new CopyOnWriteArraySet<>();
    private static DevicePropertyStatusReport sDevicePropertyStatusReport;
    /**
     * Cache of uid to device id. It also stores an empty string when the database lookup does not
     * give exactly one id, so later reports for that uid skip the lookup and leave the id unset.
     */
    private ConcurrentHashMap<String, String> mDeviceIds = new ConcurrentHashMap<String, String>(20);

    private DevicePropertyStatusReport() {
        cmd = 286;
        registerEvent(this);
    }

    /**
     * The instance is created on first use; after rlease a new one is created and registered in
     * its constructor.
     */
    public static DevicePropertyStatusReport getInstance() {
        if (sDevicePropertyStatusReport == null) {
            sDevicePropertyStatusReport = new DevicePropertyStatusReport();
        }
        return sDevicePropertyStatusReport;
    }

    public DevicePropertyStatusReport init(Context context) {
        mContext = context;
        return sDevicePropertyStatusReport;
    }

    /**
     * Add the listener to DevicePropertyStatusReport.
     *
     * @param listener OnDevicePropertyStatusReportListener.
     */
    public void addDevicePropertyStatusReportListener(OnDevicePropertyStatusReportListener listener) {
        registerEvent(this);
        if (listener != null) {
            mDevicePropertyStatusReportListeners.add(listener);
        }
    }

    @Override
    protected void onUIThreadCallback(Message msg) {
        // msg.obj and the bundle values are the ones set in onBackgroundThreadReport. deviceId
        // here is the payload-level id and may be empty even when the statuses carry their own
        // ids.
        List<DevicePropertyStatus> devicePropertyStatuses
                = (List<DevicePropertyStatus>) msg.obj;
        Bundle data = msg.getData();
        String uid = data.getString("uid");
        String deviceId = data.getString("deviceId");
        if (CollectionUtils.isNotEmpty(mDevicePropertyStatusReportListeners)) {
            for (OnDevicePropertyStatusReportListener listener : mDevicePropertyStatusReportListeners) {
                if (listener != null) {
                    listener.onDevicePropertyStatusReport(uid, deviceId, devicePropertyStatuses);
                }
            }
        }
    }

    @Override
    protected void onBackgroundThreadReport(BaseEvent event) {
        JSONObject jsonObject = event.getPayloadJson();
        if (jsonObject != null) {
            String uid = event.getUid();
            JSONArray jsonArray = jsonObject.optJSONArray(JSON_KEY_STATUS_LIST);
            Gson gson = HMGson.getInstance().getGson();
            List<DevicePropertyStatus> devicePropertyStatuses
                    = gson.fromJson(jsonArray.toString(), new TypeToken<List<DevicePropertyStatus>>() {
            }.getType());
            // An empty status list causes no database update and no callback.
            if (CollectionUtils.isNotEmpty(devicePropertyStatuses)) {
                String deviceId = jsonObject.optString("deviceId");
                for (DevicePropertyStatus devicePropertyStatus : devicePropertyStatuses) {
                    // Missing ids are filled in order: the payload's deviceId first, then the uid
                    // from the event, then the cache or database. Example: a status with deviceId
                    // "0" in a payload with deviceId "D1" becomes "D1".
                    if (isInvaildDeviceId(devicePropertyStatus.getDeviceId()) && !isInvaildDeviceId(deviceId)) {
                        devicePropertyStatus.setDeviceId(deviceId);
                    }
                    if (TextUtils.isEmpty(devicePropertyStatus.getUid())) {
                        devicePropertyStatus.setUid(uid);
                    }

                    // Reached only when the payload had no usable deviceId either, so the id is
                    // resolved by the status's uid.
                    if (isInvaildDeviceId(devicePropertyStatus.getDeviceId())) {
                        String deviceUid = devicePropertyStatus.getUid();
                        if (mDeviceIds.containsKey(deviceUid)) {
                            String eventDeviceId = mDeviceIds.get(deviceUid);
                            if (!TextUtils.isEmpty(eventDeviceId)) {
                                devicePropertyStatus.setDeviceId(eventDeviceId);
                            }
                        } else {
                            // On a cache miss the id is looked up from the database, set on this
                            // status when found, and cached for later reports.
                            List<String> deviceIdList = DeviceDao.getInstance().getDeviceIds(deviceUid);
                            // Example: a lookup returning [D1] gives "D1", while [D1, D2] or an
                            // empty list gives "" and leaves the id unset.
                            String devId = "";
                            if (deviceIdList.size() == 1) {
                                devId = deviceIdList.get(0);
                            }
                            // The result is cached under both the event's uid and the status's
                            // uid.
                            mDeviceIds.put(uid, devId);
                            mDeviceIds.put(deviceUid, devId);
                            if (!TextUtils.isEmpty(devId)) {
                                devicePropertyStatus.setDeviceId(devId);
                            }
                        }
                    }
                }
                // The database is updated with the statuses after their ids and uids have been
                // filled in.
                DevicePropertyStatusDao.getInstance().
                        updDevicePropertyStatusByDeviceId(devicePropertyStatuses);

                Message msg = getCallbackMessage();
                msg.obj = devicePropertyStatuses;
                Bundle bundle = msg.getData();
                bundle.putString("uid", uid);
                bundle.putString("deviceId", deviceId);
                msg.setData(bundle);
                callbackOnUIThread(msg);
            }
        }
    }

    /**
     * A null or empty id and the literal "0" are both treated as having no device id.
     */
    private boolean isInvaildDeviceId(String deviceId) {
        return TextUtils.isEmpty(deviceId) || "0".equals(deviceId);
    }

    /**
     * Remove the listener from DevicePropertyStatusReport.
     *
     * @param listener OnDevicePropertyStatusReportListener.
     */
    public void removeDevicePropertyStatusReportListener
    (OnDevicePropertyStatusReportListener listener) {
        if (listener != null) {
            mDevicePropertyStatusReportListeners.remove(listener);
        }
    }

    /**
     * Call it when the DevicePropertyStatusReport is not used.
     */
    public void rlease() {
        // The uid cache goes with the discarded instance, and the next getInstance starts with an
        // empty cache.
        unregisterEvent(this);
        mDevicePropertyStatusReportListeners.clear();
        sDevicePropertyStatusReport = null;
    }
}
