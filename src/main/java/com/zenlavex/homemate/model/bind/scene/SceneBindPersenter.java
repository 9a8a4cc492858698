/*
 * Keeps one scene's device bindings while the user edits them, and sends the changes to be saved.
 * A SceneBindStatistics instance holds the current list and the pending add, modify and delete
 * sets. The constructor or refreshExistSceneBinds loads the stored binds. Edits go through
 * selectSceneBind followed by setAction or setDelayTime, or through addSceneBinds and remove.
 * saveSceneBinds or retry passes the pending sets to the inherited bind(). The add, modify and
 * delete callbacks record each server result, and onFinish turns the last one into a single status
 * for the subclass's onBindResult.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.LibSceneTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply onBindResult for the final outcome and onSceneBindsChanged for every change to
 * the current list.
 */
public abstract class SceneBindPersenter extends SceneBindAction {

    /**
     * Supplies the scene number for every load and save. The server callbacks and retry
     * dereference it, so it must be set before a save starts.
     */
    private Scene mScene;

    /**
     * Holds the current bind list and the pending add, modify and delete sets that retry sends.
     */
    private SceneBindStatistics mSceneBindStatistics;

    private SceneBindDao mSceneBindDao;

    //保存最后一次底层回调的结果
    private int realResult = -1;

    /**
     * Only refreshExistSceneBinds recomputes this, from the binds stored in the database.
     */
    private boolean isHadAppNotification = false;

    //当前正在编辑的场景绑定
    private SceneBind editingSceneBind;

    /**
     * Maps a scene bind id to its notification auth list. removeSceneBindByLocal uses it to put
     * auth lists back on notification binds reread from the database.
     */
    private Map<String, List<NotificationAuth>> notificationAuthListMap = new HashMap<>();

    /**
     * When a scene is given, the constructor loads its binds and fires onSceneBindsChanged. That
     * callback runs before any subclass field initialisers have run.
     */
    public SceneBindPersenter(Context context, Scene scene) {
        super(context);
        mScene = scene;
        mSceneBindStatistics = new SceneBindStatistics();
        mSceneBindDao = new SceneBindDao();
        if (scene != null) {
            refreshExistSceneBinds();
        }
    }

    private void callBackListChanged(List<SceneBind> sceneBindList){
        onSceneBindsChanged(sceneBindList);
    }

    /**
     * The statistics object decides the base status and fills the success and fail lists. A status
     * of 0 clears the pending state. Afterwards, a last server code of 26, 510, 10258 or 532
     * replaces the status. For example, if the statistics report 0 and the last reply was 532, the
     * pending state is still reset and the subclass receives status 532.
     */
    private void callbackBindResult(int result) {
        int status;
        List<SceneBind> successBindList = new ArrayList<>();
        List<SceneBind> failBindList = new ArrayList<>();
        List<SceneBind> cloudNotSaveBindList = new ArrayList<>();
        status = mSceneBindStatistics.getSceneBindResult(successBindList, failBindList);
        if (status == 0) {
            reset();
        }
        // Code 26 also deletes the scene and all its binds from the local database before
        // reporting.
        if (result == 26) {
            //删除本地场景及其绑定
            status = result;
            new SceneDao().delScene(mScene.getSceneNo());
            new SceneBindDao().delSceneBindsBySceneNo(mScene.getSceneNo());
        } else if (result == 510 || result == 10258 || result == 532) {
            status = result;
        }
        onBindResult(status, successBindList, failBindList, mExitList);
    }

    /**
     * 返回当前绑定设备ID集合
     *
     * @return
     */
    public ArrayList<String> getSelectedDeviceIds() {
        // The HashSet merges binds whose devices map to the same id through getRgbwMainDeviceId,
        // so each id appears once. With no binds this returns null, not an empty list.
        Set<String> idSet = new HashSet<>();
        List<SceneBind> mSceneBindList = mSceneBindStatistics.getSceneBinds();
        if (mSceneBindList != null && !mSceneBindList.isEmpty()) {
            DeviceDao deviceDao = DeviceDao.getInstance();
            for (SceneBind bind : mSceneBindList) {
                idSet.add(deviceDao.getRgbwMainDeviceId(bind.getDeviceId()));
            }
            return new ArrayList<>(idSet);
        } else {
            return null;
        }
    }

