/*
 * Carries the outcome of binding a directly connected or directly bound device. The command,
 * serial, uid and result code go to BaseEvent. The gateway, its model and password, the bound
 * devices and their statuses, the user-gateway bind, the camera details, the timings, the timing
 * groups and the frequently used modes are held here for whoever receives the event. Only the
 * device list and the device status list have setters, so every other payload field is fixed once
 * the event is built.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.UserGatewayBind;

import java.util.List;

/**
 * 直连设备或者直接绑定设备
 */
public class DeviceBindEvent extends BaseEvent {
    /**
     * All ten payload fields stay null when the four-argument constructor is used, because it only
     * fills BaseEvent; the long constructor sets every one of them.
     */
    private String password;
    private String model;
    private Gateway gateway;
    private List<Device> deviceList;
    private List<DeviceStatus> deviceStatusList;
    private UserGatewayBind userGatewayBind;
    private CameraInfo cameraInfo;
    private List<Timing> timingList;
    private List<TimingGroup> timingGroupList;
    private List<FrequentlyMode> frequentlyModeList;

    /**
     * DeviceBindEvent constructor.
     *
     * @param uid    用户ID
     * @param cmd    命令
     * @param serial 序列号
     * @param result 错误码
     */
    public DeviceBindEvent(String uid, int cmd, long serial, int result) {
        // BaseEvent takes its arguments as cmd, serial, uid, result, so uid moves from first place
        // here to third place in the super call.
        super(cmd, serial, uid, result);
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public List<DeviceStatus> getDeviceStatusList() {
        return deviceStatusList;
    }

    public List<FrequentlyMode> getFrequentlyModeList() {
        return frequentlyModeList;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public String getModel() {
        return model;
    }

    public String getPassword() {
        return password;
    }

    public List<TimingGroup> getTimingGroupList() {
        return timingGroupList;
    }

    public List<Timing> getTimingList() {
        return timingList;
    }

    /**
     * Returns the uid field inherited from BaseEvent, which both constructors pass to super.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public UserGatewayBind getUserGatewayBind() {
        return userGatewayBind;
    }

    /**
     * Lets the device list be filled in after an event is made with the short constructor; the
     * reference is stored as given, not copied.
     */
    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDeviceStatusList(List<DeviceStatus> deviceStatusList) {
        this.deviceStatusList = deviceStatusList;
    }

    /**
     * DeviceBindEvent constructor.
     *
     * @param uid                  用户ID
     * @param password             设备密码
     * @param model                网关对应的model
     * @param gateway              网关
     * @param deviceList           绑定成功的设备列表
     * @param deviceStatusList     绑定成功的设备状态列表
     * @param userGatewayBind      网关与用户的绑定信息
     * @param cameraInfo           摄像头的信息
     * @param cmd                  命令
     * @param serial               序列号
     * @param result               错误码
     * @param timingList           定时
     * @param timingGroupList      定时组
     * @param frequentlyModeList   常用模式
     */
    public DeviceBindEvent(String uid, String password, String model, Gateway gateway,
                           List<Device> deviceList, List<DeviceStatus> deviceStatusList,
                           UserGatewayBind userGatewayBind, CameraInfo cameraInfo,
                           int cmd, long serial, int result, List<Timing> timingList,
                           List<TimingGroup> timingGroupList, List<FrequentlyMode> frequentlyModeList) {
        // Each list argument is kept by reference, so changes the caller makes afterwards show
        // through the getters.
        super(cmd, serial, uid, result);
        this.password = password;
        this.model = model;
        this.gateway = gateway;
        this.deviceList = deviceList;
        this.deviceStatusList = deviceStatusList;
        this.userGatewayBind = userGatewayBind;
        this.cameraInfo = cameraInfo;
        this.timingList = timingList;
        this.timingGroupList = timingGroupList;
        this.frequentlyModeList = frequentlyModeList;
    }
}
