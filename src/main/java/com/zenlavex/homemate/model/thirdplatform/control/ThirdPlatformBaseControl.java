/*
 * Sends device control commands (command 313) for third-party platform devices and passes the
 * replies to subclasses. Every named control method funnels into startControlDevice, which fills a
 * ThirdPlatformCtrlCmdParam, and then controlDevice, which builds the command through getCmd,
 * remembers the parameters by request serial and sends it asynchronously. Replies arrive on the
 * main thread in onMainThreadSuccessResult or onMainThreadFailResult, which parse the embedded
 * response, react to certain error codes, call both onControlDeviceResult overloads and drop the
 * serial from the parameter map. The deviceId field is shared state: each control call overwrites
 * it, and the result handlers report and act on whatever it holds when the reply arrives.
 */
package com.zenlavex.homemate.model.thirdplatform.control;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.OOReportEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;
import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;
import com.zenlavex.homemate.util.DeviceUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对设备发送控制
 */
public abstract class ThirdPlatformBaseControl extends BaseRequest {

    /**
     * Namespace written into every outgoing request; replies are only handled when their namespace
     * equals it.
     */
    public static final String REQUEST_SPACE = "Device.Control";
    /**
     * Device of the latest control call; the result handlers use it rather than looking the device
     * up by serial.
     */
    protected String deviceId;
    /**
     * 按请求序号保存控制命令的参数
     */
    private Map<Long, ThirdPlatformCtrlCmdParam> ctrlCmdParamMap = new HashMap<>();

    public ThirdPlatformBaseControl() {
        // Command code 313, the same code getCmd passes to RequestFactory.sendSafely.
        cmd = 313;
    }