    /**
     * Rereads the binds from the database and replaces the statistics list with them. This also
     * recomputes isHadAppNotification and notifies the subclass.
     */
    public void refreshExistSceneBinds() {
        if (mScene == null) {
            throw new NullPointerException("Please set scene.");
        }
        List<SceneBind> existSceneBinds = mSceneBindDao.selSceneBindsByScene(mScene.getSceneNo());
        isHadAppNotification = isSceneBindHadAppNotification(existSceneBinds);
        mSceneBindStatistics.setSceneBinds(existSceneBinds);
        callBackListChanged(existSceneBinds);
    }

    public void setScene(Scene scene) {
        mScene = scene;
        mSceneBindStatistics.setScene(scene);
    }

    public void cancel() {
        stop();
        reset();
    }

    /**
     * Sends every pending set in one call without clearing any of them. The callbacks and onFinish
     * settle the state afterwards.
     */
    public void retry() {
        MyLogger.kLog().d();
        bind(mScene.getSceneNo(), mSceneBindStatistics.getAddSceneBinds(), mSceneBindStatistics.getModifySceneBinds(), mSceneBindStatistics.geDeleteSceneBinds());
    }

    public void saveSceneBinds() {
        retry();
    }

    /**
     * An empty id marks a bind that has not been saved yet. A null id throws a
     * NullPointerException here.
     */
    public boolean isNewSceneBind(String sceneBindId) {
        return sceneBindId.equals("");
    }

    public void addSceneBinds(List<SceneBind> sceneBinds) {
        mSceneBindStatistics.addBinds(sceneBinds);
        callBackListChanged(mSceneBindStatistics.getSceneBinds());
    }

    /**
     * Rebuilds the statistics list from the database copy and reattaches the auth lists. Unlike
     * refreshExistSceneBinds, it does not call onSceneBindsChanged. Without a scene it passes
     * null.
     */
    public void removeSceneBindByLocal() {
        MyLogger.hlog().d();
        List<SceneBind> existSceneBinds = null;
        if (mScene != null && mSceneBindDao != null) {
            existSceneBinds = mSceneBindDao.selSceneBindsByScene(mScene.getSceneNo());
            for (SceneBind sceneBind : existSceneBinds) {
                setSceneBindAuthList(sceneBind);
            }
        }
        mSceneBindStatistics.resetListWithLocal(existSceneBinds);
    }

    public void removeExitMemberList(List<String> list) {
        mSceneBindStatistics.removeExitMemberList(list);
        callBackListChanged(mSceneBindStatistics.getSceneBinds());
    }

    /**
     * 设置场景绑定对象的通知授权列表
     *
     * @param sceneBind
     */
    private void setSceneBindAuthList(SceneBind sceneBind) {
        // Only app notification binds get an auth list. If the map has no entry for the bind id,
        // the bind's list is set to null.
        if (CollectionUtils.isNotEmpty(notificationAuthListMap) && BindTool.isAppNotification(sceneBind)) {
            List<NotificationAuth> authList = notificationAuthListMap.get(sceneBind.getSceneBindId());
            sceneBind.setAuthList(authList);
        }
    }

    public void setNotificationAuthListMap(Map<String, List<NotificationAuth>> notificationAuthListMap) {
        this.notificationAuthListMap = notificationAuthListMap;
    }

    /**
     * Unsaved binds are simply dropped from the list. Saved binds are queued in the delete set so
     * the next save removes them on the server.
     */
    public void remove(SceneBind deleteSceneBind) {
        String sceneBindId = deleteSceneBind.getSceneBindId();
        if (isNewSceneBind(sceneBindId)) {
            //新增的场景绑定直接删除
            mSceneBindStatistics.removeSceneBindFromList(deleteSceneBind);
            callBackListChanged(mSceneBindStatistics.getSceneBinds());
        } else {
            mSceneBindStatistics.deleteBinds(deleteSceneBind);
            callBackListChanged(mSceneBindStatistics.getSceneBinds());
        }
    }

    public boolean isDeleteSceneBind(boolean isRefresh) {
        return mSceneBindStatistics.isDeleteChanged(isRefresh);
    }

    public boolean isEditSceneBind(boolean isRefresh) {
        return mSceneBindStatistics.isModifyChanged(isRefresh);
    }

    public boolean isAddNewSceneBind(boolean isRefresh) {
        return mSceneBindStatistics.isAddChanged(isRefresh);
    }

    public void setAction(Action action) {
        // Returns early when the action matches the editing bind in everything but uid, so
        // reselecting the same action queues no modification. It passes a delay of -1 and false,
        // whereas setDelayTime passes a null action and true.
        if (Action.isActionEqualExceptUid(editingSceneBind, action)) {
            return;
        }
        mSceneBindStatistics.setSceneBind(editingSceneBind, action, -1, false);
        callBackListChanged(mSceneBindStatistics.getSceneBinds());
    }

