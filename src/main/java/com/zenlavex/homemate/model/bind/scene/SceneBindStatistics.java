/*
 * Keeps track of a scene's device bindings while they are being edited, storing the working list
 * and the pending add, modify and delete lists in a SceneBindProxy. Incoming bindings are merged
 * through filterBinds, which skips actions already present except for kinds allowed to repeat.
 * setSceneBind applies an edit, telling new bindings (empty sceneBindId, matched by itemId) apart
 * from saved ones (matched by sceneBindId and compared with the DAO copy). getSceneBindResult
 * collects the pending changes for submission, setScene stamps the scene number on them, and the
 * Success methods hand server results back to the proxy.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设备面板联动统计类
 */
public class SceneBindStatistics extends BindStatistics<SceneBind> {
    //联动绑定添加,修改,删除代理类
    private SceneBindProxy mSceneBind;


    /**
     * This constructor is the only place mSceneBind is assigned, so it is non-null for the
     * lifetime of the object.
     */
    public SceneBindStatistics() {
        mSceneBind = new SceneBindProxy();
    }

    /**
     * 场景内关联的所有设备的联动设置项,不包括新增和修改
     * 新增项的sceneBindId是""
     *
     * @param sceneBindList 场景关联的所有设备的设备联动
     */
    @Override
    public void addBinds(List<SceneBind> sceneBindList) {
        // A null or empty input is ignored. Otherwise the merge writes straight into the proxy's
        // live bind list.
        if (sceneBindList != null && !sceneBindList.isEmpty()) {
            List<SceneBind> allList = getSceneBinds();
            //过滤重复的联动后加入
            filterBinds(allList, sceneBindList);
        }
    }

    /**
     * 添加设备联动定时成功
     *
     * @param result    结果码
     * @param addOks    添加成功的设备联动定时
     * @param failInfos 添加失败的设备联动定时{@link BindFail}
     */
    public void addSceneBindSuccess(int result, List<SceneBind> addOks, List<BindFail> failInfos) {
        mSceneBind.addSceneBindSuccess(result, addOks, failInfos);
    }

    /**
     * 删除联动接口调用成功
     *
     * @param deleteOks 删除成功的设备联动定时
     * @param result    结果码
     * @param failInfos 删除失败的设备联动定时
     */
    public void deleteSceneBindSuccess(int result, List<String> deleteOks, List<BindFail> failInfos) {
        mSceneBind.deleteSceneBindSuccess(result, deleteOks, failInfos);
    }

