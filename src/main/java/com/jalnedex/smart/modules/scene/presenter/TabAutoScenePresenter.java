/*
 * Turns the current family's linkages into AutoScene rows, each with a short icon strip: condition
 * icons, one orientation marker, then output icons, with a "more" icon ending the strip when it
 * would grow too long. getAutoSceneList reads linkages, conditions and outputs from local DAOs and
 * hands the finished list to the fragment held in mView. activeLinkage and deleteLinkage send
 * requests through SmartSceneApi with the cached user name and report the outcome from their
 * callbacks.
 */
package com.jalnedex.smart.modules.scene.presenter;

import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.AutoScene;
import com.jalnedex.smart.modules.scene.model.SceneIconBean;
import com.jalnedex.smart.modules.scene.view.TabAutoSceneFragment;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;

public class TabAutoScenePresenter extends SingleBasePresenter<TabAutoSceneFragment> implements SceneContact.TabAutoPresenter {

    @Override
    public void getAutoSceneList() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family == null) {
            return;
        }
        LinkageDao linkageDao = new LinkageDao();
        List<Linkage> linkageList = linkageDao.selAllLinkageByFamilyId(family.getFamilyId());
        // A null or empty result still delivers an empty list, so the view is told there are no
        // linkages instead of keeping old rows.
        if (linkageList == null || linkageList.size() == 0) {
            if (mView != null) {
                mView.getAutoSceneList(new ArrayList<>());
            }
            return;
        }

        List<AutoScene> autoSceneList = new ArrayList<>();
        for (int i = 0; i < linkageList.size(); i++) {
            Linkage linkage = linkageList.get(i);

            AutoScene autoScene = new AutoScene();
            autoScene.setLinkage(linkage);

            List<SceneIconBean> iconList = new ArrayList<>();

            // 1.条件
            List<LinkageCondition> conditions = LinkageConditionDao.getInstance().selDeviceConditionsByLinkageId(linkage.getLinkageId());
            List<LinkageOutput> outputs = new LinkageOutputDao().selLinkageOutputs(linkage.getLinkageId());
            // 图标过多时以“更多”图标收尾
            int conditionCount = conditions.size();
            int outputCount = outputs.size();
            // totalCount counts conditions, outputs and the single orientation marker; for example
            // 4 conditions and 3 outputs give 8.
            int totalCount = conditionCount + outputCount + 1;

            // Example: with 4 conditions and 3 outputs the total is 8 and outputs reach 3, so
            // conditions 0 and 1 get icons and index 2 adds "more" and stops, leaving 3 icons
            // before the marker.
            for (int j = 0; j < conditions.size(); j++) {
                SceneIconBean sceneIconBean = new SceneIconBean();
                // This tests the condition index j, so it fires at the third condition of any
                // linkage, and only when the total is over 7 with at least 3 outputs.
                if (totalCount > 7 && outputCount >= 3 && j == 2) {
                    sceneIconBean.setType(SceneIconBean.IconType.more);
                    iconList.add(sceneIconBean);
                    break;
                }

                int linkageType = conditions.get(j).getLinkageType();
                // A linkageType outside the listed cases leaves the icon id unset, and the bean is
                // still added below; type 0 looks up the condition's device by id for its icon.
                switch (linkageType) {
                    case 7:
                        sceneIconBean.setIconId(R.drawable.icon_memeber);
                        break;
                    case 0:
                        sceneIconBean.setIconId(DeviceTool.getDeviceIcon(DeviceDao.getInstance().getDevice(conditions.get(j).getDeviceId())));
                        break;
                    case 4:
                        sceneIconBean.setIconId(R.drawable.icon_scene_timer);
                        break;
                    case 8:
                        sceneIconBean.setIconId(com.symevel.business.R.drawable.icon_device_voice_panel);
                        break;
                    case 10:
                        sceneIconBean.setIconId(R.drawable.icon_weather_sun);
                        break;
                    case 9:
                        sceneIconBean.setIconId(R.drawable.icon_scene_timer);
                        break;
                }
                iconList.add(sceneIconBean);
            }
            //方向
            SceneIconBean sceneIconBean = new SceneIconBean();
            sceneIconBean.setType(SceneIconBean.IconType.orientation);
            iconList.add(sceneIconBean);
            // 2.执行动作
            for (int j = 0; j < outputCount; j++) {
                SceneIconBean outputIconBean = new SceneIconBean();
                // Once the strip holds exactly 6 icons and more than 2 outputs remain, "more" ends
                // it. Example: 2 conditions plus the marker make 3 icons; with 6 outputs, outputs
                // 0 to 2 bring it to 6, and at j=3 three remain, so "more" is the seventh icon.
                // With 5 outputs only 2 remain at j=3, so both are drawn and the strip reaches 8.
                // A strip already past 6 after the conditions gets no output cap.
                if (iconList.size() == 6 && (outputCount - j) > 2) {
                    outputIconBean.setType(SceneIconBean.IconType.more);
                    iconList.add(outputIconBean);
                    break;
                }

                LinkageOutput output = outputs.get(j);
                EnumConstants.ActionTaskType actionTaskType = ActionTool.getActionTaskType(output);
                // Task types not listed leave the icon id unset; the bean is still added.
                switch (actionTaskType) {
                    case linkage:
                        outputIconBean.setIconId(R.drawable.icon_scene_task);
                        break;
                    case scene:
                        outputIconBean.setIconId(R.drawable.icon_scene_task);
                        break;
                    case device:
                        DeviceDao deviceDao = DeviceDao.getInstance();
                        outputIconBean.setIconId(DeviceTool.getDeviceIcon(deviceDao.getDevice(output.getDeviceId())));
                        break;
                    case voice:
                        outputIconBean.setIconId(com.symevel.business.R.drawable.icon_device_voice_panel);
                        break;
                    case notification:
                        outputIconBean.setIconId(R.drawable.icon_message_notification_tip);
                        break;
                    case security:
                        outputIconBean.setIconId(R.drawable.icon_scene_task);
                        break;
                }
                iconList.add(outputIconBean);
            }

            autoScene.setSceneIconBeanList(iconList);

            autoSceneList.add(autoScene);
        }

        if (mView != null) {
            mView.getAutoSceneList(autoSceneList);
        }
    }

    @Override
    public void activeLinkage(String linkageId, final boolean isActive){
        // isActive true is sent as 0 and false as 1, and the success toast text follows isActive.
        SmartSceneApi.activateLinkageTask(UserCache.getCurrentUserName(mView.getContext()), linkageId, isActive?0:1, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                // A result arriving after the view is gone is dropped.
                if (mView == null) return;
                if (baseEvent.isSuccess()) {
                    if (isActive){
                        mView.showEmptyToast("激活成功", CustomerToast.ToastType.Success);
                    }else {
                        mView.showEmptyToast("关闭成功", CustomerToast.ToastType.Success);
                    }
                }else{
                    mView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void deleteLinkage(String linkageId) {
        // Loading is shown before the request and hidden in the callback before either the success
        // or the error path.
        mView.showLoading();
        SmartSceneApi.deleteLinkageTask(UserCache.getCurrentUserName(mView.getContext()), linkageId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                mView.hideLoading();
                if (baseEvent.isSuccess()){
                    mView.deleteSuccess();
                }else{
                    mView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
