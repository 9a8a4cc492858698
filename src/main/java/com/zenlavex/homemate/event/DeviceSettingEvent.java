/*
 * Reports the result of a device setting command and carries either a single DeviceSetting, given
 * to the four-argument constructor or its setter, or a list of them given through
 * setDeviceSettings. The command, serial and result code go to BaseEvent without a uid.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceSetting;

import java.util.List;

public class DeviceSettingEvent extends BaseEvent {
    private DeviceSetting deviceSetting;
    private List<DeviceSetting> deviceSettings;

    /**
     * DeviceSettingEvent constructor.
     *
     * @param cmd    命令
     * @param serial 序列号
     * @param result 错误码
     */
    public DeviceSettingEvent(int cmd, long serial, int result) {
        // Both payload fields stay null after this constructor until a setter is called.
        super(cmd, serial, result);
    }

    public DeviceSetting getDeviceSetting() {
        return deviceSetting;
    }

    public List<DeviceSetting> getDeviceSettings() {
        return deviceSettings;
    }

    public void setDeviceSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
    }

    public void setDeviceSettings(List<DeviceSetting> deviceSettings) {
        this.deviceSettings = deviceSettings;
    }

    public DeviceSettingEvent(int cmd, long serial, int result, DeviceSetting deviceSetting) {
        super(cmd, serial, result);
        this.deviceSetting = deviceSetting;
    }
}
