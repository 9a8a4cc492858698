/*
 * Drives the add and edit screen for an automatic linkage scene. It loads an existing linkage's
 * conditions and actions into the LinkageHelper singleton, then shows them on the fragment. The
 * helper's condition and output bean maps hold the shared editing state; each bean carries an edit
 * type (add, edit or delete). The remove methods change that state, and the submit methods turn it
 * into server calls. New linkages send only add-type beans, while modifications split beans by
 * edit type into add, edit and remove lists.
 */
package com.jalnedex.smart.modules.scene.presenter;

import android.text.TextUtils;

import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.api.listener.AddLinkageListener;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.add.AddAutoSceneFragment;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.modules.scene.model.LinkageOutputBean;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoScenePresenterImpl extends SingleBasePresenter<AddAutoSceneFragment> implements SceneContact.AutoScenePresenter {

    private static final String TAG = "AutoScenePresenterImpl";
    /**
     * Typed reference to the fragment, kept so the presenter can call screen-specific methods; the
     * callbacks test the inherited mView for null before using it.
     */
    private AddAutoSceneFragment mIView;

    public AutoScenePresenterImpl(AddAutoSceneFragment view) {
        this.mIView = view;
    }

    @Override
    public void getLinkageDetail(String linkageId) {
        try {
            // Both init calls must run before the getters below, because those getters read the
            // lists and maps that these calls fill for this linkage id.
            LinkageHelper.getInstance().initLinkageOutputBean(linkageId);
            LinkageHelper.getInstance().initLinkageConditionList(linkageId);

            // List 0 feeds the first trigger list and list 1 the "and" trigger list, so swapping
            // the indexes would swap the two sections on screen.
            List<LinkageConditionBean> orConditionBeanList = LinkageHelper.getInstance().getLinkageConditionBeanList(0);
            List<LinkageConditionBean> andConditionBeanList = LinkageHelper.getInstance().getLinkageConditionBeanList(1);
            List<LinkageOutputBean> linkageOutputBeanList = LinkageHelper.getInstance().getLinkageOutputBeanList();
            //UI主界面未销毁时才更新UI
            if (mView != null) {
                mIView.showTriggerConditionList(orConditionBeanList);
                mIView.showAndTriggerConditionList(andConditionBeanList);
                mIView.showActionList(linkageOutputBeanList);

                // Effective time is stored in the condition map under the EffectiveTime key name,
                // not under a device id.
                LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().getConditionBeanMap().get(LinkageConditionBean.ConditionKeyId.EffectiveTime.toString());
                if (linkageConditionBean == null) {
                    //没有生效时间时使用默认生效时间
                    List<LinkageCondition> defaultTimeLinkageConditions = SceneLinkageTool.getDefaultTimeLinkageConditions();
                    linkageConditionBean = LinkageHelper.getInstance().addConditionBean(defaultTimeLinkageConditions);
                }
                // At this point linkageConditionBean is never null: it is either the stored bean
                // or the one built from the default conditions.
                List<LinkageCondition> linkageConditionList = linkageConditionBean.getConditionList();

                String effectiveTimeName = LinkageHelper.getInstance().getEffectiveTimeName(mIView.getContext(), linkageConditionList);
                mIView.showEffectiveTime(effectiveTimeName);
            }
        } catch (Exception e) {
            // Any failure while loading or showing is only printed, so the screen may be left
            // partly filled.
            e.printStackTrace();
        }

    }


    @Override
    public void addLinkageScene() {
        // A blank name stops here with a toast, before the loading indicator is shown.
        if (TextUtils.isEmpty(mIView.getSceneName())) {
            mIView.showEmptyToast("请输入联动场景名称");
            return;
        }
        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        // Without a current family nothing is sent and no feedback is given; the loading indicator
        // has not been started yet.
        if (currentFamily == null) {
            return;
        }
        mIView.showLoading();

        List<LinkageCondition> linkageConditionList = new ArrayList<LinkageCondition>();
        Map<String, LinkageConditionBean> conditionBeanMap = LinkageHelper.getInstance().getConditionBeanMap();
        for (Map.Entry<String, LinkageConditionBean> entry : conditionBeanMap.entrySet()) {
            LinkageConditionBean value = entry.getValue();
            // Only add-type beans are collected; a bean whose condition list holds several
            // conditions contributes all of them.
            if (value.getEditType() == LinkageConditionBean.EditType.add) {
                List<LinkageCondition> conditionList = value.getConditionList();
                linkageConditionList.addAll(conditionList);
            }
        }

        List<LinkageOutput> linkageOutputList = new ArrayList<LinkageOutput>();
        Map<String, LinkageOutputBean> outputBeanMap = LinkageHelper.getInstance().getOutputBeanMap();
        for (Map.Entry<String, LinkageOutputBean> entry : outputBeanMap.entrySet()) {
            LinkageOutputBean value = entry.getValue();
            // Each output bean contributes exactly one LinkageOutput, unlike condition beans,
            // which can contribute several.
            if (value.getEditType() == LinkageOutputBean.EditType.add) {
                LinkageOutput linkageOutput = value.getLinkageOutput();
                linkageOutputList.add(linkageOutput);
            }
        }

        // The relation argument is always "or" here, whatever mix of trigger conditions was
        // collected.
        SmartSceneApi.addLinkageTask(UserCache.getCurrentUserName(mIView.getContext()), currentFamily.getFamilyId(), mIView.getSceneName(), "or", linkageConditionList, linkageOutputList, new BaseResultListener.DataListListener() {


            @Override
            public void onResultReturn(BaseEvent baseEvent, Object[] datas) {
                if (mView == null) {
                    return;
                }
                mIView.hideLoading();
                if (baseEvent.isSuccess()) {
                    // The success toast goes through mView, while the remaining calls go through
                    // mIView.
                    mView.showEmptyToast(mView.getContext().getString(R.string.addSuccess), CustomerToast.ToastType.Success);
                    mIView.addAutoSceneSuccess();
                } else {
                    // The error code is shown first, so for result 71 the user sees it and the
                    // screen still takes the success path.
                    mIView.showErrorCode(baseEvent.getResult());
                    if (baseEvent.getResult() == 71) {
                        //结果码71时也按成功处理
                        mIView.addAutoSceneSuccess();
                    }
                }
            }

        });
    }


    @Override
    public void modifyLinkageScene(Linkage linkage) {
        // The loading indicator starts before any list is built, and only the server callback
        // hides it again.
        mView.showLoading();

        List<LinkageCondition> addConditionList = new ArrayList<LinkageCondition>();
        List<LinkageCondition> editConditionList = new ArrayList<LinkageCondition>();
        List<LinkageCondition> removeConditionList = new ArrayList<LinkageCondition>();
        Map<String, LinkageConditionBean> conditionBeanMap = LinkageHelper.getInstance().getConditionBeanMap();
        for (Map.Entry<String, LinkageConditionBean> entry : conditionBeanMap.entrySet()) {
            LinkageConditionBean value = entry.getValue();
            // Beans are sorted by edit type into three buckets, and a bean whose type matches none
            // of the three cases is left out of the request.
            switch (value.getEditType()) {
                case add:
                    List<LinkageCondition> conditionList = value.getConditionList();
                    addConditionList.addAll(conditionList);
                    break;
                case edit:
                    List<LinkageCondition> conditionList1 = value.getConditionList();
                    editConditionList.addAll(conditionList1);
                    break;
                case delete:
                    List<LinkageCondition> conditionList2 = value.getConditionList();
                    removeConditionList.addAll(conditionList2);
                    break;
            }
        }

        List<LinkageOutput> addOutputList = new ArrayList<LinkageOutput>();
        List<LinkageOutput> editOutputList = new ArrayList<LinkageOutput>();
        List<LinkageOutput> removeOutputList = new ArrayList<LinkageOutput>();
        Map<String, LinkageOutputBean> outputBeanMap = LinkageHelper.getInstance().getOutputBeanMap();
        for (Map.Entry<String, LinkageOutputBean> entry : outputBeanMap.entrySet()) {
            LinkageOutputBean value = entry.getValue();
            switch (value.getEditType()) {
                case add:
                    LinkageOutput linkageOutput2 = value.getLinkageOutput();
                    addOutputList.add(linkageOutput2);
                    break;
                case edit:
                    LinkageOutput linkageOutput1 = value.getLinkageOutput();
                    editOutputList.add(linkageOutput1);
                    break;
                case delete:
                    LinkageOutput linkageOutput = value.getLinkageOutput();
                    removeOutputList.add(linkageOutput);
                    break;
            }
        }

        // The linkage object is passed as received, with the fragment's current name and the six
        // lists built above; their order in the call must match the API's parameter order.
        SmartSceneApi.setLinkageTask(linkage, mIView.getSceneName(), addConditionList, addOutputList, editConditionList, editOutputList, removeConditionList, removeOutputList, new AddLinkageListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent, String s, String s1, List<LinkageCondition> list, List<LinkageOutput> list1, List<LinkageCondition> list2, List<LinkageOutput> list3, List<String> list4, List<String> list5) {
                if (mView == null) {
                    return;
                }
                mIView.hideLoading();
                if (baseEvent.isSuccess()) {
                    mView.showEmptyToast(mView.getContext().getString(R.string.modifySuccess), CustomerToast.ToastType.Success);
                    // A successful modify reports through the same addAutoSceneSuccess path as an
                    // add.
                    mIView.addAutoSceneSuccess();

                } else {
                    mIView.showErrorCode(baseEvent.getResult());
                    if (baseEvent.getResult() == 71) {
                        //结果码71时也按成功处理
                        mIView.addAutoSceneSuccess();
                    }
                }

            }
        });
    }


    @Override
    public void removeLinkageCondition(LinkageConditionBean conditionBean) {
        LinkageConditionBean.LinkageTypeName typeName = conditionBean.getTypeName();
        // Only the first condition of the bean decides the key and the relation, so the condition
        // list must not be empty.
        LinkageCondition linkageCondition = conditionBean.getConditionList().get(0);
        if (conditionBean.getEditType() == LinkageConditionBean.EditType.edit) {
            //已存在的条件只标记为删除,提交时再处理
            conditionBean.setEditType(LinkageConditionBean.EditType.delete);
        } else {
            // Beans that are not edit-type are dropped from the map at once, so they never reach a
            // later submit; the key depends on the condition type.
            switch (typeName) {
                case Device:
                    // Device conditions are keyed by their device id.
                    LinkageHelper.getInstance().getConditionBeanMap().remove(linkageCondition.getDeviceId());
                    String deviceId = linkageCondition.getDeviceId();
                    // An "or" relation releases the device from the trigger selection, and any
                    // other relation releases it from the limit-condition selection.
                    if (linkageCondition.getConditionRelation().equals("or")) {
                        SelectDataHelper.getInstance().removeConditionDevice(deviceId);
                    } else {
                        SelectDataHelper.getInstance().removeLimitConditionDevice(deviceId);
                    }
                    break;
                case Timer:
                    LinkageHelper.getInstance().getConditionBeanMap().remove(LinkageConditionBean.ConditionKeyId.Timer.toString());
                    break;
                case SunRise:
                    // Sun conditions share one type name: value 11 removes the SunRise entry,
                    // value 12 removes the SunSet entry, and any other value leaves the map
                    // unchanged.
                    int conditionValue = linkageCondition.getCondition();
                    if (conditionValue == 11) {
                        LinkageHelper.getInstance().getConditionBeanMap().remove(LinkageConditionBean.ConditionKeyId.SunRise.toString());
                    } else if (conditionValue == 12) {
                        LinkageHelper.getInstance().getConditionBeanMap().remove(LinkageConditionBean.ConditionKeyId.SunSet.toString());
                    }
                    break;
            }
        }
    }

    @Override
    public void removeAction(LinkageOutputBean outputBean) {
        // Outputs are keyed by action name for notifications and by device id for every other
        // type; both branches below use the same keys.
        EnumConstants.ActionTaskType type = outputBean.getType();
        LinkageOutput linkageOutput = outputBean.getLinkageOutput();
        String deviceId = linkageOutput.getDeviceId();
        // An edit-type output is the saved action, so it is looked up again in the map and marked
        // for deletion instead of being removed; this keeps it in the remove list that
        // modifyLinkageScene builds.
        if (outputBean.getEditType() == LinkageOutputBean.EditType.edit) {
            if (type == EnumConstants.ActionTaskType.notification) {
                LinkageOutputBean linkageOutputBean = LinkageHelper.getInstance().getOutputBeanMap().get(linkageOutput.getActionName());
                linkageOutputBean.setEditType(LinkageOutputBean.EditType.delete);
            } else {
                LinkageOutputBean linkageOutputBean = LinkageHelper.getInstance().getOutputBeanMap().get(deviceId);
                linkageOutputBean.setEditType(LinkageOutputBean.EditType.delete);
            }
        } else {
            if (type == EnumConstants.ActionTaskType.notification) {
                LinkageHelper.getInstance().getOutputBeanMap().remove(linkageOutput.getActionName());
            } else {
                LinkageHelper.getInstance().getOutputBeanMap().remove(deviceId);
            }
        }

        // Whether the bean was marked or removed, the selection helper is updated by type: device
        // and voice both release the device id, scene and linkage release the same id through
        // their own calls, and notification changes nothing here.
        switch (type) {
            case device:
                SelectDataHelper.getInstance().removeActionDevice(deviceId);
                break;
            case voice:
                SelectDataHelper.getInstance().removeActionDevice(deviceId);
                break;
            case scene:
                SelectDataHelper.getInstance().removeScene(deviceId);
                break;
            case linkage:
                SelectDataHelper.getInstance().removeLinkage(deviceId);
                break;
        }
    }

    @Override
    public void deleteLinkage(String id) {
        // Deleting is sent straight to the server by id, with no check on the local bean maps.
        mIView.showLoading();
        SmartSceneApi.deleteLinkageTask(UserCache.getCurrentUserName(mIView.getContext()), id, new BaseResultListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (mView == null) {
                    return;
                }
                mIView.hideLoading();
                if (baseEvent.isSuccess()) {
                    mIView.deleteSceneSuccess();
                } else {
                    // Unlike add and modify, no result code is treated as success, so
                    // deleteSceneSuccess runs only when the event reports success.
                    mIView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }
}
