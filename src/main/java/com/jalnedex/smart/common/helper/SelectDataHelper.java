/*
 * Keeps the selections made on the linkage editing page in one shared instance: action devices,
 * trigger devices, limit-condition devices, scenes and linkages, each in a map keyed by its id,
 * plus one security task property. Action devices, scenes and linkages are plain map entries.
 * Adding or removing a trigger or limit device also keeps the matching condition bean in
 * LinkageHelper in step. A new device gets a default bean, a re-checked device marked delete goes
 * back to edit, and an unchecked one is marked delete or dropped. clear() resets the selection but
 * leaves LinkageHelper's beans alone.
 */
package com.jalnedex.smart.common.helper;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.Scene;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联动页面选中的设备使用辅助类
 */
public class SelectDataHelper {

    /**
     * 选中的执行设备
     */
    private HashMap<String, Device> mSelectedActionDeviceMap;
    /**
     * 选中的触发设备
     */
    private HashMap<String, Device> mSelectedConditionDeviceMap;

    /**
     * 安防任务属性
     */
    private SceneTaskProperty securityTaskProperty;

    /**
     * Fields declared further down the class are still set up here, because instance field
     * declarations without initialisers are already in place when the constructor body runs. The
     * maps are created once and never replaced, so getters and clear() always work on these same
     * objects.
     */
    private SelectDataHelper() {
        mSelectedActionDeviceMap = new HashMap<>();
        mSelectedConditionDeviceMap = new HashMap<>();
        mSelectedLimitConditionDeviceMap = new HashMap<>();
        mSelectedSceneMap = new HashMap<>();
        mSelectedLinkageMap = new HashMap<>();
    }

    /**
     * Empties each map in place rather than swapping in new ones. A map a caller got earlier from
     * a getter stays the live one and simply becomes empty.
     */
    public void clear() {
        mSelectedActionDeviceMap.clear();
        mSelectedConditionDeviceMap.clear();
        mSelectedLimitConditionDeviceMap.clear();
        mSelectedSceneMap.clear();
        mSelectedLinkageMap.clear();
        securityTaskProperty = null;
    }

    /**
     * 获取选中的执行设备
     */
    public Map<String, Device> getSelectedActionDeviceMap() {
        return mSelectedActionDeviceMap;
    }

    /**
     * 选中的情景，以sceneNo为键
     */
    private HashMap<String, Scene> mSelectedSceneMap;
    /**
     * 选中的联动，以linkageId为键
     */
    private HashMap<String, Linkage> mSelectedLinkageMap;

    public Map<String, Scene> getSelectedSceneMap() {
        return mSelectedSceneMap;
    }

