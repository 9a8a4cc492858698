/*
 * Builds device-parameter commands, sends them asynchronously, and on a matching reply writes the
 * returned settings into the local settings table. Single-parameter helpers fill a DeviceSetting
 * and pass it to setDeviceParam(DeviceSetting), which unpacks its fields into the full
 * setDeviceParam. Multi-parameter helpers instead build a JSONArray of
 * deviceId/paramId/paramType/paramValue objects and pass empty single-parameter arguments. Replies
 * and failures raised during the async request both arrive as DeviceSettingEvent in
 * onEventMainThread, which stores the data and hands the event to the listener. A static helper
 * sends a T1 userUpdateTime and saves it to BleCache only when the reply succeeds.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DeviceSettingEvent;
import com.zenlavex.homemate.sharedPreferences.BleCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备设置请求，设备返回的结果将会被存数据库。
 */
public class DeviceSettingRequest extends BaseRequest {

    private static final String TAG = DeviceSettingRequest.class.getSimpleName();
    /**
     * Context given at construction and passed to RequestFactory and doRequestAsync for every
     * command this instance sends.
     */
    private Context mContext;

    public DeviceSettingRequest(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String cmdTag, long serial, int result) {
        // Wraps the failing serial and its result code in a DeviceSettingEvent and posts it on the
        // bus, so a failure goes through the same main-thread handler as a device reply.
        DeviceSettingEvent event = new DeviceSettingEvent(185, serial,
                result);
        EventBus.getDefault().post(event);
    }

