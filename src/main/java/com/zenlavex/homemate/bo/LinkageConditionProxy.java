/*
 * Pairs a linkage condition with the device it names and a condition type computed from both.
 * resetCondition does the work. It fetches the device from the DeviceDao singleton by the
 * condition's deviceId, then passes the condition, the device and the isSingle flag to
 * SceneLinkageTool.getConditionType.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;

import java.io.Serializable;

/**
 * 为了方便编辑联动正确设备的LinkageCondition，需要封装部分设备的相关LinkageCondition。
 */

public class LinkageConditionProxy implements Serializable{
    private static final long serialVersionUID = -5066645531922029155L;

    private LinkageCondition linkageCondition;
    /**
     * 对应联动条件代理所对应的设备
     */
    private Device device;

    /**
     * 联动条件类型，由SceneLinkageTool计算
     */
    private int conditionType;

    public LinkageConditionProxy(LinkageCondition linkageCondition,boolean isSingle) {
        resetCondition(linkageCondition,isSingle);
    }

    /**
     * 设置联动模式条件，条件为空时不做处理
     * @param condition
     */
    public void resetCondition(LinkageCondition condition,boolean isSingle){
        // A null condition leaves all three fields untouched. A proxy built with null therefore
        // holds a null condition, a null device and type 0.
        if (condition != null) {
            //获取对应的设备
            String deviceId = condition.getDeviceId();
            // The device is fetched first because getConditionType takes it as an argument.
            this.device = DeviceDao.getInstance().getDevice(deviceId);
                // 计算联动模式条件类型,用于更新界面
            this.conditionType = SceneLinkageTool.getConditionType(condition, device,isSingle);
            this.linkageCondition = condition;
        }
    }

    public int getConditionType() {
        return conditionType;
    }

    public Device getDevice() {
        return device;
    }

    public LinkageCondition getLinkageCondition() {
        return linkageCondition;
    }

    /**
     * Each setter changes one field alone. None of them looks up the device again or recomputes
     * conditionType.
     */
    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setLinkageCondition(LinkageCondition linkageCondition) {
        this.linkageCondition = linkageCondition;
    }
}