    /**
     * 将bindList中与sceneBindList不重复的联动加入sceneBindList
     *
     * @param sceneBindList 已有的联动
     * @param bindList      要加入的联动
     */
    @Override
    public void filterBinds(List<SceneBind> sceneBindList, List<SceneBind> bindList) {
        // If the existing list is empty, bindList is appended unfiltered. If it is null, nothing
        // is added.
        if (sceneBindList != null && !sceneBindList.isEmpty()) {
            List<SceneBind> filteredList = new ArrayList<>();
            // The current family's hub uids are fetched once per call and reused for every bind.
            List<String> currentFamilyHubUids = FamilyManager.getCurrentFamilyHubUids();
            for (SceneBind sceneBind : bindList) {
                boolean isSecurity = BindTool.isSecurity(sceneBind);
                // Security, automation, app-notification and device-group bindings skip the
                // duplicate check and are always appended.
                if (isSecurity || BindTool.isAutomic(sceneBind) || BindTool.isAppNotification(sceneBind) || BindTool.isBindDeviceGroup(sceneBind)) {//安防、自动化、通知和设备组直接添加
                    filteredList.add(sceneBind);
                    continue;
                }
                // A binding whose device cannot be resolved is treated like the repeatable device
                // kinds below and is appended.
                Device device = LibIntelligentSceneTool.getDeviceByAction(sceneBind);
                if (device == null ||
                        (currentFamilyHubUids != null && currentFamilyHubUids.contains(device.getUid())) ||
                        DeviceUtil.isIrOrWifiAC(device) ||
                        ProductManager.isAlloneOrRfHubSunDevice(device) ||
                        device.getDeviceType() == 29 ||
                        device.getDeviceType() == 43 ||
                        ProductManager.getInstance().isBackMusic(device) ||
                        ProductManager.getInstance().isColorfulLight(device) ||
                        ProductManager.isWifiCurtain(device.getModel())) {//这些设备的联动可以重复,直接添加
                    filteredList.add(sceneBind);
                    continue;
                }
                // Each candidate is compared only with the pre-existing entries, not with other
                // candidates, so two equal actions inside bindList both get appended.
                boolean exist = false;
                for (SceneBind exitSceneBind : sceneBindList) {//不重复的要添加
                    if (Action.isActionEqual(sceneBind, exitSceneBind)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    filteredList.add(sceneBind);
                }
            }
            // Appending after the loop keeps sceneBindList unchanged during iteration.
            if (!filteredList.isEmpty()) {
                sceneBindList.addAll(filteredList);
            }
        } else if (sceneBindList != null) {
            sceneBindList.addAll(bindList);
        }
    }

    public List<SceneBind> geDeleteSceneBinds() {
        return mSceneBind.getDelete();
    }

    public List<SceneBind> getAddSceneBinds() {
        return mSceneBind.getAdd();
    }


    public List<SceneBind> getModifySceneBinds() {
        return mSceneBind.getModify();
    }


    /**
     * @param editSceneBindList 编辑好的设备联动
     * @param actionList        变化了的Action
     * @return 0 没有数据变化, 10330 数据不完整, 1 有数据变化
     */
    public int getSceneBindResult(List<SceneBind> editSceneBindList, List<SceneBind> actionList) {
        // The pending add, modify and delete lists are appended into the caller's actionList, so
        // it must be a mutable, non-null list. For example, one pending add whose command is empty
        // returns 10330, while no pending changes at all returns 0.
        if (mSceneBind != null) {
            actionList.addAll(mSceneBind.getAdd());
            actionList.addAll(mSceneBind.getModify());
            actionList.addAll(mSceneBind.getDelete());
        }
        if (actionList == null || actionList.isEmpty()) {
            return 0;
        } else {//判断是否操作数据不完整
            // A single entry with an empty command makes the whole result 10330, even if every
            // other entry is complete.
            for (SceneBind sceneBind : actionList) {
                if (StringUtil.isEmpty(sceneBind.getCommand())) {
                    return 10330;
                }
            }
        }
        return 1;
    }

    public List<SceneBind> getSceneBinds() {
        return mSceneBind.getBindLists();
    }

    public int getTotalSuccessCount() {
        return mSceneBind.getSuccessCount();
    }

    /**
     * 添加的联动是否被改变了,这时需要提交请求给服务器
     *
     * @param checkAll 是否需要判断所有数据
     * @return {@code false} 没变, {@code true}则相反
     */
    public boolean isAddChanged(boolean checkAll) {
        return mSceneBind.isAddChanged(checkAll);
    }


    public boolean isDeleteChanged(boolean checkAll) {
        return mSceneBind.isDeleteChanged(checkAll);
    }


    public boolean isModifyChanged(boolean checkAll) {
        return mSceneBind.isModifyChanged(checkAll);
    }


    /**
     * 修改联动接口调用成功
     *
     * @param modifyOks 修改成功的设备联动定时
     * @param result    结果码
     * @param failInfos 修改失败的设备联动定时
     */
    public void modifySceneBindSuccess(int result, List<SceneBind> modifyOks, List<BindFail> failInfos) {
        mSceneBind.modifySceneBindSuccess(result, modifyOks, failInfos);
    }

    /**
     * 从场景联动的相关联动中将退出的成员从通知中删除
     *
     * @param userIds 退出成员的userId
     */
    public void removeExitMemberList(List<String> userIds) {
        // Only pending adds and modifies are scanned; saved bindings with no pending change keep
        // their auth lists.
        List<SceneBind> addList = mSceneBind.getAdd();
        List<SceneBind> modifyList = mSceneBind.getModify();
        List<SceneBind> totalList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(addList)) {
            totalList.addAll(addList);
        }
        if (CollectionUtils.isNotEmpty(modifyList)) {
            totalList.addAll(modifyList);
        }
        if (CollectionUtils.isNotEmpty(totalList)) {
            for (SceneBind sceneBind : totalList) {
                // Each scanned binding must have a non-null command, because equals is called on
                // it.
                if (sceneBind.getCommand().equals("custom notification")) {//推送通知
                    List<NotificationAuth> authList = sceneBind.getAuthList();
                    // Iterating over a copy lets entries be removed from the real auth list
                    // without a ConcurrentModificationException.
                    List<NotificationAuth> tempAuthAddAndModifyList = new ArrayList<>();
                    tempAuthAddAndModifyList.addAll(authList);
                    for (NotificationAuth notificationAuth : tempAuthAddAndModifyList) {
                        // userIds must be non-null. An auth entry is removed when its user id is
                        // in the exited list.
                        if (userIds.contains(notificationAuth.getUserId())) {//如果包含退出成员的Id就删除
                            authList.remove(notificationAuth);
                        }
                    }
                }
            }
        }
    }

