/*
 * Static helpers that turn device and action records into what the UI shows: icons and room names,
 * readable action labels, brightness and color-temperature conversions, and the fragment used to
 * edit a device's action in a scene. Every product lookup goes through getProductBean, which reads
 * HomeMateManager.getProductConfigMap by device type. Icon, category and editor choice therefore
 * all depend on that config having an entry for the type. getActionName is the central label
 * builder: the Timing overload wraps its fields into an Action and delegates, and status-control
 * commands are handed to per-device-family helpers.
 */
package com.jalnedex.smart.common.model.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.symevel.business.constants.DeviceType;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.FloorHeatUtil;
import com.jalnedex.smart.modules.device.model.ModBusAcUtil;
import com.jalnedex.smart.modules.device.model.ProductBean;
import com.jalnedex.smart.modules.device.model.VrvAcUtil;
import com.jalnedex.smart.modules.scene.add.AddGREEAirConditioningAttributeFragment;
import com.jalnedex.smart.modules.scene.add.AirConditioningAttributeFragment;
import com.jalnedex.smart.modules.scene.add.CurtainAttributePickFragment;
import com.jalnedex.smart.modules.scene.add.DimmingAndColorAttributeFragment;
import com.jalnedex.smart.modules.scene.add.DimmingLightAttributeFragment;
import com.jalnedex.smart.modules.scene.add.FloorHeatingAttributeFragment;
import com.jalnedex.smart.modules.scene.add.FreshAirAttributeFragment;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备工具：设备名称、房间、图标，动作名称，调光/色温换算，以及情景中设备动作的编辑页面
 */
public class DeviceTool {

    /**
     * 亮度最大值
     */
    private static final int MAX_LEVEL = 255;
    /**
     * 色温(mired)最大值，对应进度0
     */
    private static final int MAX_MIRED = 370;
    /**
     * 格力空调
     */
    private static final int GREE_AC_TYPE = 153;
    /**
     * VRV空调
     */
    private static final int VRV_AC_TYPE = 81;
    /**
     * 门锁告警记录的用户编号
     */
    private static final int LOCK_ALARM_USER = 65535;

    /**
     * A null device and a device type missing from the product config both give null, and callers
     * treat them the same.
     */
    private static ProductBean getProductBean(Device device) {
        if (device == null) {
            return null;
        }
        return HomeMateManager.getInstance().getProductConfigMap().get(device.getDeviceType());
    }

    /**
     * The parent code is the product category string compared against DeviceType.DeviceParentCode
     * names; null means there is no config entry.
     */
    private static String getParentCode(Device device) {
        ProductBean productBean = getProductBean(device);
        return productBean == null ? null : productBean.getParentCode();
    }

    /**
     * 设备图标，产品配置中没有时用默认图标
     */
    public static int getDeviceIcon(Device device) {
        ProductBean productBean = getProductBean(device);
        if (productBean != null && !TextUtils.isEmpty(productBean.getIcon())) {
            // A resource id of 0 is treated as not found, so an icon name with no matching
            // resource falls back to the base drawable instead of giving an invalid id.
            int resId = CommonUtil.getResourceId(MyApplication.getInstance(), productBean.getIcon());
            if (resId != 0) {
                return resId;
            }
        }
        return R.drawable.icon_device_base;
    }

    /**
     * 设备离线图标，没有配置离线图标时用在线图标
     */
    public static int getDeviceOfflineIcon(Device device) {
        ProductBean productBean = getProductBean(device);
        if (productBean != null && !TextUtils.isEmpty(productBean.getOfflineIcon())) {
            int resId = CommonUtil.getResourceId(MyApplication.getInstance(), productBean.getOfflineIcon());
            if (resId != 0) {
                return resId;
            }
        }
        // Falls back to getDeviceIcon, which in turn falls back to the base drawable, so this
        // always returns a drawable id.
        return getDeviceIcon(device);
    }

    public static String getDeviceName(String deviceId) {
        // An unknown device id gives an empty string.
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        return device == null ? "" : device.getDeviceName();
    }

    /**
     * 设备所在房间名称
     */
    public static String getDeviceRoomName(Device device) {
        if (device == null) {
            return "";
        }
        return getDeviceRoomNameByRoomId(device.getRoomId());
    }

