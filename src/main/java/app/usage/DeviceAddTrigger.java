/*
 * Keeps per-device usage scores in step with device lifecycle events and page interactions. On
 * construction it subscribes to new-device pushes and to command results. Successful add commands
 * and new-device pushes award the new-device score through TriggerStatistics.recordUse, while
 * unbind commands delete stored statistics by device, uid or family through StatisticsDao. Pages
 * report their own interactions through recordTrigger with one of the trigger constants, and only
 * the home-page, shortcut and new-device ones earn points.
 */
package app.usage;

import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.DataParser;
import com.zenlavex.homemate.core.cmd.CmdCallback;
import com.zenlavex.homemate.core.cmd.CmdCallbackRegistry;
import com.zenlavex.homemate.dao.StatisticsDao;
import com.zenlavex.homemate.model.NewDevice;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备统计相关的触发器（添加、解绑）
 */
public class DeviceAddTrigger implements CmdCallback, OnNewDeviceListener {

    /**
     * Created on first request; creating it is what starts both subscriptions.
     */
    private static DeviceAddTrigger instance;

    /**
     * Source of new-device pushes, kept so stopAccepting can end them.
     */
    private NewDevice newDevice;

    /**
     * 常用设备列表
     */
    public static final String HOME_PAGE_TRIGGER = "homePageTrigger";
    /**
     * 快捷键
     */
    public static final String FAST_PAGE_TRIGGER = "fastPageTrigger";
    /**
     * 新添加设备
     */
    public static final String NEW_ADD_DEVICE_TRIGGER = "newAddDeviceTrigger";
    /**
     * 设备管理界面
     */
    public static final String DEVICE_MANAGER_TRIGGER = "deviceManagerTrigger";
    /**
     * 添加成功的页面界面点击了设备信息
     */
    public static final String ADD_SUCCESS_CLICK_TRIGGER = "addSuccessClickTrigger";
    /**
     * 安防界面
     */
    public static final String SECURITY_PAGE_TRIGGER = "securityPageTrigger";
    /**
     * 语音界面
     */
    public static final String VOICE_PAGE_TRIGGER = "voicePageTrigger";
    /**
     * Widget界面
     */
    public static final String WIDGET_PAGE_TRIGGER = "widgetPageTrigger";


    /**
     * Each instance registers itself with the push source and with the command callback registry,
     * so events keep reaching it until stopAccepting undoes both.
     */
    public DeviceAddTrigger() {
        newDevice = new NewDevice();
        newDevice.setOnNewDeviceListener(this);
        newDevice.acceptNewDevice(ViHomeApplication.getContext());
        CmdCallbackRegistry.getInstance().addCallback(this);
    }

    /**
     * The first call builds the instance and starts listening; later calls return the same one.
     */
    public static DeviceAddTrigger getInstance() {
        if (instance == null) {
            instance = new DeviceAddTrigger();
        }
        return instance;
    }

    @Override
    public void onNewCamera(CameraInfo camera) {
        //不统计摄像头
    }

    @Override
    public void onCmdCallback(int cmd, int status, long startTime, JSONObject data) {
        // Failed commands never change statistics, so every handler below only ever sees status 0.
        if (status != 0) {
            return;
        }
        // Commands outside the add and unbind sets are ignored before dispatch.
        if (isAddCmd(cmd) || isUnbindCmd(cmd)) {
            MyLogger.kLog().d("收到统计添加设备相关接口结果，cmd:" + cmd);
            dispatchCmd(cmd, status, startTime, data);
        }
    }