    /**
     * Puts the fields into an inner JSON object with a fresh random UUID as request id and a fixed
     * version "1", then stores that object as a string under the REQUEST key of the outer object.
     * Returns null if JSON building throws; otherwise returns what sendSafely yields for command
     * 313 with no serial.
     */
    private CommandRequest getCmd(ThirdPlatformCtrlCmdParam param) {
        JSONObject jsonObj;
        try {
            JSONObject request = new JSONObject();
            request.put(ThirdPlatformParam.NAMESPACE, REQUEST_SPACE);
            request.put(ThirdPlatformParam.REQUESTID, UUID.randomUUID());
            request.put(ThirdPlatformParam.VERSION, "1");
            request.put(ThirdPlatformParam.DEVICEID, param.getDeviceId());
            request.put(ThirdPlatformParam.ORDER, param.getOrder());
            request.put(ThirdPlatformParam.VALUE1, param.getValue1());
            request.put(ThirdPlatformParam.VALUE2, param.getValue2());
            request.put(ThirdPlatformParam.VALUE3, param.getValue3());
            request.put(ThirdPlatformParam.VALUE4, param.getValue4());
            jsonObj = new JSONObject();
            jsonObj.put(ThirdPlatformParam.REQUEST, request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            return null;
        }
        return RequestFactory.sendSafely(mContext, jsonObj, 313, RequestFactory.noSerial, null);
    }

    /**
     * 根据order参数,进行控制
     */
    public void controlByOrder(String deviceId, String order, int value1, int value2, int value3, int value4) {
        startControlDevice(deviceId, order, value1, value2, value3, value4);
    }

    /**
     * Forces the namespace, defaults an empty version to "1.0", and stores the parameters under
     * the serial of the built command so callers of getCtrlCmdParamMap can match a reply to its
     * request; the entry is removed when that reply is handled.
     */
    public void controlDevice(ThirdPlatformCtrlCmdParam param) {
        param.namespace = REQUEST_SPACE;
        if (TextUtils.isEmpty(param.version)) {
            param.version = "1.0";
        }
        this.deviceId = param.deviceId;
        CommandRequest control = getCmd(param);
        if (control != null) {
            ctrlCmdParamMap.put(control.getSerial(), param);
        }
        doRequestAsync(mContext, this, control);
    }

    /**
     * 控制分组
     */
    public void controlGroup(String groupId, int on, int mode, int value3, int value4) {
        MyLogger.commLog().e(groupId + ", " + on + ", " + mode + ", " + value3 + ", " + value4);
        // Groups reuse the device path: the group id goes in the device id slot, on in value1 and
        // mode in value2.
        startControlDevice(groupId, "group control", on, mode, value3, value4);
    }

    /**
     * Sets a main mode only; the sub mode is sent as 0.
     */
    public void controlModel(String deviceId, int model) {
        controlModel(deviceId, model, 0);
    }

    /**
     * 关摇头(扫风关)
     */
    public void controlSwingOff(String deviceId) {
        MyLogger.commLog().e(deviceId);
        startControlDevice(deviceId, "swing off", 0, 0, 0, 0);
    }

    /**
     * 开摇头(扫风开)
     */
    public void controlSwingOn(String deviceId) {
        MyLogger.commLog().e(deviceId);
        startControlDevice(deviceId, "swing on", 0, 0, 0, 0);
    }

    public void controlWindAngle(String deviceId, int windDir) {
        MyLogger.commLog().e(deviceId + "," + windDir);
        // The wind direction travels in value4, while wind speed uses value3.
        startControlDevice(deviceId, "angle setting", 0, 0, 0, windDir);
    }

    public void controlWindSpeed(String deviceId, int wind) {
        MyLogger.commLog().e(deviceId + "," + wind);
        startControlDevice(deviceId, "wind setting", 0, 0, wind, 0);
    }


    /**
     * 滤芯复位
     */
    public void filter(String deviceId, int value1, int value2) {
        // An empty id is only logged here and the command is still sent, unlike rinse, which
        // returns early.
        if (TextUtils.isEmpty(deviceId)) {
            MyLogger.wlog().w("filter deviceId is null");
        }
        startControlDevice(deviceId, "filter", value1, value2, 0, 0);
    }

    /**
     * Returns the live map, so changes made by callers affect the pending entries.
     */
    public Map<Long, ThirdPlatformCtrlCmdParam> getCtrlCmdParamMap() {
        return ctrlCmdParamMap;
    }


    public void off(String deviceId) {
        MyLogger.commLog().e(deviceId);
        startControlDevice(deviceId, "off", 0, 0, 0, 0);
    }


    public void on(String deviceId) {
        MyLogger.commLog().e(deviceId);
        startControlDevice(deviceId, "on", 0, 0, 0, 0);
    }

    /**
     * 处理控制失败的结果
     */
    @Override
    protected final void onMainThreadFailResult(final BaseEvent event) {
        super.onMainThreadFailResult(event);
        try {
            // A missing payload falls back to the event's own result code with an empty error
            // code.
            JSONObject jsonObject = event.getPayloadJson();
            if (jsonObject != null) {
                String response = jsonObject.optString("response");
                // The response is a JSON string inside the payload; a reply from another
                // namespace, or one that parses to null, triggers no callback.
                ThirdBaseResponse thirdResponse = HMGson.getInstance().getGson().fromJson(response, ThirdBaseResponse.class);
                if (thirdResponse != null && REQUEST_SPACE.equals(thirdResponse.getNamespace())) {
                    // Error 08020 removes the local device record on the thread pool, then posts a
                    // "device" view event.
                    if ("08020".equals(thirdResponse.getErrorCode())) {
                        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                            @Override
                            public void run() {
                                DeviceUtil.deleteSingleDevice(ViHomeApplication.getAppContext(),
                                        DeviceDao.getInstance().getDevice(deviceId));
                                ViewEvent.postViewEvent("device");
                            }
                        });
                    }
                    onControlDeviceResult(deviceId, thirdResponse.getStatus(), thirdResponse.getErrorCode());
                    onControlDeviceResult(event.getSerial(), deviceId, thirdResponse.getStatus(), thirdResponse.getErrorCode());
                }
            } else {
                onControlDeviceResult(deviceId, event.getResult(), "");
                onControlDeviceResult(event.getSerial(), deviceId, event.getResult(), "");
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            // Any parsing failure is reported as result 1 with error code 08013.
            onControlDeviceResult(deviceId, 1, "08013");
            onControlDeviceResult(event.getSerial(), deviceId, 1, "08013");
        } finally {
            // Runs on every path, so the stored parameters for this serial are dropped once its
            // reply is handled.
            ctrlCmdParamMap.remove(event.getSerial());
        }
    }

