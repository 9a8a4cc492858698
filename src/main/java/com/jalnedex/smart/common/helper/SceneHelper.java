/*
 * Keeps the editable task list of one scene as a single shared map from key to display bean,
 * created through the holder class. Notification tasks are keyed by action name and every other
 * kind by the deviceId field, where linkage tasks store their linkage id. The sync methods for
 * linkages, voice panels and devices each add default tasks for newly chosen items and keep beans
 * already present, so edits survive. They then drop beans of their own task type whose key has
 * left the selection and return a fresh list. Building a bean reads device, room and linkage data
 * through the DAOs, and its property list pairs the action with its delay.
 */
package com.jalnedex.smart.common.helper;

import android.content.Context;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.util.LibSceneTool;
import com.symevel.business.R;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.TimerUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.model.device.BindTool;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.SceneBindBean;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>场景辅助类，负责管理场景任务列表数据</p>
 *
 */
public class SceneHelper {

    /**
     * ConcurrentHashMap lets the sync methods remove entries while walking entrySet without a
     * ConcurrentModificationException; its iteration order is not insertion order, so the returned
     * lists have no fixed order.
     */
    private Map<String,SceneBindBean> sceneBindBeanMap;

    private SceneHelper() {

        sceneBindBeanMap = new ConcurrentHashMap<>();
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        sceneBindBeanMap.clear();
    }