    public Map<String, Linkage> getSelectedLinkageMap() {
        return mSelectedLinkageMap;
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialised, which happens on
     * the first getInstance() call. JVM class initialisation makes sure it is built only once.
     */
    private static class SingletonHolder {
        private static final SelectDataHelper INSTANCE = new SelectDataHelper();
    }

    public static SelectDataHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * device must not be null, because its id is read with no guard, unlike addActionDevice. An
     * entry with the same id is replaced. If LinkageHelper has no trigger bean for the id, a
     * default condition is built with -1 and "or", wrapped in a one-element list and registered.
     * Otherwise only a bean's edit state can change.
     */
    public void addConditionDevice(Device device) {
        mSelectedConditionDeviceMap.put(device.getDeviceId(), device);
        LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().getConditionBeanMap().get(device.getDeviceId());
        if (linkageConditionBean == null) {
            LinkageCondition defaultDeviceCondition = LinkageHelper.getInstance().getDefaultDeviceLinkageCondition(device, -1, "or");
            List<LinkageCondition> conditionList = new ArrayList<>();
            conditionList.add(defaultDeviceCondition);
            LinkageHelper.getInstance().addConditionBean(conditionList);
        } else {
            // Only the first condition of the bean is looked at, so the bean must hold at least
            // one. A bean at another priority level, or in any state but delete, is left
            // unchanged.
            LinkageCondition linkageCondition = linkageConditionBean.getConditionList().get(0);
            if (linkageCondition.getPriorityLevel() == 0 && linkageConditionBean.getEditType() == LinkageConditionBean.EditType.delete) {//勾选了，原先编辑状态为delete
                linkageConditionBean.setEditType(LinkageConditionBean.EditType.edit);//则重置为编辑状态
            }
        }

    }

    /**
     * 选中的限制条件
     */
    private HashMap<String, Device> mSelectedLimitConditionDeviceMap;

    /**
     * Mirrors addConditionDevice but works on LinkageHelper's limit-condition map. The default
     * condition uses "and" instead of "or", and re-checking restores beans whose first condition
     * has priority level 1 rather than 0.
     */
    public void addLimitConditionDevice(Device device) {
        mSelectedLimitConditionDeviceMap.put(device.getDeviceId(), device);
        LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().getLimitConditionBeanMap().get(device.getDeviceId());
        if (linkageConditionBean == null) {
            LinkageCondition limitLinkageCondition = LinkageHelper.getInstance().getDefaultDeviceLinkageCondition(device, -1, "and");
            List<LinkageCondition> conditionList = new ArrayList<>();
            conditionList.add(limitLinkageCondition);
            LinkageHelper.getInstance().addLimitConditionBean(conditionList);
        } else {
            LinkageCondition linkageCondition = linkageConditionBean.getConditionList().get(0);
            if (linkageCondition.getPriorityLevel() == 1 && linkageConditionBean.getEditType() == LinkageConditionBean.EditType.delete) {//勾选了，原先编辑状态为delete
                linkageConditionBean.setEditType(LinkageConditionBean.EditType.edit);//则重置为编辑状态
            }
        }

    }

    public void removeLimitConditionDevice(String deviceId) {
        // The selection entry is removed first and unconditionally, even when no bean exists or
        // the bean is left untouched below.
        mSelectedLimitConditionDeviceMap.remove(deviceId);
        LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().getLimitConditionBeanMap().get(deviceId);
        if (linkageConditionBean == null) {
            return;
        }
        // Example: a bean created in this session (add) and then unchecked is dropped, so checking
        // it again takes the bean == null path and registers a fresh default. A bean in edit is
        // only flagged delete, and checking it again flips it back to edit.
        if (linkageConditionBean.getConditionList().get(0).getPriorityLevel() == 1) {
            //删除的原始数据不进行deviceId移除， 防止冲突， 编辑情况做删除处理
            if (linkageConditionBean.getEditType() == LinkageConditionBean.EditType.edit) {
                linkageConditionBean.setEditType(LinkageConditionBean.EditType.delete);
            } else if (linkageConditionBean.getEditType() == LinkageConditionBean.EditType.add) {//直接移除
                LinkageHelper.getInstance().getLimitConditionBeanMap().remove(deviceId);
            }
        }

    }

    /**
     * 移除选中的触发设备
     */
    public void removeConditionDevice(String deviceId) {
        mSelectedConditionDeviceMap.remove(deviceId);

        LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().getConditionBeanMap().get(deviceId);
        if (linkageConditionBean == null) {
            return;
        }

        // Same rules as removeLimitConditionDevice, applied to trigger beans whose first condition
        // has priority level 0. A bean already in delete, or at another level, keeps its state.
        if (linkageConditionBean.getConditionList().get(0).getPriorityLevel() == 0) {
            //删除的原始数据不进行deviceId移除， 防止冲突， 编辑情况做删除处理
            if (linkageConditionBean.getEditType() == LinkageConditionBean.EditType.edit) {
                linkageConditionBean.setEditType(LinkageConditionBean.EditType.delete);
            } else if (linkageConditionBean.getEditType() == LinkageConditionBean.EditType.add) {//直接移除
                LinkageHelper.getInstance().getConditionBeanMap().remove(deviceId);
            }
        }
    }


    /**
     * A null device is ignored. Otherwise the device is keyed by deviceId, so re-adding the same
     * id replaces the earlier object.
     */
    public void addActionDevice(Device device) {
        if (device == null) {
            return;
        }
        mSelectedActionDeviceMap.put(device.getDeviceId(), device);
    }

    public void removeActionDevice(String deviceId) {
        mSelectedActionDeviceMap.remove(deviceId);
    }

    public void addLinkage(Linkage linkage) {
        if (linkage == null) {
            return;
        }
        mSelectedLinkageMap.put(linkage.getLinkageId(), linkage);
    }

    /**
     * Removing an id that is not selected does nothing, as HashMap.remove simply returns null.
     */
    public void removeLinkage(String linkageId) {
        mSelectedLinkageMap.remove(linkageId);
    }


    public void addScene(Scene scene) {
        if (scene == null) {
            return;
        }
        mSelectedSceneMap.put(scene.getSceneNo(), scene);
    }

    public void removeScene(String sceneNo) {
        mSelectedSceneMap.remove(sceneNo);
    }

    /**
     * The property is shared state next to the maps. It is null until set and is reset to null by
     * clear().
     */
    public SceneTaskProperty getSecurityTaskProperty() {
        return securityTaskProperty;
    }

    public void setSecurityTaskProperty(SceneTaskProperty securityTaskProperty) {
        this.securityTaskProperty = securityTaskProperty;
    }
}