    /**
     * 从联动列表中移除联动
     */
    public void removeSceneBindFromList(SceneBind sceneBind) {
        List<SceneBind> bindList = mSceneBind.getBindLists();
        removeBindFromList(sceneBind, bindList);
    }

    /**
     * 将设备所有联动项重置
     */
    public void reset() {
        mSceneBind.reset();
    }

    /**
     * 用本地数据重置联动列表
     *
     * @param sceneBinds 当前的联动
     */
    public void resetListWithLocal(List<SceneBind> sceneBinds) {
        resetListWithLocal(mSceneBind, sceneBinds);
    }

    /**
     * 重置联动列表
     */
    public void resetSceneBindList() {
        MyLogger.commLog().w("resetSceneBind()");
        mSceneBind.resetBindList();
    }

    /**
     * 设置所有设备联动的场景No
     *
     * @param scene 场景
     */
    public void setScene(Scene scene) {
        // scene must be non-null.
        String sceneNo = scene.getSceneNo();
        List<SceneBind> originalList = mSceneBind.getBindLists();
        List<SceneBind> addList = mSceneBind.getAdd();
        if (isNotEmpty(originalList)) {
            for (SceneBind sceneBind : originalList) {
                // In the working list, only new bindings (empty id) receive the scene number, and
                // saved bindings keep theirs. Every pending add is overwritten with it.
                if (isNewSceneBind(sceneBind.getSceneBindId())) {//新建的联动中没有sceneNo,需要设置Scene的No
                    sceneBind.setSceneNo(sceneNo);
                }
            }
        }
        if (isNotEmpty(addList)) {
            for (SceneBind sceneBind : addList) {
                sceneBind.setSceneNo(sceneNo);
            }
        }
    }