    public void selectSceneBind(SceneBind sceneBind) {
        editingSceneBind = sceneBind;
    }

    public void setDelayTime(int delayTime) {
        // Returns early when the delay is unchanged, so no modification is queued.
        if (delayTime == editingSceneBind.getDelayTime()) {
            return;
        }
        mSceneBindStatistics.setSceneBind(editingSceneBind, null, delayTime, true);
        callBackListChanged(mSceneBindStatistics.getSceneBinds());
    }

    /**
     * 恢复初始状态
     */
    public void reset() {
        MyLogger.commLog().w("reset()");
        mSceneBindStatistics.reset();
    }

    /**
     * 清空正在设置的列表
     */
    public void resetSceneBindList() {
        MyLogger.commLog().w("resetSceneBind()");
        mSceneBindStatistics.resetSceneBindList();
    }

    public List<SceneBind> getCurrentSceneBindList() {
        return mSceneBindStatistics.getSceneBinds();
    }

    /**
     * Reports the bind outcome before the parent class finishes its own handling.
     */
    @Override
    protected void onFinish() {
        MyLogger.wlog().i("--SceneBindPersenter -- onFinish()--");
        callbackBindResult(realResult);
        super.onFinish();
    }

    /**
     * 从待删除列表中找回该设备的场景绑定并重新加入当前列表
     *
     * @param device 设备
     * @param action 动作
     */
    public SceneBind removeDeleteSceneBind(Device device, Action action) {
        List<SceneBind> mDeleteSceneBinds = mSceneBindStatistics.geDeleteSceneBinds();
        for (SceneBind sceneBind : mDeleteSceneBinds) {
            if (sceneBind.getDeviceId().equalsIgnoreCase(device.getDeviceId())) {
                //过滤掉未操作
                if (action == null) {
                    action = new Action();
                }
                //修改过数据
                if (action != null && !Action.isActionEqualExceptUid(sceneBind, action)) {
                    selectSceneBind(sceneBind);
                    sceneBind.setDelayTime(0);
                    mSceneBindStatistics.setSceneBind(sceneBind, action, 0, false);
                }
                mSceneBindStatistics.getSceneBinds().add(sceneBind);
                return sceneBind;
            }
        }
        return null;
    }

    /**
     * 添加场景绑定设备回调
     *
     * @param result        Result code
     * @param sceneNo       Scene no
     * @param delaySec      DelaySec
     * @param sceneBindList SceneBind list
     * @param failList      Fail list
     */
    @Override
    public void onAddSceneBind(int result, String sceneNo, int delaySec, List<SceneBind> sceneBindList,
                               List<BindFail> failList) {
        MyLogger.wlog().i("--SceneBindPersenter onAddSceneBind--result = " + result + "," + failList);
        realResult = result;
        // Codes 0 and 71 with a non-empty list count as success. For a scene with onOffFlag 3 and
        // type 1 to 8, updateTime is raised by one in both its numeric and string forms and the
        // scene is stored again. For example, 100 becomes 101 and "101".
        if ((result == 0 || result == 71) && !CollectionUtils.isEmpty(sceneBindList)) {
            if (mScene.getOnOffFlag() == 3 && mScene.getType() >= 1 && mScene.getType() <= 8) {
                //更新scene updateTime
                long updateTime = mScene.getUpdateTime() + 1;
                mScene.setUpdateTime(updateTime);
                mScene.setUpdateTime(String.valueOf(updateTime));
                new SceneDao().insertData(mScene);
            }
            mSceneBindStatistics.addSceneBindSuccess(result, sceneBindList, failList);
        }

        // Because && binds tighter than ||, this runs when result is 1, or when both lists are
        // null. It records code 1 so that binds still pending get that status.
        if (result == 1 || sceneBindList == null && failList == null) {
            mSceneBindStatistics.addSceneBindSuccess(1, sceneBindList, failList);
        }
    }

    /**
     * Follows the same success and fallback rules as onAddSceneBind, applied to the modify set. It
     * is final, so subclasses cannot replace it.
     */
    @Override
    public final void onModifySceneBind(int result, List<SceneBind> sceneBindList,
                                        List<BindFail> failList) {
        MyLogger.wlog().i("--SceneBindPersenter onModifySceneBind--result = " + result + (failList == null));
        realResult = result;
        if ((result == 0 || result == 71) && !CollectionUtils.isEmpty(sceneBindList)) {
            if (mScene.getOnOffFlag() == 3 && mScene.getType() >= 1 && mScene.getType() <= 8) {
                //更新scene updateTime
                long updateTime = mScene.getUpdateTime() + 1;
                mScene.setUpdateTime(updateTime);
                mScene.setUpdateTime(String.valueOf(updateTime));
                new SceneDao().insertData(mScene);
            }
            mSceneBindStatistics.modifySceneBindSuccess(result, sceneBindList, failList);
        }
        if (result == 1 || sceneBindList == null && failList == null) {
            mSceneBindStatistics.modifySceneBindSuccess(1, sceneBindList, failList);
        }
    }

