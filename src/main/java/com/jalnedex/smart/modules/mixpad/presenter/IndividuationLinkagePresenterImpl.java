/*
 * Presenter for a fragment that creates, edits and deletes a linkage attached to a device. Trigger
 * conditions and actions are staged in memory, each tagged with an edit type (add, edit or
 * delete), and are sent to SmartSceneApi only when the user saves. Conditions are held in
 * conditionMap, keyed by authorized id. Actions live in the shared LinkageHelper output map, so
 * getLinkageDetail should run before an existing linkage is edited, to seed both stores.
 * addIndividuation sends only add-tagged entries for a new linkage, while modifyLinkageScene
 * splits every entry into add, edit and delete lists for an update.
 */
package com.jalnedex.smart.modules.mixpad.presenter;

import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.api.listener.AddLinkageListener;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mixpad.model.IndividuationCondition;
import com.jalnedex.smart.modules.mixpad.view.AddIndividuationLinkageFragment;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.LinkageOutputBean;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndividuationLinkagePresenterImpl extends SingleBasePresenter<AddIndividuationLinkageFragment> implements SceneContact.IndividuationPresenter {

    private AddIndividuationLinkageFragment mIView;
    /**
     * Staged trigger conditions keyed by authorized id, so a second condition with the same id
     * replaces the first. Entries loaded from storage are tagged edit, newly picked ones add, and
     * removed loaded ones delete.
     */
    private Map<String, IndividuationCondition> conditionMap;

    public IndividuationLinkagePresenterImpl(AddIndividuationLinkageFragment mIView) {
        this.mIView = mIView;
        conditionMap = new HashMap<>();
    }

    /**
     * Loads the stored linkage into both staging stores. LinkageHelper builds the action beans
     * itself, while each stored condition is wrapped as an edit entry, so a later save treats it
     * as existing rather than new. Any exception is only printed, which can leave one or both
     * lists unshown in the view.
     */
    @Override
    public void getLinkageDetail(String linkageId) {
        try {
            LinkageHelper.getInstance().initLinkageOutputBean(linkageId);
            List<LinkageCondition> conditions = LinkageConditionDao.getInstance().selLinkageConditionsByLinkageId(linkageId);
            List<IndividuationCondition> list = new ArrayList<>();
            for (LinkageCondition condition : conditions) {
                IndividuationCondition individuationCondition = new IndividuationCondition();
                individuationCondition.setEditType(LinkageOutputBean.EditType.edit);
                individuationCondition.setCondition(condition);
                list.add(individuationCondition);
                // The authorized-id key is what lets removeIndividuationCondition and
                // addIndividuationCondition find and replace this entry later.
                conditionMap.put(condition.getAuthorizedId(), individuationCondition);
            }
            mIView.showTriggerConditionList(list);


            List<LinkageOutputBean> outList = LinkageHelper.getInstance().getLinkageOutputBeanList();
      mIView.showActionList(outList);




        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new linkage for the device from the add-tagged conditions and actions only; edit
     * and delete entries are ignored because nothing exists on the server yet. When there is no
     * current family it returns silently, without showing loading.
     */
    @Override
    public void addIndividuation(Device device) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family == null) {
            return;
        }
        mIView.showLoading();
        List<LinkageCondition> conditionList = new ArrayList<>();
        for (Map.Entry<String, IndividuationCondition> entry : conditionMap.entrySet()) {
            IndividuationCondition condition = entry.getValue();
            if (condition.getEditType() == LinkageOutputBean.EditType.add) {
                conditionList.add(condition.getCondition());
            }
        }
        List<LinkageOutput> outputList = new ArrayList<>();
        // Actions come from the LinkageHelper singleton rather than from this presenter, so
        // whatever that map holds at save time is what gets sent.
        for (Map.Entry<String, LinkageOutputBean> entry : LinkageHelper.getInstance().getOutputBeanMap().entrySet()) {
            LinkageOutputBean bean = entry.getValue();
            if (bean.getEditType() == LinkageOutputBean.EditType.add) {
                outputList.add(bean.getLinkageOutput());
            }
        }
        String userName = UserCache.getCurrentUserName(mIView.getContext());
        LogUtils.e(IndividuationLinkagePresenterImpl.class.getSimpleName(),GsonUtils.toJsonString(outputList));


    // The listener hides loading on every result. On success it shows a toast and calls
    // addAutoSceneSuccess; on failure it passes the result code to showErrorCode.
    SmartSceneApi.addLinkageTask(userName, family.getFamilyId(), "", device.getUid(), 2, 0, "or", conditionList, outputList, new BaseResultListener.DataListListener() {
      @Override
      public void onResultReturn(BaseEvent event, Object[] data) {
        mIView.hideLoading();
        if (event.isSuccess()) {
          mView.showEmptyToast("\u6dfb\u52a0\u8bed\u97f3\u573a\u666f\u6210\u529f", CustomerToast.ToastType.Success);
          mIView.addAutoSceneSuccess();
        } else {
          mIView.showErrorCode(event.getResult());
        }
      }
    });
    }

    /**
     * Sorts each staged condition and action into add, edit or delete lists by its edit type and
     * sends all six lists in one setLinkageTask call for the given linkage. Loaded entries the
     * user never touched are still sent, in the edit lists.
     */
    @Override
    public void modifyLinkageScene(Linkage linkage) {
        List<LinkageCondition> addCondition = new ArrayList<>();
        List<LinkageCondition> editCondition = new ArrayList<>();
        List<LinkageCondition> deleteCondition = new ArrayList<>();
        for (Map.Entry<String, IndividuationCondition> entry : conditionMap.entrySet()) {
            IndividuationCondition individuationCondition = entry.getValue();
            switch (individuationCondition.getEditType()) {
                case add:
                    addCondition.add(individuationCondition.getCondition());
                    break;
                case edit:
                    editCondition.add(individuationCondition.getCondition());
                    break;
                case delete:
                    deleteCondition.add(individuationCondition.getCondition());
                    break;
            }
        }
        List<LinkageOutput> addOutput = new ArrayList<>();
        List<LinkageOutput> editOutput = new ArrayList<>();
        List<LinkageOutput> deleteOutput = new ArrayList<>();
        for (Map.Entry<String, LinkageOutputBean> entry : LinkageHelper.getInstance().getOutputBeanMap().entrySet()) {
            LinkageOutputBean bean = entry.getValue();
            switch (bean.getEditType()) {
                case add:
                    addOutput.add(bean.getLinkageOutput());
                    break;
                case edit:
                    editOutput.add(bean.getLinkageOutput());
                    break;
                case delete:
                    deleteOutput.add(bean.getLinkageOutput());
                    break;
            }
        }
      LogUtils.e(IndividuationLinkagePresenterImpl.class.getSimpleName(),GsonUtils.toJsonString(editOutput));
        SmartSceneApi.setLinkageTask(linkage, null, addCondition, addOutput, editCondition, editOutput, deleteCondition, deleteOutput, new AddLinkageListener() {
            @Override
            public void onResultReturn(BaseEvent event, String linkageId, String linkageName, List<LinkageCondition> conditions, List<LinkageOutput> listOutputs, List<LinkageCondition> listDeletedConditions, List<LinkageOutput> listDeletedOutputs, List<String> listFailedConditionUpdateId, List<String> listFailedOutputUpdateId) {
                mIView.hideLoading();
                if (event.isSuccess()) {
                    mView.showEmptyToast("\u4fee\u6539\u8bed\u97f3\u573a\u666f\u6210\u529f", CustomerToast.ToastType.Success);
                    mIView.addAutoSceneSuccess();
                } else {
                    mIView.showErrorCode(event.getResult());
                }
            }
        });
    }

    /**
     * A condition loaded from storage (tagged edit) is kept and retagged delete so the save can
     * remove it on the server. Any other entry, such as one added in this session that was never
     * saved, is simply dropped from the map. Calling this again on an entry already tagged delete
     * also takes the else branch and drops it, so no delete is sent for it.
     */
    @Override
    public void removeIndividuationCondition(IndividuationCondition condition) {
        if (condition.getEditType() == LinkageOutputBean.EditType.edit) {
            condition.setEditType(LinkageOutputBean.EditType.delete);
            conditionMap.put(condition.getCondition().getAuthorizedId(),condition);
        } else {
            conditionMap.remove(condition.getCondition().getAuthorizedId());
        }
    }

    /**
     * Applies the same rule as removeIndividuationCondition to actions in the LinkageHelper output
     * map: edit beans become delete, and others are removed by device id. The matching selection
     * in SelectDataHelper is then cleared according to the action type. Voice and device actions
     * both clear an action device, while security clears the security task property and does not
     * use the uid.
     */
    @Override
    public void removeAction(LinkageOutputBean bean) {
      EnumConstants.ActionTaskType selectType = bean.getType();

      if (bean.getEditType() == LinkageOutputBean.EditType.edit) {
        bean.setEditType(LinkageOutputBean.EditType.delete);
      } else {
        LinkageHelper.getInstance().getOutputBeanMap().remove(bean.getLinkageOutput().getDeviceId());
      }

      String uid = bean.getLinkageOutput().getDeviceId();
      switch (selectType) {
        case linkage:
          SelectDataHelper.getInstance().removeLinkage(uid);
          break;
        case device:
          SelectDataHelper.getInstance().removeActionDevice(uid);
          break;
        case scene:
          SelectDataHelper.getInstance().removeScene(uid);
          break;
        case voice:
          SelectDataHelper.getInstance().removeActionDevice(uid);
          break;
        case security:
          SelectDataHelper.getInstance().setSecurityTaskProperty(null);
          break;
      }
    }

    /**
     * Wraps a newly picked condition as an add entry. If an entry with the same authorized id
     * already exists, it is overwritten; this includes a loaded edit entry, which would then be
     * sent as an add instead.
     */
    @Override
    public IndividuationCondition addIndividuationCondition(LinkageCondition condition) {
        IndividuationCondition indCondition = new IndividuationCondition();
        indCondition.setEditType(LinkageOutputBean.EditType.add);
        indCondition.setCondition(condition);
        conditionMap.put(condition.getAuthorizedId(), indCondition);
        return indCondition;
    }

    /**
     * Empties the condition store and sets it to null when the view is destroyed, so any later
     * call that reads conditionMap would throw. The shared LinkageHelper action map is not touched
     * here.
     */
    @Override
    public void onDestroy() {
        conditionMap.clear();
        conditionMap = null;
    }

    /**
     * Deletes the linkage on the server for the current user, regardless of any staged edits. The
     * listener hides loading and then reports either success or the error code.
     */
    @Override
    public void deleteLinkage(String linkageId) {
        mIView.showLoading();
        SmartSceneApi.deleteLinkageTask(UserCache.getCurrentUserName(mIView.getContext()), linkageId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                mIView.hideLoading();
                if (event.isSuccess()) {
                    mIView.deleteSceneSuccess();
                } else {
                    mIView.showErrorCode(event.getResult());
                }
            }
        });
    }
}