    /**
     * 分发指令
     */
    private void dispatchCmd(int cmd, int status, long startTime, JSONObject data) {
        // Commands 17 and 115 carry the device fields at the top level of data, 48 and 54 nest
        // them under device, and the unbind commands name what to delete.
        switch (cmd) {
            case 17:
            case 115:
                handleNewDeviceResult(status, startTime, data);
                break;
            case 18:
                handleDeleteStatistics(status, startTime, data);
                break;
            case 48:
                handleAddDevice(cmd, status, startTime, data);
                break;
            case 54:
                handleAddResult(status, startTime, data);
                break;
            case 72:
                handleUnbindDevice(cmd, status, startTime, data);
                break;
            case 175:
                handleFamilyUnbind(cmd, status, startTime, data);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the statistics of the named device, or of every device under uid when deviceId is
     * empty or the literal text null. It then also deletes those of each device listed under
     * devices.
     */
    private void handleDeleteStatistics(int status, long startTime, JSONObject data) {
        String uid = data.optString("uid");
        String deviceId = data.optString("deviceId");
        List<Device> list = new ArrayList<>();
        if (StringUtil.isEmpty(deviceId) || "null".equals(deviceId)) {
            StatisticsDao.getInstance().deleteStatisticsByUid(uid);
        } else {
            Device device = new Device();
            device.setUid(uid);
            device.setDeviceId(deviceId);
            list.add(device);
            StatisticsDao.getInstance().deleteStatistics(list);
        }
        //删除返回的设备列表中各设备的统计
        JSONArray devicesToDelete = data.optJSONArray("devices");
        JSONObject childDevice;
        if (devicesToDelete != null) {
            // The list is reused, and clearing it keeps the device already deleted above out of
            // the second batch.
            list.clear();
            try {
                int length = devicesToDelete.length();
                for (int i = 0; i < length; i++) {
                    childDevice = devicesToDelete.optJSONObject(i);
                    // Each entry is parsed with an empty uid, and entries still lacking one take
                    // gatewayUID, so an entry that carries only gatewayUID is matched by that
                    // value.
                    Device baseBo = DataParser.parseDevice("", childDevice);
                    if (baseBo != null) {
                        if (StringUtil.isEmpty(baseBo.getUid())) {
                            //没有uid时使用gatewayUID
                            baseBo.setUid(childDevice.optString("gatewayUID"));
                        }
                        list.add(baseBo);
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loop, but entries parsed before it are still deleted
                // below.
                MyLogger.hlog().e(e);
                e.printStackTrace();
            }
            if (!CollectionUtils.isEmpty(list)) {
                StatisticsDao.getInstance().deleteStatistics(list);
            }
        }
    }

    /**
     * 删除uid下设备的统计
     */
    private void handleUnbindDevice(int cmd, int status, long startTime, JSONObject data) {
        MyLogger.commLog().d("deviceUnbind cmd:" + cmd);
        // Nothing is deleted when uid is absent or JSON null.
        if (!data.isNull("uid")) {
            String uid = data.optString("uid");
            StatisticsDao.getInstance().deleteStatisticsByUid(uid);
        }
    }

    /**
     * 删除Family下设备的统计
     */
    private void handleFamilyUnbind(int cmd, int status, long startTime, JSONObject data) {
        MyLogger.commLog().d("deviceUnbind cmd:" + cmd);
        // Nothing is deleted when familyId is absent or JSON null; otherwise every statistic of
        // that family is removed.
        if (!data.isNull("familyId")) {
            String familyId = data.optString("familyId");
            StatisticsDao.getInstance().deleteStatisticsByFamilyId(familyId);
        }
    }

    /**
     * 记录新添加设备的统计
     */
    private void handleAddDevice(int cmd, int status, long startTime, JSONObject data) {
        // The device JSON is nested under device and parsed with the top-level uid, and a missing
        // uid skips recording.
        if (!data.isNull("uid")) {
            String uid = data.optString("uid");
            if (status == 0) {
                try {
                    JSONObject deviceJson = data.optJSONObject("device");
                    Device device = DataParser.parseDevice(uid, deviceJson);
                    TriggerStatistics.recordUse(NEW_ADD_DEVICE_TRIGGER, device);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleAddResult(int status, long startTime, JSONObject data) {
        String uid = data.optString("uid");
        if (status == 0) {
            try {
                // getJSONObject throws if device is present but not an object; that error is
                // logged and nothing is recorded.
                if (!data.isNull("device")) {
                    JSONObject deviceJson = data.getJSONObject("device");
                    if (deviceJson != null) {
                        Device device = DataParser.parseDevice(uid, deviceJson);
                        TriggerStatistics.recordUse(NEW_ADD_DEVICE_TRIGGER, device);
                    }
                }
            } catch (JSONException e) {
                MyLogger.wulog().e(e);
            }
        }
    }

    private void handleNewDeviceResult(int status, long startTime, JSONObject data) {
        String uid = data.optString("uid");
        if (status == 0) {
            try {
                // Here the whole response is the device record, parsed with its uid.
                Device device = DataParser.parseDeviceObject(uid, data);
                TriggerStatistics.recordUse(NEW_ADD_DEVICE_TRIGGER, device);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否为解绑指令
     */
    private boolean isUnbindCmd(int cmd) {
        return cmd == 18
                || cmd == 72
                || cmd == 175;
    }

    /**
     * 判断是否为添加指令
     */
    private boolean isAddCmd(int cmd) {
        return cmd == 54
                || cmd == 17
                || cmd == 48
                || cmd == 115;
    }

    @Override
    public void onNewDevice(Device device) {
        // A pushed new device earns the same score as a successful add command, for example 1
        // point for a device of a recent-use type.
        TriggerStatistics.recordUse(DeviceAddTrigger.NEW_ADD_DEVICE_TRIGGER, device);
    }


    /**
     * 从用户操作页面添加触发记录
     *
     * @param trigger 触发页面
     * @param device  触发设备
     */

    public void recordTrigger(String trigger, Device device) {
        // Only HOME_PAGE_TRIGGER, FAST_PAGE_TRIGGER and NEW_ADD_DEVICE_TRIGGER score; any other
        // constant, such as DEVICE_MANAGER_TRIGGER, leaves the statistics unchanged.
        TriggerStatistics.recordUse(trigger, device);
    }

    /**
     * 停止接受设备的添加推送
     */
    private void stopAccepting() {
        // Reverses both registrations made by the constructor.
        CmdCallbackRegistry.getInstance().removeCallback(this);
        if (newDevice != null) {
            newDevice.stopAcceptNewDevice();
        }
    }
}
