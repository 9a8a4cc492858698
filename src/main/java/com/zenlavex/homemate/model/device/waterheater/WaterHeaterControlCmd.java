/*
 * Builds control parameter objects for a water heater, each a Device.Control request for the
 * device's id with a command name and four integer arguments. The methods only assemble arguments
 * and send nothing.
 */
package com.zenlavex.homemate.model.device.waterheater;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.model.thirdplatform.control.ThirdPlatformCtrlCmdParam;

public class WaterHeaterControlCmd {

    /**
     * 控制水温的CMD构造函数
     *
     * @param device
     * @param temperatureValue
     * @param modeValue
     * @return
     */
    public static ThirdPlatformCtrlCmdParam ctrlTemperatureCmd(Device device, int temperatureValue, int modeValue) {
        // Takes the same arguments in the same positions as ctrlModeCmd and differs only in the
        // command name.
        return new ThirdPlatformCtrlCmdParam("Device.Control", device.getDeviceId(), "combine control", 0, modeValue, 0, temperatureValue);
    }

    /**
     * 控制模式的CMD构造函数
     *
     * @param device
     * @param modeValue
     * @param temperatureValue
     * @return
     */
    public static ThirdPlatformCtrlCmdParam ctrlModeCmd(Device device, int modeValue, int temperatureValue) {
        return new ThirdPlatformCtrlCmdParam("Device.Control", device.getDeviceId(), "mode setting", 0, modeValue, 0, temperatureValue);
    }

    /**
     * 发送命令->打开设备
     */
    public static ThirdPlatformCtrlCmdParam powerOnCmd(Device device) {
        return new ThirdPlatformCtrlCmdParam("Device.Control", device.getDeviceId(), "on", 0, 0, 0, 0);
    }

    /**
     * 发送命令 ->关闭设备
     */
    public static ThirdPlatformCtrlCmdParam powerOffCmd(Device device) {
        // Differs from powerOnCmd in the command name and in the fourth argument, 1 here instead
        // of 0.
        return new ThirdPlatformCtrlCmdParam("Device.Control", device.getDeviceId(), "off", 1, 0, 0, 0);
    }
}