    /**
     * The server answers deletes with bind ids rather than bind objects. The success and fallback
     * rules match those of the other two callbacks.
     */
    @Override
    public final void onDeleteSceneBind(int result, List<String> bindIdList,
                                        List<BindFail> failList) {
        MyLogger.wlog().i("--SceneBindPersenter onDeleteSceneBind--result = " + result);
        realResult = result;
        if ((result == 0 || result == 71) && !CollectionUtils.isEmpty(bindIdList)) {
            if (mScene.getOnOffFlag() == 3 && mScene.getType() >= 1 && mScene.getType() <= 8) {
                //更新scene updateTime
                long updateTime = mScene.getUpdateTime() + 1;
                mScene.setUpdateTime(updateTime);
                mScene.setUpdateTime(String.valueOf(updateTime));
                new SceneDao().insertData(mScene);
            }
            mSceneBindStatistics.deleteSceneBindSuccess(result, bindIdList, failList);
        }
        if (result == 1 || bindIdList == null && failList == null) {
            mSceneBindStatistics.deleteSceneBindSuccess(1, bindIdList, failList);
        }
    }

    /**
     * 返回绑定结果
     *
     * @param status            绑定结果
     * @param successBindList   绑定成功设备
     * @param failBindList      绑定失败设备
     * @param cloudErrSceneList 退出列表
     */
    protected abstract void onBindResult(int status, List<SceneBind> successBindList, List<SceneBind> failBindList
            , List<String> cloudErrSceneList);

    /**
     * 当前场景绑定列表变化回调
     *
     * @param sceneBindList 当前场景绑定列表
     */
    protected abstract void onSceneBindsChanged(List<SceneBind> sceneBindList);

    /**
     * 判断要保存的场景里有没有未完成设置的设备
     *
     * @return
     */
    public boolean hasEmptyAction() {
        // Only the add and modify sets are checked for a bind with an empty command. Pending
        // deletes never count.
        if (mSceneBindStatistics == null) {
            return true;
        }
        return hasEmptyAction(mSceneBindStatistics.getAddSceneBinds()) || hasEmptyAction(mSceneBindStatistics.getModifySceneBinds());
    }

