/*
 * Device-aware helpers for MODBUS air conditioners that choose, by ProductManager product checks,
 * between the indoor layout of ModBusAcInternalMachineUtil and the outdoor layout of
 * ModBusAcOutDoorUtil. They give each device's setpoint range, read a clamped setpoint out of
 * value2 and build a new value2 from a chosen mode, wind level and temperature. For outdoor units
 * the mode picks the heating or cooling field, with mode 1 treated as heating. The other methods
 * build the display texts for scene actions and current temperatures.
 */
package com.jalnedex.smart.modules.device.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.util.StringUtil;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

public class ModBusAcUtil {

    /**
     * 海特空调最小温度为16度 最大为30
     * 格力空调最小温度为16度 最大为30
     *
     * @param device
     * @return
     */
    public static boolean isMinTemp16AndMaxTemp30Ac(Device device) {
        // A null device is never placed in the 16–30 group.
        if (device == null) return false;
        if (ProductManager.isModBusHitachiAc(device) || ProductManager.isModBusGreeAc(device)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 获取复式空调的最小温度
     *
     * @return
     */
    public static int getModBusAcMinTemp(Device device, int... model) {
        // Minimum by case: Hitachi or Gree 16; an outdoor unit gives 20 with mode 1, 10 with any
        // other mode and 5 with no mode argument; any other device gives 5. The mode argument is
        // optional, and only its first value is read.
        int temp = 5;
        if (isMinTemp16AndMaxTemp30Ac(device)) {
            temp = 16;
        }
        else {
            if (ProductManager.isModBusAcOutdoor(device)) { // 判断是否为MODBUS外机
                if (model.length <= 0)
                    return temp;
                else {
                    if (model[0] == 1) { // 制热温度范围为20-55度
                        temp = 20;
                    }
                    else {
                        temp = 10;
                    }
                }
            }
        }
        return temp;
    }

    /**
     * 获取复式空调的最大温度
     *
     * @return
     */
    public static int getModBusAcMaxTemp(Device device, int... model) {
        // Matching upper bounds: Hitachi or Gree 30; an outdoor unit gives 55 with mode 1, 30 with
        // any other mode and 35 with no mode argument; any other device gives 35.
        int temp = 35;
        if (isMinTemp16AndMaxTemp30Ac(device)) { // 判断是否为海特或格力空调
            temp = 30;
        }
        else {
            if (ProductManager.isModBusAcOutdoor(device)) { // 判断是否为MODBUS外机
                if (model.length <= 0)
                    return temp;
                else {
                    if (model[0] == 1) { // 制热温度范围为20-55度
                        temp = 55;
                    }
                    else {
                        temp = 30;
                    }
                }
            }
        }
        return temp;
    }

    public static int getModBusAcSettingTemp(Device device, DeviceStatus deviceStatus) {
        // deviceStatus must be non-null, because its value2 is read directly.
        return getModBusAcSettingTempByValue2(device, deviceStatus.getValue2());
    }

    public static int getModBusAcSettingTempByValue2(Device device, int value2) {
        // The low four bits give the mode in both the indoor and outdoor layouts; this mode
        // selects the outdoor field and the range below.
        int businessType = ModBusAcInternalMachineUtil.getModelSetting(value2);
        int temp;
        if (ProductManager.isModBusAcOutdoor(device)) { // 复式外机
            if (businessType == 1) { // 制热模式
                temp = ModBusAcOutDoorUtil.getHeatModelTemp(value2);
            }
            else {
                temp = ModBusAcOutDoorUtil.getCoolModelTemp(value2);
            }
        }
        else { // 复式内机
            // The indoor value is already clamped to 5–35 here, and it is narrowed again below to
            // the device's own range.
            temp = ModBusAcInternalMachineUtil.getTempSetting(value2);
        }
        int minTemp = getModBusAcMinTemp(device, businessType);
        int maxTemp = getModBusAcMaxTemp(device, businessType);
        // Example: a Gree indoor unit with a stored setpoint of 34 gives 30; an outdoor unit in
        // mode 1 gives 55 for 60 in the heating field and 20 for 15.
        if (temp < minTemp) {
            temp = minTemp;
        }
        if (temp > maxTemp) {
            temp = maxTemp;
        }
        return temp;
    }

    public static int getValue2ByState(Device device, DeviceStatus deviceStatus, int model, int windLevel, int temp) {
        int value2;
        // For outdoor units only the field of the chosen mode takes temp, the other setpoint is
        // copied from the current value2, and windLevel is ignored. Example: mode 1, temp 45 and a
        // current cooling setpoint of 12 give 1 | 12<<4 | 45<<16 = 2949313.
        if (ProductManager.isModBusAcOutdoor(device)) {
            if (model == 1) {
                value2 = ModBusAcOutDoorUtil.getValue2ByState(model, ModBusAcOutDoorUtil.getCoolModelTemp(deviceStatus.getValue2()), temp);
            }
            else {
                value2 = ModBusAcOutDoorUtil.getValue2ByState(model, temp, ModBusAcOutDoorUtil.getHeatModelTemp(deviceStatus.getValue2()));
            }
        }
        else {
            value2 = ModBusAcInternalMachineUtil.getValue2ByState(model, windLevel, temp);
        }
        return value2;
    }

    public static int getValue2ByState(Device device, SceneTaskProperty sceneTaskProperty, int model, int windLevel, int temp) {
        int value2;
        // Works like the DeviceStatus overload, except that the setpoint kept for the other mode
        // comes from the scene task's value1.
        if (ProductManager.isModBusAcOutdoor(device)) {
            if (model == 1) {
                value2 = ModBusAcOutDoorUtil.getValue2ByState(model, ModBusAcOutDoorUtil.getCoolModelTemp(sceneTaskProperty.getValue1()), temp);
            }
            else {
                value2 = ModBusAcOutDoorUtil.getValue2ByState(model, temp, ModBusAcOutDoorUtil.getHeatModelTemp(sceneTaskProperty.getValue1()));
            }
        }
        else {
            value2 = ModBusAcInternalMachineUtil.getValue2ByState(model, windLevel, temp);
        }
        return value2;
    }

    /**
     * 获取制冷温度标识or制热温度标识
     *
     * @param model
     */
    public static String getSettingTempOrderByDevice(Device device, int... model) {
        // Only outdoor units given a mode get a heating label (mode 1) or a cooling label; every
        // other call gets the plain label.
        if (ProductManager.isModBusAcOutdoor(device)) { // 外机
            if (model.length <= 0) return "temperature setting";
            else {
                if (model[0] == 1) { // 制热温度
                    return "heating temperature setting";
                }
                else {
                    return "refrigeration temperature setting";
                }
            }
        }
        else {
            return "temperature setting";
        }
    }

    /**
     * 根据动作获取名称
     *
     * @param context
     * @param action
     * @return
     */
    public static String getAcActionName(Context context, Device device, Action action) {
        StringBuilder actionContent = new StringBuilder();
        // Unlike the indoor-only version, the temperature uses this device's field and range, but
        // the mode text is always the indoor mode name from the low four bits.
        int setTemp = getModBusAcSettingTempByValue2(device, action.getValue2());
        if (action.getValue1() == 1) {
            actionContent.append(context.getString(R.string.action_off));
        }
        else {
            actionContent.append(ModBusAcInternalMachineUtil.getModeTextByValue2(action.getValue2()));
            actionContent.append(" ");
            actionContent.append(setTemp);
            actionContent.append(context.getString(R.string.conditioner_temperature_unit));
        }
        return actionContent.toString();
    }

    /**
     * 获取温度
     *
     * @param deviceStatus
     * @return
     */
    public static String getTempContent(Device device, DeviceStatus deviceStatus) {
        // A null status gives an empty string. Any device that ProductManager does not report as
        // indoor takes the water-temperature branch.
        if (deviceStatus == null) return "";
        Context mContext = MyApplication.getInstance();
        if (ProductManager.isModBusAcIndoor(device)) { // 复式内机
            int roomTem = ModBusAcInternalMachineUtil.getRoomTem(deviceStatus.getValue4());
            return String.format(mContext.getString(R.string.vrv_current_temp), roomTem);
        }
        else { // 复式外机
            // 低16位为出水温度，高16位为回水温度
            int value3 = deviceStatus.getValue3();
            MyLogger.wlog().i("属性报告：value3=" + value3);
            // Each 16-bit half goes through the signed converter and is divided by 10.0, so a
            // converted 235 shows as 23.5. The mask after the shift keeps the sign bits of value3
            // out of the return-water half.
            int outWaterTemTemp = StringUtil.getTempSupportNegativeNumber(value3 & 0xffff);
            int backWaterTemTemp = StringUtil.getTempSupportNegativeNumber(value3 >> 16 & 0xffff);
            double outWaterTem = ((double) outWaterTemTemp) / 10.0;
            double backWaterTem = ((double) backWaterTemTemp) / 10.0;
            MyLogger.wlog().i("属性报告：outWaterTemp=" + outWaterTem + ",backWaterTemp=" + backWaterTem);
            // Return water is printed before outlet water, separated by three spaces.
            return new StringBuffer().append(mContext.getString(R.string.back_water) + backWaterTem + mContext.getString(R.string.tempUnit))
                    .append("   ")
                    .append(mContext.getString(R.string.out_water) + outWaterTem + mContext.getString(R.string.tempUnit))
                    .toString();
        }
    }
}