    public static String getDeviceRoomNameByRoomId(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return "";
        }
        // A room the DAO does not know also maps to "", so empty and unknown room ids look the
        // same to callers.
        String roomName = RoomDao.getInstance().selRoomNameByRoomId(roomId);
        return roomName == null ? "" : roomName;
    }

    /**
     * 安防动作：离家布防、在家布防、撤防，设备id为家庭id
     */
    public static List<Action> getSecurityActions(String familyId) {
        // getActionName maps these three command strings back to the same three labels; all four
        // numeric values are zero.
        List<Action> actions = new ArrayList<>();
        actions.add(new Action(familyId, "outside security", 0, 0, 0, 0, "离家布防"));
        actions.add(new Action(familyId, "inside security", 0, 0, 0, 0, "在家布防"));
        actions.add(new Action(familyId, "cancel security", 0, 0, 0, 0, "撤防"));
        return actions;
    }

    /**
     * 门锁记录是否为告警：用户编号为65535且带告警类型
     */
    public static boolean isAlarmRecord(int value2, int value4) {
        // Both conditions must hold: value2 65535 with value4 0 is not an alarm, and value4 3 with
        // any other user number is not one either.
        return value2 == LOCK_ALARM_USER && value4 > 0;
    }

    /**
     * 亮度百分比，值范围0-255
     */
    public static int getPercent(int value) {
        // Out-of-range values are clamped: 0 and below give 0, and 255 and above give 100.
        if (value <= 0) {
            return 0;
        }
        if (value >= MAX_LEVEL) {
            return 100;
        }
        // Math.max(1, …) keeps any nonzero level at least 1%: value 1 rounds 0.39 to 0 and is
        // raised to 1, and value 128 rounds 50.2 to 50.
        return Math.max(1, Math.round(value * 100f / MAX_LEVEL));
    }

    public static int getBrightnessPercent(int value, Device device) {
        return getPercent(value);
    }

    /**
     * 色温进度条进度转设备值(mired)：进度0为370
     */
    public static int getValueByProgress(int progress) {
        // Linear inversion, so the slider moves toward lower mired, which is cooler light:
        // progress 0 gives 370 and progress 217 gives 153. getProgressByValue uses the same
        // formula, so each method undoes the other.
        return MAX_MIRED - progress;
    }

    /**
     * 设备值(mired)转色温进度条进度
     */
    public static int getProgressByValue(int value) {
        // Example: 370 gives 0 and 250 gives 120.
        return MAX_MIRED - value;
    }

    /**
     * 设备值(mired)转色温(K)
     */
    public static int getColorTemp(int value) {
        if (value <= 0) {
            return 0;
        }
        // Kelvin is 1,000,000 divided by mired: 370 gives 2703 K and 250 gives 4000 K. The guard
        // above prevents division by zero.
        return Math.round(1000000f / value);
    }

    /**
     * 情景/联动/定时中设备动作的编辑页面，按产品类别选择，不支持的设备返回null
     */
    public static Fragment getSceneDeviceFragment(Device device, SceneTaskProperty sceneTaskProperty) {
        // A null parent code covers both a null device and an unknown type, so device is non-null
        // after this check, and the getDeviceType call below relies on that.
        String parentCode = getParentCode(device);
        if (parentCode == null) {
            return null;
        }
        if (DeviceType.DeviceParentCode.Light.toString().equals(parentCode)) {
            return DimmingLightAttributeFragment.getInstance(sceneTaskProperty);
        }
        if (DeviceType.DeviceParentCode.ColorTempLight.toString().equals(parentCode)) {
            return DimmingAndColorAttributeFragment.getInstance(sceneTaskProperty);
        }
        if (DeviceType.DeviceParentCode.Curtain.toString().equals(parentCode)) {
            return CurtainAttributePickFragment.getInstance(sceneTaskProperty);
        }
        if (DeviceType.DeviceParentCode.AirCondition.toString().equals(parentCode)) {
            // Within the air-conditioner category, type 153 gets its own fragment, and every other
            // type uses the generic one.
            if (device.getDeviceType() == GREE_AC_TYPE) {
                return AddGREEAirConditioningAttributeFragment.getInstance(sceneTaskProperty);
            }
            return AirConditioningAttributeFragment.getInstance(sceneTaskProperty);
        }
        if (DeviceType.DeviceParentCode.FloorHeating.toString().equals(parentCode)) {
            return FloorHeatingAttributeFragment.getInstance(sceneTaskProperty);
        }
        if (DeviceType.DeviceParentCode.FreshAir.toString().equals(parentCode)) {
            return FreshAirAttributeFragment.getInstance(sceneTaskProperty);
        }
        // Any other category has no editor and gives null, so callers must check before showing
        // the result.
        return null;
    }

    /**
     * 定时的动作名称
     */
    public static String getActionName(Context context, Timing timing) {
        if (timing == null) {
            return "";
        }
        // Copies the timing's device id, command, four values and name into an Action, so a single
        // switch formats both timings and actions.
        Action action = new Action(timing.getDeviceId(), timing.getCommand(), timing.getValue1(), timing.getValue2(),
                timing.getValue3(), timing.getValue4(), timing.getName());
        return getActionName(context, action);
    }

    /**
     * 动作名称：按指令和数值生成，如“打开 亮度50%”
     */
    public static String getActionName(Context context, Action action) {
        if (action == null || TextUtils.isEmpty(action.getCommand())) {
            // A null action or an empty command gives the "not set" string resource. context is
            // read here, so it must be non-null even when action is null.
            return context.getString(R.string.action_not_set);
        }
        String command = action.getCommand();
        switch (command) {
            case "outside security":
                return "离家布防";
            case "inside security":
                return "在家布防";
            case "cancel security":
                return "撤防";
            case "scene control": {
                // For a remote binding the scene number is the bound device id; for other actions
                // it is the action's own device id.
                String sceneNo = action instanceof RemoteBind ? ((RemoteBind) action).getBindedDeviceId() : action.getDeviceId();
                Scene scene = TextUtils.isEmpty(sceneNo) ? null : new SceneDao().selScene(sceneNo);
                // A missing or unknown scene still gives a generic label instead of failing.
                return scene == null ? "执行情景" : "执行" + scene.getSceneName();
            }
            case "automation control":
                // value1 1 shows as enable; any other value, including 0, shows as disable.
                return action.getValue1() == 1 ? "开启" : "关闭";
            case "custom notification":
                return "发送通知";
            case "on":
            case "open":
                // Only a value strictly between 0 and 100 is shown: value1 40 gives "打开40%", while
                // 0 or 100 give a plain "打开".
                if (action.getValue1() > 0 && action.getValue1() < 100) {
                    return "打开" + action.getValue1() + "%";
                }
                return "打开";
            case "off":
            case "close":
                return context.getString(R.string.action_off);
            case "stop":
                return "暂停";
            case "toggle":
                return "开关切换";
            case "move to level":
                // Level commands take brightness from value2 on the 0–255 scale, so value2 128
                // shows 50%.
                return "打开 亮度" + getPercent(action.getValue2()) + "%";
            case "color temperature":
                // Also converts value3 from mired to kelvin: value2 255 with value3 250 gives
                // brightness 100% and 4000K.
                return "打开 亮度" + getPercent(action.getValue2()) + "% 色温" + getColorTemp(action.getValue3()) + "K";
            case "color control":
                return "打开 亮度" + getPercent(action.getValue2()) + "%";
            case "temperature setting":
                // FloorHeatUtil builds the temperature text, and the unit string resource is
                // appended to it.
                return FloorHeatUtil.getFloorHeatSetTemp(action) + context.getString(R.string.tempUnit);
            case "status control":
                return getStatusControlName(context, action);
            default:
                // Unrecognized commands show the action's stored name, or the raw command when
                // that name is empty.
                return TextUtils.isEmpty(action.getActionName()) ? command : action.getActionName();
        }
    }

    /**
     * 空调、新风的状态控制动作名称
     */
    private static String getStatusControlName(Context context, Action action) {
        // Looks the device up by the action's device id; when no device is found, the method falls
        // through to the stored name or command at the end.
        Device device = DeviceDao.getInstance().getDevice(action.getDeviceId());
        String parentCode = getParentCode(device);
        // Fresh-air devices are matched first by category, then the device types in the next
        // check, then any other known device through ModBusAcUtil.
        if (DeviceType.DeviceParentCode.FreshAir.toString().equals(parentCode)) {
            return FreshAirUtil.getAcActionName(action);
        }
        if (device != null && (device.getDeviceType() == VRV_AC_TYPE || device.getDeviceType() == 142)) {
            return VrvAcUtil.getAcActionName(action);
        }
        if (device != null) {
            return ModBusAcUtil.getAcActionName(context, device, action);
        }
        return TextUtils.isEmpty(action.getActionName()) ? action.getCommand() : action.getActionName();
    }
}