    public static SceneHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SceneHelper INSTANCE = new SceneHelper();
    }


    /**
     * 初始化场景任务列表数据
     */
    public void initSceneBindList(List<SceneBind> sceneBinds) throws Exception{
        // Existing entries are kept, and a later bind with the same key replaces an earlier
        // one. Notification tasks are keyed by action name, all others by device id.
        for(SceneBind sceneBind:sceneBinds){
            // Building a bean goes through the DAOs, so one failing bind throws out of the loop
            // and leaves the binds before it already stored.
            SceneBindBean sceneBindBean = getSceneBindBeanBySceneBind(sceneBind);
            String key = sceneBindBean.getTaskType() == EnumConstants.ActionTaskType.notification
                    ? sceneBind.getActionName() : sceneBind.getDeviceId();
            sceneBindBeanMap.put(key,sceneBindBean);
        }
    }

    /**
     * 获取场景任务的所有数据
     */
    public List<SceneBindBean> getSceneBindBeanList(){
        // Returns a new list of the current beans, so adding to or removing from it leaves the map
        // unchanged; the beans themselves are shared.
        List<SceneBindBean> sceneBindBeans = new ArrayList<>();
        for(Map.Entry<String,SceneBindBean> entry:sceneBindBeanMap.entrySet()){
            sceneBindBeans.add(entry.getValue());
        }
        return sceneBindBeans;
    }

    /**
     * 添加联动选择结果到场景任务列表中
     */
    public List<SceneBindBean> getLinkageSceneBindList(List<Linkage> linkages) throws Exception{
        //补充到场景任务列表中
        for(Linkage linkage:linkages){
            // An existing bean is reused so the task's edited settings survive; only a missing id
            // gets a default linkage task.
            SceneBindBean sceneBindBean = sceneBindBeanMap.get(linkage.getLinkageId());
            if(sceneBindBean==null){
                sceneBindBean = getSceneBindBeanBySceneBind(getDefaultLinkageSceneBind(linkage));
                sceneBindBeanMap.put(linkage.getLinkageId(),sceneBindBean);
            }
        }
        //删除没必要的成员(因为联动可以移除)
        //1.找到多余的成员
        for(Map.Entry<String,SceneBindBean> entry:sceneBindBeanMap.entrySet()){
            String id = entry.getKey();
            // Only linkage entries are pruned; other task types are left alone. For example, with
            // A and B stored and linkages [B, C], C is added, B is kept and A is removed; an empty
            // list drops every linkage task.
            if(entry.getValue().getTaskType() == EnumConstants.ActionTaskType.linkage){
                boolean isDeleted = true;
                for(Linkage linkage:linkages){
                    if(linkage.getLinkageId().equals(id)){
                        isDeleted = false;
                        break;
                    }
                }
                //2.删除多余的成员
                if(isDeleted){
                    sceneBindBeanMap.remove(id);
                }
            }
        }
        return getSceneBindBeanList();
    }

    /**
     * 生成联动默认的执行任务数据
     */
    public SceneBind getDefaultLinkageSceneBind(Linkage linkage){
        SceneBind sceneBind = new SceneBind();
        // The linkage id goes in deviceId, which is both the map key and the id that
        // getSceneBindBeanBySceneBind uses to look up the linkage name.
        sceneBind.setDeviceId(linkage.getLinkageId());
        sceneBind.setCommand("automation control");
        sceneBind.setItemId(LibSceneTool.getItemId());
        return sceneBind;
    }

    /**
     * 生成默认文字播报任务任务
     */
    public SceneBind getDefaultTTSSceneBind(Scene scene, Device device){
        SceneBind sceneBind = new SceneBind();
        sceneBind.setItemId(LibSceneTool.getItemId());
        sceneBind.setCommand("tts play");
        sceneBind.setDeviceId(device.getDeviceId());
        // A placeholder action name that asks for the text to speak.
        sceneBind.setActionName("请设置播报内容");
        sceneBind.setUid(device.getUid());
        sceneBind.setDelayTime(0);
        // A null scene leaves the scene number unset.
        if(scene!=null) {
            sceneBind.setSceneNo(scene.getSceneNo());
        }
        return sceneBind;
    }

    /**
     * 处理语音播报的场景任务
     */
    public List<SceneBindBean> getMixPadSceneBindBeans(Scene scene, List<Device> deviceList)throws Exception{
        //补充到场景任务列表中
        for(Device device:deviceList){
            // Keyed by device id; an existing bean is kept, otherwise a default TTS task is added.
            SceneBindBean sceneBindBean = sceneBindBeanMap.get(device.getDeviceId());
            if(sceneBindBean==null){
                sceneBindBean = getSceneBindBeanBySceneBind(getDefaultTTSSceneBind(scene,device));
                sceneBindBeanMap.put(device.getDeviceId(),sceneBindBean);
            }
        }
        //删除没必要的成员(因为设备可以移除)
        //1.找到多余的成员
        for(Map.Entry<String,SceneBindBean> entry:sceneBindBeanMap.entrySet()){
            String id = entry.getKey();
            // Only voice entries are pruned against the ids in deviceList, so an empty list
            // removes every voice task.
            if(entry.getValue().getTaskType() == EnumConstants.ActionTaskType.voice){
                boolean isDeleted = true;
                for(Device device:deviceList){
                    if(device.getDeviceId().equals(id)){
                        isDeleted = false;
                        break;
                    }
                }
                //2.删除多余的成员
                if(isDeleted){
                    sceneBindBeanMap.remove(id);
                }
            }
        }
        return getSceneBindBeanList();
    }

    /**
     * 将设备列表数据转换成场景任务列表
     */
    public List<SceneBindBean> getDeviceSceneBindBeans(Scene scene, List<Device> deviceList) throws Exception{
        //补充到场景任务列表中
        for(Device device:deviceList){
            // The same add-then-prune pass as the voice panel method, using default device actions
            // and pruning device-type entries only.
            SceneBindBean sceneBindBean = sceneBindBeanMap.get(device.getDeviceId());
            if(sceneBindBean==null){
                sceneBindBean = getSceneBindBeanBySceneBind(getDefaultDeviceSceneBind(scene,device));
                sceneBindBeanMap.put(device.getDeviceId(),sceneBindBean);
            }
        }
        //删除没必要的成员(因为设备可以移除)
        //1.找到多余的成员
        for(Map.Entry<String,SceneBindBean> entry:sceneBindBeanMap.entrySet()){
            String id = entry.getKey();
            // For example, with devices D1 and D2 stored and deviceList [D2, D3], D2 is left as it
            // was, D3 is added with its default action and D1 is removed.
            if(entry.getValue().getTaskType() == EnumConstants.ActionTaskType.device){
                boolean isDeleted = true;
                for(Device device:deviceList){
                    if(device.getDeviceId().equals(id)){
                        isDeleted = false;
                        break;
                    }
                }
                //2.删除多余的成员
                if(isDeleted){
                    sceneBindBeanMap.remove(id);
                }
            }
        }
        return getSceneBindBeanList();
    }

    /**
     * 根据任务属性生成消息通知任务
     */
    public SceneBind getNotificationSceneBind(Scene scene, SceneTaskProperty sceneTaskProperty){
        SceneBind sceneBind = new SceneBind();
        // Notification tasks carry no device id; command, names and recipients come from the
        // chosen property.
        sceneBind.setUid("");
        sceneBind.setItemId(LibSceneTool.getItemId());
        sceneBind.setDelayTime(0);
        if(scene!=null) {
            sceneBind.setSceneNo(scene.getSceneNo());
        }
        sceneBind.setCommand(sceneTaskProperty.getOrder());
        sceneBind.setActionName(sceneTaskProperty.getDisplayName());
        sceneBind.setName(sceneTaskProperty.getDisplayName());
        // The property's data must be an Action, or this cast throws ClassCastException; its auth
        // list is set on the task.
        sceneBind.setAuthList(((Action) sceneTaskProperty.getData()).getAuthList());
        return sceneBind;
    }

    /**
     * 添加消息提醒场景任务数据
     */
    public void addNotificationSceneBind(SceneBindBean sceneBindBean){
        // Keyed by action name, so a second notification with the same name replaces the first.
        sceneBindBeanMap.put(sceneBindBean.getSceneBind().getActionName(),sceneBindBean);
    }

    public void addSecuritySceneBind(SceneBindBean sceneBindBean){
        // Keyed by device id, so it replaces any task already stored under that id, whatever its
        // type.
        sceneBindBeanMap.put(sceneBindBean.getSceneBind().getDeviceId(),sceneBindBean);
    }

    /**
     * 生成设备默认的执行任务数据
     */
    public SceneBind getDefaultDeviceSceneBind(Scene scene, Device device) {
        // BindTool picks the device's default action, and Action.setData applies it to the bind
        // after the ids are set.
        Action action = BindTool.getDefaultAction(device);
        SceneBind sceneBind = new SceneBind();
        sceneBind.setUid(device.getUid());
        sceneBind.setDeviceId(device.getDeviceId());
        sceneBind.setItemId(LibSceneTool.getItemId());
        sceneBind.setDelayTime(0);
        if(scene!=null) {
            sceneBind.setSceneNo(scene.getSceneNo());
        }
        Action.setData(sceneBind, action);
        return sceneBind;
    }


    /**
     * 从数据库实际数据生成展示对象
     */
    public SceneBindBean getSceneBindBeanBySceneBind(SceneBind sceneBind) throws Exception{
        SceneBindBean sceneBindBean = new SceneBindBean();
        // ActionTool derives the task type from the bind, and that type chooses which lookups run
        // below.
        sceneBindBean.setTaskType(ActionTool.getActionTaskType(sceneBind));
        sceneBindBean.setSceneBind(sceneBind);
        switch (sceneBindBean.getTaskType()){
            case device:
                // Device tasks read the device, its room name and its icon, and the device is
                // cached in SelectDataHelper.
                Device device = DeviceDao.getInstance().getDevice(sceneBind.getDeviceId());
                SelectDataHelper.getInstance().addActionDevice(device);//缓存一下数据方便再次使用
                sceneBindBean.setIconId(DeviceTool.getDeviceIcon(device));
                sceneBindBean.setLocation(RoomDao.getInstance().selRoomNameByRoomId(device.getRoomId()));
                sceneBindBean.setName(device.getDeviceName());
                break;
            // Voice, security and notification tasks get only an icon; a task type with no case
            // here gets neither icon nor name.
            case voice:
                sceneBindBean.setIconId(R.drawable.icon_device_voice_panel);
                break;
            case linkage:
                LinkageDao linkageDao = new LinkageDao();
                // The linkage is found by the bind's deviceId, which holds the linkage id.
                Linkage linkage = linkageDao.selLinkageByLinkageId(sceneBind.getDeviceId());
                sceneBindBean.setName(linkage.getLinkageName());
                sceneBindBean.setIconId(com.jalnedex.smart.helper.R.drawable.icon_scene_task);
                break;
            case security:
                sceneBindBean.setIconId(com.jalnedex.smart.helper.R.drawable.icon_scene_task);
                break;
            case notification:
                sceneBindBean.setIconId(com.jalnedex.smart.helper.R.drawable.icon_message_notification_tip);
                break;
        }
        // The property list is built last, after the task type is set, because it copies that type
        // into the action property.
        sceneBindBean.setPropertyList(getDefaultSceneTaskProperty(MyApplication.getInstance(),sceneBindBean));
        return sceneBindBean;
    }

    /**
     * 根据任务类型生成默认任务属性列表
     */
    public List<SceneTaskProperty> getDefaultSceneTaskProperty(Context context, SceneBindBean sceneBindBean){
        SceneBind sceneBind = sceneBindBean.getSceneBind();
        // Always returns two properties, the action first and the delay second.
        List<SceneTaskProperty> sceneTaskPropertyList = new ArrayList<>();
        String order = sceneBind.getCommand();
        String actionName = DeviceTool.getActionName(context,sceneBind);
        //补充任务名称数据
        SceneTaskProperty actionNameSceneTaskProperty = new SceneTaskProperty<>();
        actionNameSceneTaskProperty.setData(sceneBind);
        actionNameSceneTaskProperty.setTaskType(sceneBindBean.getTaskType());
        actionNameSceneTaskProperty.setDisplayName(actionName);
        actionNameSceneTaskProperty.setOrder(order);
        // Value fields are shifted by one: the bind's value1 goes to value, value2 to value1,
        // value3 to value2 and value4 to value3.
        actionNameSceneTaskProperty.setValue(sceneBind.getValue1());
        actionNameSceneTaskProperty.setValue1(sceneBind.getValue2());
        actionNameSceneTaskProperty.setValue2(sceneBind.getValue3());
        actionNameSceneTaskProperty.setValue3(sceneBind.getValue4());
        sceneTaskPropertyList.add(actionNameSceneTaskProperty);
        //补充延时时间数据
        SceneTaskProperty delayTimeSceneTaskProperty = new SceneTaskProperty<>();
        delayTimeSceneTaskProperty.setTaskType(EnumConstants.ActionTaskType.delay);
        delayTimeSceneTaskProperty.setValue(sceneBind.getDelayTime());
        // The raw delay stays in value, while the label uses it divided by 10 with integer
        // division, so 55 is passed as 5.
        delayTimeSceneTaskProperty.setDisplayName(TimerUtils.getDelayTime(sceneBind.getDelayTime()/10));
        sceneTaskPropertyList.add(delayTimeSceneTaskProperty);
        return sceneTaskPropertyList;
    }

}