    private boolean hasEmptyAction(List<SceneBind> sceneBindList) {
        if (sceneBindList != null && !sceneBindList.isEmpty()) {
            for (SceneBind sceneBind : sceneBindList) {
                if (StringUtil.isEmpty(sceneBind.getCommand())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是系统场景
     *
     * @return
     */
    public boolean isSystemScene() {
        if (mScene != null) {
            return LibSceneTool.isSystemScene(mScene.getOnOffFlag());
        }
        return false;
    }

    /**
     * Reports status 1 with every pending add as a failure, without contacting the server.
     */
    public void test() {
        onBindResult(1, new ArrayList<SceneBind>(), mSceneBindStatistics.getAddSceneBinds(), new ArrayList<String>());
    }

    public int getTotalSuccessCount() {
        return mSceneBindStatistics.getTotalSuccessCount();
    }

    public boolean isHadAppNotification() {
        return isHadAppNotification;
    }

    /**
     * 判断当前场景绑定里是否有通知
     *
     * @return
     */
    public boolean isSceneBindHadAppNotification(List<SceneBind> list) {
        // A bind counts as a notification only when its command is exactly "custom notification".
        if (CollectionUtils.isNotEmpty(list)) {
            for (SceneBind sceneBind : list) {
                if ("custom notification".equals(sceneBind.getCommand())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查找延时时间相同且作用于同一目标的冲突场景绑定，按设备ID分组返回
     *
     * @return
     */
    public LinkedHashMap<String, List<SceneBind>> getConflictIrDevice() {
        // Compares every pair i < j in the current list. A pair conflicts when both binds have the
        // same delay and they share an IR repeater, are both app notifications, have the same
        // device id, match the Allone check or conflict as a device group. For example, A(dev1,
        // 0s), B(dev1, 0s) and C(dev2, 5s) give one group holding A and B. Returns null when there
        // are no statistics and an empty map when nothing conflicts.
        if (mSceneBindStatistics == null) {
            return null;
        }
        List<SceneBind> sceneBindList = mSceneBindStatistics.getSceneBinds();
        LinkedHashMap<String, List<SceneBind>> conflictSceneBindListMap = new LinkedHashMap<>(); //保存改场景绑定的所有冲突设备
        DeviceDao deviceDao = DeviceDao.getInstance();
        boolean hasConflict; //设否存在冲突
        Set<Integer> removePosition = new HashSet<>();//保存已经加入到conflictSceneBindListMap中的设备下标
        // Stops at len - 1 because the last bind has no later partner. An empty list skips the
        // loop.
        for (int i = 0, len = sceneBindList.size(); i < len - 1; i++) {
            // An index already grouped is skipped as the outer bind. It can still be matched as
            // the inner one, and addConflictScene then ignores it.
            if (removePosition.contains(i)) {
                continue;
            }
            for (int j = i + 1, len2 = sceneBindList.size(); j < len2; j++) {
                SceneBind sceneBind = sceneBindList.get(i);
                SceneBind otherBind = sceneBindList.get(j);
                hasConflict = sceneBind.getDelayTime() == otherBind.getDelayTime();
                hasConflict = hasConflict && (deviceDao.isEqualIrRepeater(sceneBind.getDeviceId(), otherBind.getDeviceId())
                        || (BindTool.isAppNotification(sceneBind) && BindTool.isAppNotification(otherBind))
                        || sceneBind.getDeviceId().equals(otherBind.getDeviceId())
                        || ProductManager.isSameAlloneOrAlloneProSunDevice(sceneBind, otherBind)
                        || BindTool.isSceneBindConflictDeviceGroup(sceneBind, otherBind));
                if (hasConflict) {
                    addConflictScene(i, sceneBind, removePosition, conflictSceneBindListMap);
                    addConflictScene(j, otherBind, removePosition, conflictSceneBindListMap);
                }
            }
        }
        return conflictSceneBindListMap;
    }

    /**
     * Files each index at most once. Security and automic binds use their own device id as the
     * key. Other binds use the device found from their action. A bind with no device goes under
     * "custom notification" if it is an app notification, and otherwise is marked as seen but
     * joins no group. The two binds of one conflicting pair can therefore end up under different
     * keys.
     */
    private void addConflictScene(int position, SceneBind sceneBind, Set<Integer> removePosition, HashMap<String, List<SceneBind>> conflictSceneBindListMap) {
        if (!removePosition.contains(position)) {
            removePosition.add(position);
            String deviceId = "";
            if (BindTool.isSecurity(sceneBind) || BindTool.isAutomic(sceneBind)) {
                deviceId = sceneBind.getDeviceId();
            } else {
                Device device = LibIntelligentSceneTool.getDeviceByAction(sceneBind);
                if (device != null) {
                    deviceId = device.getDeviceId();
                }
            }
            if (!TextUtils.isEmpty(deviceId)) {
                if (conflictSceneBindListMap.containsKey(deviceId)) {
                    conflictSceneBindListMap.get(deviceId).add(sceneBind);
                } else {
                    List<SceneBind> bindList = new ArrayList<>();
                    bindList.add(sceneBind);
                    conflictSceneBindListMap.put(deviceId, bindList);
                }
            } else if (BindTool.isAppNotification(sceneBind)) {
                if (conflictSceneBindListMap.containsKey("custom notification")) {
                    conflictSceneBindListMap.get("custom notification").add(sceneBind);
                } else {
                    List<SceneBind> bindList = new ArrayList<>();
                    bindList.add(sceneBind);
                    conflictSceneBindListMap.put("custom notification", bindList);
                }
            }
        }
    }

    /**
     * Matches device ids exactly, with case sensitivity. Each SceneBind is returned as an Action,
     * and an empty id gives an empty list.
     */
    public List<Action> getSameDeviceSceneBinds(String deviceId) {
        List<Action> sceneBindList = new ArrayList<>();
        if (StringUtil.isEmpty(deviceId)) {
            return sceneBindList;
        }
        List<SceneBind> sceneBinds = mSceneBindStatistics.getSceneBinds();
        if (sceneBinds!=null&&!sceneBinds.isEmpty()) {
            for (SceneBind sceneBind : sceneBinds) {
                if (deviceId.equals(sceneBind.getDeviceId())) {
                    sceneBindList.add(sceneBind);
                }
            }
        }
        return sceneBindList;
    }
}
