/*
 * Builds the screen that creates or edits a MixPad individuation linkage, with one list of trigger
 * conditions and one list of output actions, which the presenter saves or deletes. The arguments
 * carry an optional existing Linkage and the MixPad device. initTitle reads them, and
 * onViewCreated builds both lists and, when editing, asks the presenter for the linkage detail,
 * which returns through showTriggerConditionList and showActionList. mLinkage is set only in
 * initTitle, so that detail request happens only if initTitle has already run. Tapping a row or
 * footer opens a picker fragment in MixPadActivity. Its result comes back as a SelectDataEvent,
 * ConditionEvent or sticky TaskEvent, which either appends a row or edits the row whose index was
 * recorded on tap.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.AutoSceneEvent;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.ProductBean;
import com.jalnedex.smart.modules.mixpad.adapter.IndividuationItemAdapter;
import com.jalnedex.smart.modules.mixpad.model.IndividuationCondition;
import com.jalnedex.smart.modules.mixpad.presenter.IndividuationLinkagePresenterImpl;
import com.jalnedex.smart.modules.scene.adapter.LinkageOutputAdapter;
import com.jalnedex.smart.modules.scene.add.BooleanAttributeFragment;
import com.jalnedex.smart.modules.scene.add.DelayFragment;
import com.jalnedex.smart.modules.scene.add.SceneActionTypeFragment;
import com.jalnedex.smart.modules.scene.add.SelectMixPadVoiceAttributeFragment;
import com.jalnedex.smart.modules.scene.add.SelectSecurityFragment;
import com.jalnedex.smart.modules.scene.add.SetNotificationAttributeFragment;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.LinkageOutputBean;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.FullyLinearLayoutManager;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddIndividuationLinkageFragment extends BaseSingleFragment<IndividuationLinkagePresenterImpl> implements SceneContact.IndividuationLinkageView {
    /**
     * These four views are assigned by AddIndividuationLinkageFragment_ViewBinding and set back to
     * null when it unbinds.
     */
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_scene_tasks)
    RecyclerView itemsRv;
    @BindView(R.id.rv_scene_triggers)
    RecyclerView triggersRv;
    @BindView(R.id.btn_submit)
    Button button;

    /**
     * Null means a new linkage is being added; non-null means an existing one is being edited.
     * This choice sets the title, whether the delete button shows, and which presenter call
     * saveAutoScene makes.
     */
    private Linkage mLinkage;
    /**
     * Backs mActionAdapter. showActionList and onSelectDataEvent replace it with a new list, and
     * the add cases of onTaskEvent append to it. mActionSelectIndex is an index into whatever list
     * is current.
     */
    private List<LinkageOutputBean> mActionItemList;

    /**
     * mActionAdapter 执行设备适配器
     */
    private LinkageOutputAdapter mActionAdapter;

    /**
     * mTriggerAdapter 触发设备适配器
     */
    private IndividuationItemAdapter mTriggerAdapter;
    /**
     * Backs mTriggerAdapter and is replaced by showTriggerConditionList. mConditionSelectIndex
     * indexes into it.
     */
    private List<IndividuationCondition> mTriggerItemList;

    /**
     * Read from the "param" argument and passed on to every picker fragment and to
     * addIndividuation.
     */
    private Device mMixPad;
    //执行设备的选择index
    private int mActionSelectIndex = -1;
    //触发设备的选择index
    private int mConditionSelectIndex = -1;

    /**
     * Pass a null linkage to open the screen in add mode. Both objects are stored as Serializable,
     * and initTitle reads them back under the same two keys.
     */
    public static AddIndividuationLinkageFragment getInstance(Linkage linkage,Device mixPad) {
        AddIndividuationLinkageFragment fragment = new AddIndividuationLinkageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Linkage.class.getSimpleName(), linkage);
        bundle.putSerializable("param", mixPad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        initTaskRv();
        initTriggerRv();
        // Registration comes after both adapters and lists exist because EventBus delivers a
        // pending sticky TaskEvent during register, and onTaskEvent uses mActionItemList and
        // mActionAdapter at once.
        EventBus.getDefault().register(this);
        if (mLinkage != null) {
            mPresenter.getLinkageDetail(mLinkage.getLinkageId());
        }
    }

    /**
     * The adapter starts on an empty list. Rows are separated by 10dp, and a footer row acts as
     * the add button.
     */
    private void initTriggerRv() {
        mTriggerItemList = new ArrayList<>();
        mTriggerAdapter = new IndividuationItemAdapter(mTriggerItemList);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(false);
        triggersRv.setLayoutManager(manager);
        triggersRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(), 10.0f), 0));
        triggersRv.setAdapter(mTriggerAdapter);
        View footView = View.inflate(getActivity(), R.layout.layout_add_item, null);
        mTriggerAdapter.addFooterView(footView);

        ConstraintLayout layout = footView.findViewById(R.id.addLayout);
        layout.setOnClickListener(view -> {
            // Resetting to -1 makes the ConditionEvent coming back from the picker add a new
            // condition instead of overwriting the row tapped last. The picker gets a null
            // condition, meaning a new one.
            mConditionSelectIndex = -1;
            ((MixPadActivity) getActivity()).showHideFragment(SelectMixPadVoiceConditionFragment.getInstance(mMixPad, null));
        });
        // A tap on the row body records its position for updateConditionEvent and opens the picker
        // with that condition. The delete button tells the presenter first, then removes the row
        // from the adapter.
        mTriggerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            IndividuationCondition bean = mTriggerItemList.get(position);
            if (view.getId() == com.symevel.business.R.id.layout) {
                mConditionSelectIndex = position;
                conditionItemClick(bean.getCondition());
            } else if (view.getId() == R.id.btn_delete) {
                mPresenter.removeIndividuationCondition(bean );
                mTriggerAdapter.remove(position);
            }
        });
    }

    /**
     * Same pattern as the trigger list, with 20dp row spacing and a footer that opens the
     * action-type picker for a MixPad voice scene.
     */
    private void initTaskRv() {
        mActionItemList = new ArrayList<>();
        mActionAdapter = new LinkageOutputAdapter(mActionItemList);
        //init rv
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(false);
        itemsRv.setLayoutManager(manager);
        itemsRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(), 20.0f), 0));
        itemsRv.setAdapter(mActionAdapter);
        View footView = View.inflate(getActivity(), R.layout.layout_add_item, null);
        mActionAdapter.addFooterView(footView);
        ConstraintLayout layout = footView.findViewById(R.id.addLayout);
        layout.setOnClickListener(view -> {
            ((MixPadActivity) getActivity()).showHideFragment(SceneActionTypeFragment.getInstance(EnumConstants.SceneType.MixPadVoiceScene, mMixPad));
        });
        // taskIndex selects the output row and is kept for onTaskEvent's edit path. deviceIndex
        // selects which of that row's properties is edited.
        mActionAdapter.setListener(new LinkageOutputAdapter.OnLinkageOutputClickListener() {
            @Override
            public void onItemClick(int taskIndex, int deviceIndex) {
                mActionSelectIndex = taskIndex;
                LinkageOutputBean bean = mActionItemList.get(taskIndex);
                actionItemClick(bean, deviceIndex);
            }

            @Override
            public void onDelete(int taskIndex) {
                // The bean is read before remove so the presenter gets the object that is about to
                // leave the list.
                LinkageOutputBean bean = mActionItemList.get(taskIndex);
                mPresenter.removeAction(bean);
                mActionAdapter.remove(taskIndex);
            }
        });
    }


    /**
     * The right toolbar item saves. Without arguments the method returns early, leaving mLinkage
     * and mMixPad null and the button as the layout defines it.
     */
    @Override
    protected void initTitle() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));
        toolBar.setRightItemTextColor(0xffdc8867);
        toolBar.setOnRightItemClick(view -> saveAutoScene());
        if (getArguments() == null) {
            return;
        }
        mLinkage = (Linkage) getArguments().getSerializable(Linkage.class.getSimpleName());
        mMixPad = (Device) getArguments().getSerializable("param");
        if (mLinkage != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(getString(R.string.sceneDelete));
            button.setBackgroundResource(R.drawable.shape_bg_cancel);
            toolBar.setCenterText(getString(R.string.modifyIndividuation));
        } else {
            button.setVisibility(View.GONE);
            toolBar.setCenterText(getString(R.string.addIndividuation));
        }

    }

    @OnClick(R.id.btn_submit)
    public void submit(View v) {
        // Only edit mode has anything to delete. After confirmation the presenter deletes the
        // linkage, and success comes back through deleteSceneSuccess.
        if (mLinkage != null) {
            // 删除场景
            ConfirmDialog dialog = new ConfirmDialog.Builder(getActivity())
                    .setMessage(getString(R.string.deleteSuccess))
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.deleteLinkage(mLinkage.getLinkageId());
                        }
                    }).create();
            dialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both helpers are shared singletons holding selection and output state for this screen.
        // Clearing them here stops the next linkage screen from starting with leftover picks.
        SelectDataHelper.getInstance().clear();
        LinkageHelper.getInstance().getOutputBeanMap().clear();
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroy();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has normally unregistered already, so the check avoids a second
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);///解除注册
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDataEvent(SelectDataEvent event) {
        // Each handled selection type replaces the whole action list with one that LinkageHelper
        // rebuilds from the picked items. Any other type leaves the list as it is.
        SelectDataEvent.SelectType selectType = event.getSelectType();
        List data = event.getData();
        switch (selectType) {
            case SelectLinkage:
                List linkList = data;
                mActionItemList = LinkageHelper.getInstance().selectLinkageOutputList(getActivity(), mLinkage, linkList);
                mActionAdapter.setNewData(mActionItemList);
                break;
            case SelectScene:
                List sceneList = data;
                mActionItemList = LinkageHelper.getInstance().selectSceneLinkageOutputList(getActivity(), mLinkage, sceneList);
                mActionAdapter.setNewData(mActionItemList);
                break;
            case SelectActionDevice:
                List deviceBeans = data;
                mActionItemList = LinkageHelper.getInstance().selectDeviceLinkageOutputList(mLinkage, deviceBeans);
                mActionAdapter.setNewData(mActionItemList);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionEvent(ConditionEvent event) {
        List<LinkageCondition> linkageConditionList = event.getConditionList();
        // Only the first condition of an Individuation event is used. An empty list makes get(0)
        // throw.
        if (event.getType() == ConditionEvent.ConditionType.Individuation) {
            updateConditionEvent(linkageConditionList.get(0));
        }
    }

    /**
     * At -1 the event adds a new condition. Otherwise it changes only the authorizedId of the
     * tapped row. The index is reset after an edit and when the footer is tapped, so later events
     * add new rows.
     */
    private void updateConditionEvent(LinkageCondition linkageCondition) {
        if (mConditionSelectIndex != -1) {
            //update
            mTriggerItemList.get(mConditionSelectIndex).getCondition().setAuthorizedId(linkageCondition.getAuthorizedId());
            mTriggerAdapter.refreshNotifyItemChanged(mConditionSelectIndex);
            mConditionSelectIndex = -1;
        } else {
            // The presenter wraps the raw condition in an IndividuationCondition, which is
            // appended. setNewData is then called with the same list to redraw.
            mTriggerItemList.add(mPresenter.addIndividuationCondition(linkageCondition));
            mTriggerAdapter.setNewData(mTriggerItemList);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTaskEvent(TaskEvent event) {
        // Removing the sticky event at once stops it from being redelivered the next time this
        // fragment or another subscriber registers.
        EventBus.getDefault().removeStickyEvent(event);
        TaskEvent.TaskEventType mTaskType = event.getType();
        Object object = event.getData();
        // Stays null when the data is not a SceneTaskProperty, for example a Command or an Action.
        SceneTaskProperty property = null;
        if (object instanceof SceneTaskProperty) {
            property = (SceneTaskProperty) object;
        }
        if ((mTaskType == TaskEvent.TaskEventType.addSecurityAction)) {
            // If addSecurityAction carries something other than an Action, nothing is added and
            // control falls through to the edit path below.
            if (object instanceof Action) {
                Action action = (Action) object;
                try {
                    LinkageOutput linkageOutput = ActionTool.getLinkageOutputByAction(action);
                    LinkageOutputBean bean = LinkageHelper.getInstance().getLinkageOutputBean(linkageOutput);
                    bean.setEditType(LinkageOutputBean.EditType.add);
                    LinkageHelper.getInstance().addSecurityOutputBean(bean);
                    //从新赋值
                    List<SceneTaskProperty> propertyList = bean.getPropertyList();
                    // The new security output's first property is stored in SelectDataHelper for
                    // later security edits.
                    SceneTaskProperty item_property = propertyList.get(0);
                    SelectDataHelper.getInstance().setSecurityTaskProperty(item_property);
                    mActionItemList.add(bean);
                    mActionAdapter.setNewData(mActionItemList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else if (mTaskType == TaskEvent.TaskEventType.addNotificationAction) {
            LinkageOutput linkageOutput = LinkageHelper.getInstance().getNotificationLinkageOutput(mLinkage, property);
            LinkageOutputBean outputBean = LinkageHelper.getInstance().getLinkageOutputBean(linkageOutput);
            outputBean.setEditType(LinkageOutputBean.EditType.add);
            LinkageHelper.getInstance().addNotificationOutputBean(outputBean);
            mActionItemList.add(outputBean);
            mActionAdapter.setNewData(mActionItemList);
            return;
        } else if (mTaskType == TaskEvent.TaskEventType.addIndividuationVoice) {
            // A voice action starts from the MixPad's default TTS output with the typed text as
            // its action name. It is registered through the same notification-output call as a
            // notification.
            LinkageOutput linkageOutput = LinkageHelper.getInstance().getDefaultTTSLinkageOutput(mLinkage, mMixPad);
            linkageOutput.setActionName(property.getDisplayName());
            LinkageOutputBean outputBean = LinkageHelper.getInstance().getLinkageOutputBean(linkageOutput);
            outputBean.setEditType(LinkageOutputBean.EditType.add);
            LinkageHelper.getInstance().addNotificationOutputBean(outputBean);
            mActionItemList.add(outputBean);
            mActionAdapter.setNewData(mActionItemList);
            return;
        }
        // Every type that reaches this point edits the row recorded by onItemClick. If no row was
        // tapped, the index is -1 and get throws.
        LinkageOutput linkageOutput = mActionItemList.get(mActionSelectIndex).getLinkageOutput();
        switch (mTaskType) {
            case selectDeviceAction: { // 设备动作事件
                // For this type the event data is the chosen product command: its order becomes
                // the command and its value becomes value1.
                ProductBean.Command mCurrentCommand = (ProductBean.Command) object;
                linkageOutput.setCommand(mCurrentCommand.getOrder());
                linkageOutput.setValue1(mCurrentCommand.getValue());
            }
            break;
            case LinkageAttribute: {
                //布尔属性
                linkageOutput.setValue1(property.getValue());
            }
            break;
            case Delay: {
                //延时属性
                linkageOutput.setDelayTime(property.getValue());
            }
            break;
            case FloorHeatingAttribute: {
                // value1 is 8 for any non-zero value and 0 otherwise, while value2 keeps the raw
                // value. For example, value 5 gives value1 8 and value2 5, and value 0 gives 0 and
                // 0.
                if (property.getValue() != 0) {
                    linkageOutput.setValue1(8);
                } else {
                    linkageOutput.setValue1(0);
                }
                linkageOutput.setCommand(property.getOrder());
                linkageOutput.setValue2(property.getValue());
            }
            break;
            case AirConditionAttribute:
            case CurtainAttribute:
            case DimmingAndColorAttribute:
            // The property's value, value1 and value2 become value1, value2 and value3 of the
            // output. The display name is recomputed only after these fields are set, so it
            // describes the new state.
            case FreshAirAttribute: {
                linkageOutput.setValue1(property.getValue());
                linkageOutput.setCommand(property.getOrder());
                linkageOutput.setValue2(property.getValue1());
                linkageOutput.setValue3(property.getValue2());
                property.setDisplayName(DeviceTool.getActionName(getActivity(), linkageOutput));
            }
            break;
            case setVoiceAction: {
                linkageOutput.setActionName(property.getDisplayName());
                //展示用
                property.setDisplayName(DeviceTool.getActionName(getActivity(), linkageOutput));
            }
            break;

            case editNotificationAction: {
                linkageOutput.setActionName(property.getDisplayName());
                linkageOutput.setName(property.getDisplayName());
            }
            break;
            case selectSecurityAction: {
                // Here the property wraps the selected Action, whose device id and command replace
                // the output's.
                Action action = (Action) property.getData();
                linkageOutput.setDeviceId(action.getDeviceId());
                linkageOutput.setCommand(action.getCommand());
            }
            break;
        }
        // Only the edited row is redrawn, not the whole list.
        mActionAdapter.refreshNotifyItemChanged(mActionSelectIndex);
    }

    @Override
    protected IndividuationLinkagePresenterImpl createPresenter() {
        return new IndividuationLinkagePresenterImpl(this);
    }

    @Override
    public void saveAutoScene() {
        // Add mode sends the MixPad device to the presenter; edit mode sends the existing linkage.
        if (mLinkage == null) {
            // 添加自动化
            mPresenter.addIndividuation(mMixPad);
        } else {
            // 修改自动化
            mPresenter.modifyLinkageScene(mLinkage);
        }
    }

    @Override
    public void deleteSceneSuccess() {
        showEmptyToast(getString(R.string.deleteSuccess), CustomerToast.ToastType.Success);
        // The DELETE event lets screens listing linkages refresh before this one is popped.
        EventBus.getDefault().post(new AutoSceneEvent(EnumConstants.ActionType.DELETE));
        popBackCurrent();
    }

    @Override
    public void addAutoSceneSuccess() {
        // Posts an ADD event so listening screens can refresh, then closes this screen.
        EventBus.getDefault().post(new AutoSceneEvent(EnumConstants.ActionType.ADD));
        popBackCurrent();
    }

    @Override
    public void showTriggerConditionList(List<IndividuationCondition> linkageConditionList) {
        // The field now points at the presenter's list, so later index lookups and appends work on
        // the same objects the presenter returned.
        mTriggerItemList = linkageConditionList;
        mTriggerAdapter.setNewData(mTriggerItemList);
    }

    @Override
    public void showActionList(List<LinkageOutputBean> actionBeans) {
        mActionItemList = actionBeans;
        mActionAdapter.setNewData(mActionItemList);
    }

    @Override
    public void conditionItemClick(LinkageCondition linkageCondition) {
        ((MixPadActivity) getActivity()).showHideFragment(SelectMixPadVoiceConditionFragment.getInstance(mMixPad,linkageCondition));
    }

    @Override
    public void actionItemClick(LinkageOutputBean bean, int positionChild) {
        // positionChild picks the property. Its task type chooses the editor fragment, and that
        // editor's result returns as a TaskEvent.
        List<SceneTaskProperty> list = bean.getPropertyList();
        SceneTaskProperty property = list.get(positionChild);
        Fragment fragment = null;
        switch (property.getTaskType()) {
            case device:
                // Device editors are built from the device record looked up by the output's device
                // id.
                String deviceId = bean.getLinkageOutput().getDeviceId();
                Device action_device = DeviceDao.getInstance().getDevice(deviceId);
                fragment = DeviceTool.getSceneDeviceFragment(action_device, property);
                break;
            case linkage:
                //逻辑分支播放
                fragment = BooleanAttributeFragment.getInstance(BooleanAttributeFragment.AttributeType.LinkageAttribute, property);
                break;
            case delay:
                fragment = DelayFragment.getInstance(property);
                break;
            case scene:
                // Scene rows get only a toast, so fragment stays null and nothing opens.
                showEmptyToast(getString(R.string.sceneTip9));
                break;
            case security:
                //防区布撤防
                fragment = SelectSecurityFragment.getInstance(property);
                break;
            case voice:
                Device device = DeviceDao.getInstance().getDevice(bean.getLinkageOutput().getDeviceId());
                // Copies the output's current spoken text into the property so the voice editor
                // opens with it.
                property.setDisplayName(bean.getLinkageOutput().getActionName());
                fragment = SelectMixPadVoiceAttributeFragment.getInstance(device, property);
                break;
            case notification:
                fragment = SetNotificationAttributeFragment.getInstance(property);
                break;
        }
        // Only a non-null fragment is pushed through the host activity.
        if (fragment != null) {
            ((MixPadActivity) getActivity()).showHideFragment(fragment);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_indivation;
    }
}
