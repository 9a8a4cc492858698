/*
 * Declares the presenter and view contracts for the scene screens: the manual and automatic scene
 * tabs, the manual scene editor, one-key auto scenes, personalized output linkages and the linkage
 * SMS screen. Each screen pairs a presenter, which the view calls with user actions such as
 * delete, execute, modify or save, with a view that the presenter calls back with lists, success
 * or failure. Nearly every presenter method returns void, so results reach the screen only through
 * the matching view callback. Some presenters extend BaseContract.BasePresenter, some declare
 * their own onDestroy, and AutoScenePresenter does neither.
 */
package com.jalnedex.smart.modules.scene.contract;

import android.text.SpannableString;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.modules.mixpad.model.IndividuationCondition;
import com.jalnedex.smart.modules.scene.model.AutoScene;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.modules.scene.model.LinkageOutputBean;
import com.jalnedex.smart.modules.scene.model.ManualScene;
import com.jalnedex.smart.modules.scene.model.SceneBindBean;

import java.util.List;

/**
 * 场景
 */

public interface SceneContact {

    /**
     * Drives the manual scene tab. Its loaded list comes back through
     * TabManualSceneView.getManualSceneList.
     */
    interface TabManualScenePresenter extends BaseContract.BasePresenter {
        void getManualSceneList();

        //删除场景
        void deleteScene(Scene scene);

        //执行场景
        void executeScene(Scene scene);
    }

    interface TabManualSceneView extends BaseView {
        /**
         * Receives the result of the presenter's no-argument getManualSceneList, already wrapped
         * as ManualScene items.
         */
        void getManualSceneList(List<ManualScene> sceneList);

        void stopRefresh();
    }

    /**
     * 手动场景
     */
    interface ManualScenePresenter {
        void getSceneDetail(String sceneId);

        void addManualScene(String uid, List<SceneBind> sceneBinds);

        /**
         * Unlike addManualScene, this takes an existing Scene along with its binds and the isSpace
         * flag.
         */
        void addManualSceneBind(String uid, Scene scene, List<SceneBind> sceneBinds, boolean isSpace);

        void deleteManualScene(Scene scene, final int delay);

        /**
         * Declared here because this presenter does not extend BaseContract.BasePresenter, so it
         * has no inherited teardown.
         */
        void onDestroy();

        void removeAction(Scene scene, SceneBindBean sceneBindBean);

        /**
         * 获取失败设备
         *
         * @param failList 失败列表
         * @return
         */
        SpannableString getFailedDeviceStr(List<BindFail> failList);

        /**
         * Takes the same failure list as getFailedDeviceStr but returns ListItem entries, the type
         * that ManualSceneView.updateFail and showDialog accept.
         */
        List<ListItem> getBindFailListItem(List<BindFail> failList);

        /**
         * 编辑场景动作
         *
         * @param scene
         * @param sceneBinds
         */
        void modifyScene(Scene scene, List<SceneBind> sceneBinds);

        /**
         * 修改场景的名称，图标和场景动作
         *
         * @param scene
         * @param sceneName
         * @param sceneBinds
         */
        void modifySceneName(Scene scene, String sceneName, List<SceneBind> sceneBinds);

        /**
         * 修改手动场景动作
         *
         * @param scene
         * @param sceneBinds
         */
        void modifyManualSceneBind(Scene scene, List<SceneBind> sceneBinds);

        /**
         * 删除SceneBind列表
         *
         * @param scene
         * @param sceneBindList
         */
        void deleteSceneBindList(Scene scene, List<SceneBind> sceneBindList);
    }

    interface ManualSceneView extends BaseView {
        /**
         * Callback for ManualScenePresenter.getSceneDetail(sceneId), delivering the scene's binds
         * as SceneBindBean items.
         */
        void getSceneDetail(List<SceneBindBean> sceneBindList);

        /**
         * Lets the presenter read the name the user entered, since addManualScene and
         * addManualSceneBind take no name argument.
         */
        String getSceneName();

        /**
         * 添加手动场景成功
         */
        void updateSceneSuccess(String sceneName);

        /**
         * 添加手动场景部分失败
         */
        void partSuccess();

        /**
         * Both failure callbacks take ListItem lists, the form built by getBindFailListItem.
         * showDialog also carries a message.
         */
        void updateFail(List<ListItem> failList);