    /**
     * 处理控制成功的结果
     */
    @Override
    protected final void onMainThreadSuccessResult(final BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        try {
            // A null payload throws here and, like any exception in this method, is only logged,
            // so no result callback runs.
            String response = event.getPayloadJson().optString("response");
            ThirdBaseResponse thirdResponse = HMGson.getInstance().getGson().fromJson(response, ThirdBaseResponse.class);
            if (thirdResponse != null && REQUEST_SPACE.equals(thirdResponse.getNamespace())) {
                if (thirdResponse.getErrorCode() != null) {
                    if (thirdResponse.getErrorCode().equals("08020")) {
                        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                            @Override
                            public void run() {
                                DeviceUtil.deleteSingleDevice(ViHomeApplication.getAppContext(),
                                        DeviceDao.getInstance().getDevice(deviceId));
                                ViewEvent.postViewEvent("device");
                            }
                        });
                    } else if (thirdResponse.getErrorCode().equals("08011")) {
                            // Error 08011 marks the device offline in the status table and
                            // broadcasts an OOReportEvent with online 0.
                            DeviceStatusDao.getInstance().updDeviceOnline(deviceId, 0);
                            EventBus.getDefault().post(
                                    new OOReportEvent(deviceId, deviceId, 0, 0L, false));
                    }
                }
                // Both overloads get the same status and error code; the serial overload lets
                // subclasses tie the result to one request.
                onControlDeviceResult(deviceId, thirdResponse.getStatus(), thirdResponse.getErrorCode());
                onControlDeviceResult(event.getSerial(), deviceId, thirdResponse.getStatus(), thirdResponse.getErrorCode());
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        } finally {
            ctrlCmdParamMap.remove(event.getSerial());
        }
    }

    /**
     * 漂洗控制
     */
    public void rinse(String deviceId, int rise) {
        if (TextUtils.isEmpty(deviceId)) {
            MyLogger.wlog().w("rinse deviceId is null");
            return;
        }
        startControlDevice(deviceId, "rinse", rise, 0, 0, 0);
    }

    /**
     * Common entry point for the named commands: the order string names the action and value1 to
     * value4 carry its arguments, e.g. controlModel(id, 2, 3) sends order "mode setting" with
     * values 0, 2, 3, 0.
     */
    public void startControlDevice(String deviceId, String order, int value1, int value2, int value3, int value4) {
        this.deviceId = deviceId;
        ThirdPlatformCtrlCmdParam param = new ThirdPlatformCtrlCmdParam(REQUEST_SPACE,
                deviceId, order, value1, value2, value3, value4);
        controlDevice(param);
    }

    /**
     * 控制结果,交给子类处理
     */
    public abstract void onControlDeviceResult(String deviceId, final int result, String errorCode);

    /**
     * Optional hook that also receives the request serial; does nothing unless overridden.
     */
    public void onControlDeviceResult(long serial, String deviceId, final int result, String errorCode) {
    }

    /**
     * 停止处理结果
     */
    @Override
    public void stopProcessResult() {
        super.stopProcessResult();
        // Also discards all pending parameters.
        ctrlCmdParamMap.clear();
    }

    public void controlModel(String deviceId, int mainMode, int subMode) {
        MyLogger.commLog().e(deviceId + "," + mainMode + "," + subMode);
        startControlDevice(deviceId, "mode setting", 0, mainMode, subMode, 0);
    }
}
