/*
 * Turns the current family's manual scenes into ManualScene rows, each with up to seven icons
 * drawn from its scene binds. It also executes and deletes scenes through SmartSceneApi, reporting
 * results as toasts or error codes. The presenter keeps its own fragment reference in mIView,
 * cleared in onDestroy so late callbacks return early, and also uses the base class's mView for
 * stopping the refresh and for a string lookup. A successful delete rebuilds the list through
 * getManualSceneList.
 */
package com.jalnedex.smart.modules.scene.presenter;

import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.ManualScene;
import com.jalnedex.smart.modules.scene.model.SceneIconBean;
import com.jalnedex.smart.modules.scene.view.TabManualSceneFragment;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;

public class TabManualScenePresenter extends SingleBasePresenter<TabManualSceneFragment> implements SceneContact.TabManualScenePresenter {

    /**
     * Set by the constructor and nulled in onDestroy; the callbacks below test it before touching
     * the view.
     */
    private TabManualSceneFragment mIView;

    public TabManualScenePresenter(TabManualSceneFragment iView) {
        mIView = iView;
    }

    @Override
    public void getManualSceneList() {
        SceneDao sceneDao = new SceneDao();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family==null){
            return;
        }
        List<Scene> sceneList = sceneDao.selScenes(family.getFamilyId(), true);
        SceneBindDao sceneBindDao = new SceneBindDao();
        List<ManualScene> manualSceneList = new ArrayList<>();
        for (Scene scene : sceneList) {
            // Scenes with onOffFlag 3, 4 or 5 are skipped, the same rule the scene selection list
            // applies.
            if (scene.getOnOffFlag() == 3 || scene.getOnOffFlag() == 4 || scene.getOnOffFlag() == 5) {
                continue;
            }
            ManualScene manualScene = new ManualScene();
            manualScene.setScene(scene);

            List<SceneIconBean> iconList = new ArrayList<>();
            List<SceneBind> sceneBindList = sceneBindDao.selSceneBindsByScene(scene.getSceneNo());
            for (int i = 0; i < sceneBindList.size(); i++) {
                SceneBind sceneBind = sceneBindList.get(i);
                EnumConstants.ActionTaskType actionTaskType = ActionTool.getActionTaskType(sceneBind);

                SceneIconBean sceneIconBean = new SceneIconBean();
                // Example: with 9 binds, indexes 0 to 5 get action icons and index 6 gets "more",
                // giving 7 icons; with exactly 7 binds all seven are drawn.
                if (sceneBindList.size() > 7 && i == 6) {
                    sceneIconBean.setIconId(R.drawable.icon_scene_more);
                    sceneIconBean.setType(SceneIconBean.IconType.more);
                    iconList.add(sceneIconBean);
                    break;
                }
                sceneIconBean.setType(SceneIconBean.IconType.action);
                // Task types not listed leave the icon id unset while the type is still action.
                switch (actionTaskType) {
                    case device:
                        sceneIconBean.setIconId(DeviceTool.getDeviceIcon(DeviceDao.getInstance().getDevice(sceneBind.getDeviceId())));
                        break;
                    case scene:
                        sceneIconBean.setIconId(R.drawable.icon_scene_task);
                        break;
                    case linkage:
                        sceneIconBean.setIconId(R.drawable.icon_scene_task);
                        break;
                    case notification:
                        sceneIconBean.setIconId(R.drawable.icon_message_notification_tip);
                        break;
                    case security:
                        sceneIconBean.setIconId(R.drawable.icon_scene_task);
                        break;
                    case voice:
                        sceneIconBean.setIconId(com.symevel.business.R.drawable.icon_device_voice_panel);
                        break;
                }
                iconList.add(sceneIconBean);
            }

            manualScene.setSceneIconBeanList(iconList);
            manualSceneList.add(manualScene);
        }

        // The list is delivered and the refresh stopped only while the fragment reference is still
        // set.
        if (mIView != null) {
            mIView.getManualSceneList(manualSceneList);
            mView.stopRefresh();
        }
    }

    @Override
    public void executeScene(Scene scene) {
        // The result becomes a success toast or an error code, and is ignored if the presenter was
        // destroyed first.
        SmartSceneApi.controlScene(UserCache.getCurrentUserName(mIView.getContext()), scene.getSceneNo(), new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (mIView == null) return;
                if (baseEvent.isSuccess()) {
                    mIView.showEmptyToast("控制成功", CustomerToast.ToastType.Success);
                } else {
                    mIView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void deleteScene(final Scene scene) {
        String userName = UserCache.getCurrentUserName(mIView.getContext());
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family==null){
            return;
        }
        // Loading is shown only after the family check passes, so the early return above leaves no
        // spinner behind.
        mIView.showLoading();

        SmartSceneApi.deleteScene(userName, family.getFamilyId(), scene.getSceneNo(), (int) scene.getUpdateTime(), new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (mIView == null) return;
                mIView.hideLoading();
                if (baseEvent.isSuccess()) {
                    mIView.showEmptyToast(mView.getString(R.string.deleteSuccess), CustomerToast.ToastType.Success);
                    // On success the whole list is rebuilt from the DAOs instead of removing the
                    // one row.
                    getManualSceneList();
                } else {
                    mIView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes pending callbacks return early instead of updating a
        // destroyed fragment.
        mIView = null;
    }
}