        void showDialog(String msg, List<ListItem> failItemList);
    }

    /**
     * 一键式
     */
    interface AutoSceneView {

        void showEffectiveTime(String effectiveTime);

        /**
         * Two separate condition lists are shown: trigger conditions here and "and" conditions in
         * showAndTriggerConditionList. Each list has its own click callback.
         */
        void showTriggerConditionList(List<LinkageConditionBean> conditionList);

        void conditionItemClick(LinkageConditionBean linkageCondition);

        void showAndTriggerConditionList(List<LinkageConditionBean> linkageConditionBeanList);

        void andConditionItemClick(LinkageConditionBean linkageCondition);

        void showActionList(List<LinkageOutputBean> actionList);

        /**
         * The position of the tapped row is passed along with the output, unlike the condition
         * click callbacks.
         */
        void actionItemClick(LinkageOutputBean linkageOutput, int position);

        /**
         * 保存一键式成功（实际是添加联动）
         */
        void addAutoSceneSuccess();

        /**
         * 点击保存
         */
        void saveAutoScene();

        /**
         * 删除一键式成功
         */
        void deleteSceneSuccess();

        String getSceneName();
    }

    /**
     * 个性化输出
     */
    interface IndividuationLinkageView {

        /**
         * Conditions are shown as IndividuationCondition, but a click reports the underlying
         * LinkageCondition.
         */
        void showTriggerConditionList(List<IndividuationCondition> conditionList);

        void conditionItemClick(LinkageCondition linkageCondition);

        void showActionList(List<LinkageOutputBean> actionList);

        void actionItemClick(LinkageOutputBean linkageOutput, int position);

        /**
         * 保存个性化输出成功（实际是添加联动）
         */
        void addAutoSceneSuccess();

        /**
         * 点击保存
         */
        void saveAutoScene();

        /**
         * 删除成功
         */
        void deleteSceneSuccess();

    }

    interface IndividuationPresenter {
        void getLinkageDetail(String linkageId);

        /**
         * Returns the IndividuationCondition built from the given LinkageCondition, the type the
         * view's condition list uses.
         */
        IndividuationCondition addIndividuationCondition(LinkageCondition linkageCondition);

        void removeIndividuationCondition(IndividuationCondition linkageCondition);

        void addIndividuation(Device individuationDevice);

        void removeAction(LinkageOutputBean linkageOutput);

        void modifyLinkageScene(Linkage linkage);

        void deleteLinkage(String linkageId);

        void onDestroy();
    }

    /**
     * Has no onDestroy and does not extend BaseContract.BasePresenter, unlike
     * IndividuationPresenter.
     */
    interface AutoScenePresenter {
        void getLinkageDetail(String linkageId);

        void removeLinkageCondition(LinkageConditionBean linkageCondition);

        /**
         * Takes no arguments, so the presenter must already hold the linkage being built.
         */
        void addLinkageScene();

        void removeAction(LinkageOutputBean linkageOutput);

        void modifyLinkageScene(Linkage linkage);

        void deleteLinkage(String linkageId);
    }

    interface TabAutoSceneView extends BaseView {
        void getAutoSceneList(List<AutoScene> autoSceneList);

        void deleteSuccess();
    }

    interface TabAutoPresenter extends BaseContract.BasePresenter {
        void getAutoSceneList();

        void deleteLinkage(String linkageId);

        /**
         * Switches the linkage given by id on or off according to isActive.
         */
        void activeLinkage(String linkageId, boolean isActive);
    }

    /**
     * description：联动场景短信界面
     */
    interface LinkSceneView extends BaseView {

    }

    /**
     * description：联动场景短信业务接口
     */
    interface LinkScenePresenter {
        /**
         * 绑定设备和场景
         *
         * @param deviceId   设备ID
         * @param sceneId    场景ID or 联动ID
         * @param sceneName  场景名字
         * @param deviceType
         * @param cmdCode
         */
        void bindDeviceScene(String mUid, String deviceId, String sceneId,
                             String sceneName, String deviceType, String cmdCode, String value, String delayTime, String roomId);

        /**
         * 获取手动场景列表
         */
        void getManualSceneList(String mUid);

        /**
         * LinkScenePresenter has no base presenter, so teardown is declared here.
         */
        void onDestroy();
    }


}
