/*
 * Carries the outcome of binding a gateway for a user. Its one constructor hands the command,
 * serial, uid and result to BaseEvent. It keeps the gateway, the user-gateway bind, a single bound
 * device, the linkage outputs bound at the same time, and the lists of bound devices and their
 * statuses. All of these are fixed once built except the two device lists, which can be replaced
 * through setters.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.UserGatewayBind;

import java.util.List;

/**
 * 网关绑定事件
 */
public class GatewayBindingEvent extends BaseEvent {
    private String uid;

    private Gateway gateway;

    private UserGatewayBind userGatewayBind;

    /**
     * 绑定设备
     */
    private Device device;

    private List<LinkageOutput> linkageOutputs;
    private List<Device> deviceList;
    private List<DeviceStatus> deviceStatusList;

    /**
     * GatewayBindingEvent constructor.
     *
     * @param cmd                 命令
     * @param serial              序列号
     * @param result              错误码
     * @param uid                 用户ID
     * @param gateway             网关
     * @param userGatewayBind     用户和网关的绑定关系
     * @param device              绑定的设备
     * @param linkageOutputs      绑定时绑定的执行设备
     * @param deviceList          绑定设备时，绑定的设备
     * @param deviceStatusList    绑定设备时，返回的设备状态
     */
    public GatewayBindingEvent(int cmd, long serial, int result, String uid, Gateway gateway,
                                UserGatewayBind userGatewayBind, Device device,
                               List<LinkageOutput> linkageOutputs,
                               List<Device> deviceList, List<DeviceStatus> deviceStatusList) {
        // BaseEvent expects cmd, serial, uid, result, which is not the order this constructor
        // receives them in.
        super(cmd, serial, uid, result);
        this.gateway = gateway;
        this.userGatewayBind = userGatewayBind;
        this.device = device;
        // The lists are kept by reference, so later changes by the caller show through the
        // getters.
        this.linkageOutputs = linkageOutputs;
        this.deviceList = deviceList;
        this.deviceStatusList = deviceStatusList;
    }

    public Device getDevice() {
        return device;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public List<DeviceStatus> getDeviceStatusList() {
        return deviceStatusList;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public List<LinkageOutput> getLinkageOutputs() {
        return linkageOutputs;
    }

    public UserGatewayBind getUserGatewayBind() {
        return userGatewayBind;
    }

    /**
     * Replaces the list reference outright; nothing from the previous list is merged in.
     */
    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDeviceStatusList(List<DeviceStatus> deviceStatusList) {
        this.deviceStatusList = deviceStatusList;
    }

}