    /**
     * 设置设备联动定时.
     * 新增的联动按itemId找到后更新;
     * 已有的联动在列表中找不到时加入修改列表;
     * 修改后与本地保存的一样时从修改列表中剔除
     *
     * @param editingSceneBind 设备联动定时
     * @param action           Action
     * @param editedDelayTime  设置的延时时间
     * @param hasDelayTime     是否只更新延时时间
     */
    public void setSceneBind(SceneBind editingSceneBind, Action action,
                             int editedDelayTime, boolean hasDelayTime) {
        // A null edit is logged and ignored.
        if (editingSceneBind == null) {
            MyLogger.commLog().w("setSceneBind()-editingSceneBind is null.");
            return;
        }
        String sceneBindId_edit = editingSceneBind.getSceneBindId();
        List<SceneBind> originalList = mSceneBind.getBindLists();
        List<SceneBind> modifyList = mSceneBind.getModify();
        List<SceneBind> lastModifyList = mSceneBind.getLastModify();

        // For a new binding, an entry with the same itemId must exist in the working list. Only
        // then is editingSceneBind updated; otherwise nothing changes. New bindings are never put
        // in the modify list here.
        if (isNewSceneBind(sceneBindId_edit)) {
            int itemId_edit = editingSceneBind.getItemId();
            for (SceneBind sceneBind : originalList) {
                if (sceneBind.getItemId() == itemId_edit) {//此时会有多个sceneBind，只能靠itemId区别
                    resetSceneBind(editingSceneBind, action, editedDelayTime, hasDelayTime);
                    return;
                }
            }
            return;
        }
        //遍历联动列表，查找sceneBindId一样的联动
        boolean existInServer = false;
        SceneBindDao sceneBindDao = new SceneBindDao();
        //本地保存的SceneBind
        SceneBind sceneBindServer = sceneBindDao.selSceneBindById(sceneBindId_edit);
        SceneBind sceneBindModified = null;
        for (SceneBind sceneBind : originalList) {
            String sceneBindId_original = sceneBind.getSceneBindId();
            // Each entry in the working list needs a non-null sceneBindId, since equals is called
            // on it.
            if (sceneBindId_original.equals(sceneBindId_edit)) {//只能靠sceneBindId区别
                existInServer = true;
                //设置为最新的设置项
                resetSceneBind(editingSceneBind, action, editedDelayTime, hasDelayTime);
                if (Action.isActionEqual(sceneBind, sceneBindServer)) {//与本地保存的设置是一样
                    MyLogger.hlog().w("local sceneBind equals the modify sceneBind:");
                    MyLogger.hlog().i("local sceneBind:" + sceneBindServer);
                    MyLogger.hlog().i("modify sceneBind:" + sceneBind);
                    //将在修改列表中的删除
                    sceneBindModified = sceneBind;
                }
                break;
            }
        }

        // An edit that matches the saved copy is dropped from both the modify and last-modify
        // lists, so an unchanged binding is not submitted.
        if (sceneBindModified != null) {
            modifyList.remove(sceneBindModified);
            if (lastModifyList != null) {
                lastModifyList.remove(sceneBindModified);
            }
            MyLogger.hlog().i("remove the sceneBind in Modify List as it is not changed comparing to local");
        }

        // A saved binding that is missing from the working list is updated and appended to the
        // modify list.
        if (!existInServer) {//列表中不存在，加入修改列表
            resetSceneBind(editingSceneBind, action, editedDelayTime, hasDelayTime);
            modifyList.add(editingSceneBind);
        }
    }

    /**
     * 设置设备联动定时
     *
     * @param sceneBindList 设备联动定时
     */
    public void setSceneBinds(List<SceneBind> sceneBindList) {
        // Resetting first discards any pending changes left from a previous load.
        reset();
        mSceneBind.setSceneBinds(sceneBindList);
    }

    /**
     * 判断sceneBindId是否为空，为空则是新增联动
     *
     * @param sceneBindId sceneBindId
     * @return {@code true}新增联动
     */
    private boolean isNewSceneBind(String sceneBindId) {
        // Only the exact empty string marks a new binding; a null id does not count as new here.
        return "".equals(sceneBindId);
    }

    /**
     * 重置联动
     *
     * @param sceneBind       联动
     * @param action          action
     * @param editedDelayTime 编辑的延时时间
     * @param hasDelayTime    为true时只更新延时,否则更新动作
     */
    private void resetSceneBind(SceneBind sceneBind, Action action,
                                int editedDelayTime, boolean hasDelayTime) {
        // Either the delay or the action data is updated, never both in one call.
        if (hasDelayTime) {
            //更新delay
            sceneBind.setDelayTime(editedDelayTime);
        } else {
            Action.setData(sceneBind, action);
        }
    }

    @Override
    public void deleteBinds(SceneBind bind) {
        List<SceneBind> bindList = getSceneBinds();
        removeBindFromList(bind, bindList);
    }

    @Override
    protected int getPositionFromList(SceneBind sceneBind, List<SceneBind> binds) {

        // A saved binding (non-empty id) matches the first entry with an equal action. A new
        // binding must also share the itemId, because several new entries can hold the same
        // action. For example, when searching for itemId 2 with equal actions at index 0 (itemId
        // 1) and index 1 (itemId 2), index 0 is skipped and 1 is returned. When nothing matches,
        // -1 is returned.
        for (int i = 0, size = binds.size(); i < size; i++) {
            SceneBind currentBind = binds.get(i);
            if (Action.isActionEqual(sceneBind, currentBind)) {//地址与动作都相同
                if (!TextUtils.isEmpty(sceneBind.getSceneBindId())) {
                    return i;
                } else if (sceneBind.getItemId() == currentBind.getItemId()) {
                    return i;
                }
            }
        }
        return -1;
    }
}