    public final void onEventMainThread(DeviceSettingEvent event) {
        long serial = event.getSerial();
        // Only events whose serial needProcess accepts and whose command is set-device-param are
        // handled. Any other DeviceSettingEvent on the bus is just logged with the serials this
        // instance is tracking.
        boolean result = needProcess(serial);
        if (result && event.getCmd() == Cmd.VIHOME_CMD_SET_DEVICE_PARAM) {
            // Unregisters first, so this instance stops receiving events even when isUpdateData
            // ends handling on the next line.
            unregisterEvent(this);
            // When isUpdateData returns true, handling stops here. The request is not stopped,
            // nothing is stored and the listener is not called.
            if (isUpdateData(serial, event.getResult())) return;
            stopRequest(serial);
            // Result 0 means success and is the only case that writes to the table. On other
            // results the listener below still receives the event.
            if (event.getResult() == 0) {
                // A reply with a list of settings is stored as it is. Otherwise the single setting
                // is wrapped in a one-element list, so updateListData is the only write path.
                if (!CollectionUtils.isEmpty(event.getDeviceSettings())) {
                    DeviceSettingDao.getInstance().updateListData(event.getDeviceSettings());
                } else {
                    DeviceSetting deviceSetting = event.getDeviceSetting();
                    List<DeviceSetting> deviceSettingList = new ArrayList<>();
                    deviceSettingList.add(deviceSetting);
                    DeviceSettingDao.getInstance().updateListData(deviceSettingList);
                }
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 正常提交设置设备参数
     */
    public void setDeviceParam(DeviceSetting deviceSetting) {
        // Passes null params, so the command carries just this one paramId/paramType/value, and
        // onlyToServer is taken from the setting.
        setDeviceParam(deviceSetting.getUid(), deviceSetting.getUserName(),
                deviceSetting.getDeviceId(), deviceSetting.getParamId(), deviceSetting.getParamType(),
                deviceSetting.getParamValue(), deviceSetting.isOnlyToServer(),null);
    }

    /**
     * 设置媒体类型
     */
    public void setDeviceSettingMediaType(String uid, String trace, String deviceId, String value) {
        // Each call replaces the field with a new setting. String.valueOf on a String returns it
        // unchanged, and a null value becomes the text "null".
        deviceSettingMediaType = new DeviceSetting();
        deviceSettingMediaType.setUid(uid);
        deviceSettingMediaType.setUserName(trace);
        deviceSettingMediaType.setDeviceId(deviceId);
        deviceSettingMediaType.setParamId("media_type");
        deviceSettingMediaType.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingMediaType.setParamValue(String.valueOf(value));
        setDeviceParam(deviceSettingMediaType);
    }

    /**
     * 设置音量
     */
    public void setDeviceSettingVolume(String uid, String trace, String deviceId, String value) {
        // Same steps as the media-type helper, with paramId "volume" and an INT type; the value
        // string is sent as given.
        deviceSettingVolume = new DeviceSetting();
        deviceSettingVolume.setUid(uid);
        deviceSettingVolume.setUserName(trace);
        deviceSettingVolume.setDeviceId(deviceId);
        deviceSettingVolume.setParamId("volume");
        deviceSettingVolume.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingVolume.setParamValue(String.valueOf(value));
        setDeviceParam(deviceSettingVolume);
    }

    /**
     * Each of these holds the setting built by the latest call to its matching helper and is
     * replaced on every call.
     */
    private DeviceSetting deviceSettingMediaType;
    private DeviceSetting deviceSettingVolume;
    private DeviceSetting deviceSettingKeepTime;

    /**
     * 设置保持时长
     */
    public void setDeviceSettingKeepTime(String uid, String trace, String deviceId, String value) {
        // Like the media-type and volume helpers, this leaves onlyToServer at DeviceSetting's
        // initial value, while setDevicePanelType sets it to false.
        deviceSettingKeepTime = new DeviceSetting();
        deviceSettingKeepTime.setUid(uid);
        deviceSettingKeepTime.setUserName(trace);
        deviceSettingKeepTime.setDeviceId(deviceId);
        deviceSettingKeepTime.setParamId("keep_time");
        deviceSettingKeepTime.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingKeepTime.setParamValue(String.valueOf(value));
        setDeviceParam(deviceSettingKeepTime);
    }

    /**
     * 设置面板类型
     *
     * @param uid      网关号
     * @param deviceId 设备号
     */
    public void setDevicePanelType(String uid, String trace, String deviceId, int value) {
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setUid(uid);
        deviceSetting.setUserName(trace);
        deviceSetting.setDeviceId(deviceId);
        deviceSetting.setParamId("panel_type");
        deviceSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSetting.setParamValue(String.valueOf(value));
        // Sets onlyToServer to false explicitly instead of leaving the default.
        deviceSetting.setOnlyToServer(false);
        setDeviceParam(deviceSetting);
    }

    /**
     * 多轮对话
     */
    public void setContinuousDialogueSetting(String uid, String trace, String deviceId,int status) {
        // Sends one parameter through the params array. For example, status 1 gives {deviceId,
        // paramId "continuous_dialogue", paramType INT ordinal, paramValue "1"}.
        JSONArray params = new JSONArray();
        try {

            JSONObject param = new JSONObject();
            param.put("deviceId", deviceId);
            //多轮对话
            param.put("paramId", "continuous_dialogue");
            param.put("paramType", DeviceSetting.ParmType.INT.ordinal());
            param.put("paramValue", String.valueOf(status));
            params.put(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The single-parameter arguments are empty (paramId "", type 0, value "") because the
        // setting travels in params.
        setDeviceParam(uid, trace, deviceId, "", 0, "",false,params);
    }

    /**
     * 唤醒词设置
     */
    public void setWakeUpWordsSetting(String uid, String trace, String deviceId, String wakeUpWords) {
        JSONArray params = new JSONArray();
        try {

            JSONObject param = new JSONObject();
            param.put("deviceId", deviceId);
            //唤醒词设置
            param.put("paramId", "wakeup");
            // The wake-up words go out as TEXT with the raw string as the value, with no
            // conversion.
            param.put("paramType", DeviceSetting.ParmType.TEXT.ordinal());
            param.put("paramValue", wakeUpWords);
            params.put(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setDeviceParam(uid, trace, deviceId, "", 0, "",false,params);
    }

    /**
     * 设置滤芯寿命参数
     */
    public void setFilterLifeSetting(String uid, String deviceId, String trace, int passive, boolean onlyToServer) {
        // Note the argument order here is uid, deviceId, trace, unlike the uid, trace, deviceId
        // order of most other helpers in this class.
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setUid(uid);
        deviceSetting.setDeviceId(deviceId);
        deviceSetting.setUserName(trace);
        deviceSetting.setParamId("filter_lifetime");
        deviceSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSetting.setParamValue(String.valueOf(passive));
        deviceSetting.setOnlyToServer(onlyToServer);
        setDeviceParam(deviceSetting);
    }

    /**
     * 设置就近唤醒
     */
    public void setWakeupNearbySetting(String uid, String trace, String deviceId, int nearby) {
        JSONArray params = new JSONArray();
        try {

            JSONObject param = new JSONObject();
            param.put("deviceId", deviceId);
            param.put("paramId", "wakeup_nearby");
            param.put("paramType", DeviceSetting.ParmType.INT.ordinal());
            param.put("paramValue", String.valueOf(nearby));
            params.put(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setDeviceParam(uid, trace, deviceId, "", 0, "",false,params);
    }

    /**
     * 设置零冷水设置
     */
    public void setZeroColdWaterSetting(String uid, String deviceId, String trace, JsonObject value, boolean onlyToServer) {
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setUid(uid);
        deviceSetting.setDeviceId(deviceId);
        deviceSetting.setUserName(trace);
        deviceSetting.setParamId("zero_cold_water");
        deviceSetting.setParamType(DeviceSetting.ParmType.JSON.ordinal());
        // With a null JsonObject, paramValue is never set, so the setting is sent with
        // DeviceSetting's initial value.
        if (value != null) {
            deviceSetting.setParamValue(value.toString());
        }
        deviceSetting.setOnlyToServer(onlyToServer);
        setDeviceParam(deviceSetting);
    }

    /**
     * 设置信号增强开关
     */
    public void setSignalEnhancement(String uid, String deviceId, String trace, boolean enhancement, boolean onlyToServer) {
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setUid(uid);
        deviceSetting.setDeviceId(deviceId);
        deviceSetting.setUserName(trace);
        deviceSetting.setParamId("signal_enhancement");
        deviceSetting.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        // String.valueOf(boolean) makes the value the text "true" or "false" under the BOOL type.
        deviceSetting.setParamValue(String.valueOf(enhancement));
        deviceSetting.setOnlyToServer(onlyToServer);
        setDeviceParam(deviceSetting);
    }


    /**
     * 设置门锁记录参数
     *
     * @param value 参数id与参数值
     */
    public void setLockRecordSetting(String uid, String trace, String deviceId, Map<String, Integer> value) {
        // An empty map sends nothing. Otherwise each entry becomes one INT parameter for the same
        // deviceId; for example, a map with two keys sends two objects in a single command. The
        // order follows the map's own iteration order.
        if (!CollectionUtils.isEmpty(value)) {
            JSONArray params = new JSONArray();
            try {
                Set<Map.Entry<String, Integer>> entries = value.entrySet();
                for (Map.Entry<String, Integer> entry : entries) {
                    JSONObject param = new JSONObject();
                    param.put("deviceId", deviceId);
                    param.put("paramId", entry.getKey());
                    param.put("paramType", DeviceSetting.ParmType.INT.ordinal());
                    // The value is stored as the Integer itself, not a string as in the other
                    // array-based helpers.
                    param.put("paramValue", entry.getValue());
                    params.put(param);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setDeviceParam(uid, trace, deviceId, "", 0, "",false,params);
        }
    }

    /**
     * 设置传感器的报警延时
     */
    public void setSensorAlarmDelayTime(String uid, String deviceId, String trace, int delayTime, boolean onlyToServer) {
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setUid(uid);
        deviceSetting.setDeviceId(deviceId);
        deviceSetting.setUserName(trace);
        deviceSetting.setParamId("alarm_delay_time");
        deviceSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSetting.setParamValue(String.valueOf(delayTime));
        deviceSetting.setOnlyToServer(onlyToServer);
        setDeviceParam(deviceSetting);
    }

    /**
     * 提交设置设备参数
     *
     * @param params 多个参数时使用，否则为null
     */
    public void setDeviceParam(String uid, String trace, String deviceId, String paramId,
                               int paramType, String value, boolean onlyToServer, JSONArray params) {
        // Every helper ends here. RequestFactory builds the command, and doRequestAsync sends it
        // with this instance as the handler, so the reply and any failure come back to
        // onEventMainThread.
        CommandRequest command = RequestFactory.setDeviceSetting(mContext, trace, uid, deviceId, paramId, paramType, value, onlyToServer,params);
        doRequestAsync(mContext, this, command);
    }


    /**
     * 设置T1设备的userUpdateTime
     */
    public void setT1UserUpdateTime(String uid, String trace, String deviceId, long updateTime) {
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setUid(uid);
        deviceSetting.setUserName(trace);
        deviceSetting.setDeviceId(deviceId);
        deviceSetting.setParamId("userUpdateTime");
        deviceSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
        // The long timestamp is sent as its decimal text under the INT type.
        deviceSetting.setParamValue(String.valueOf(updateTime));
        setDeviceParam(deviceSetting);
    }

    /**
     * Looks up the device whose extAddr equals userName and sends it a userUpdateTime setting. A
     * value of 0 or less is logged and nothing is sent; if no device matches, nothing happens.
     */
    public static void setT1UserUpdateTime(String userName, final long updateTime) {
        if(updateTime <= 0L){
            MyLogger.hlog().w("时间小于0，不发命令设置时间:"+updateTime);
            return;
        }
        Device device = DeviceDao.getInstance().getDeviceByColumn("extAddr", userName);
        if (device != null) {
            MyLogger.hlog().i("更新T1设备设置表userUpdateTime到:"+updateTime);
            final Context context = ViHomeApplication.getContext();
            DeviceSettingRequest request = new DeviceSettingRequest(ViHomeApplication.getContext());
            request.setEventDataListener(new EventDataListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    // Caches the time under the device's Bluetooth ext address only on a
                    // successful reply, so a failed set leaves the cache unchanged.
                    if(baseEvent != null && baseEvent.isSuccess()){
                        BleCache.saveUpdateTime(device.getBlueExtAddr(), updateTime);
                    }
                }
            });
            // The trace argument is the current user name from UserCache, not the userName
            // parameter, which is used only for the device lookup.
            request.setT1UserUpdateTime(device.getUid(), UserCache.getCurrentUserName(context), device.getDeviceId(), updateTime);
        }
    }
}
