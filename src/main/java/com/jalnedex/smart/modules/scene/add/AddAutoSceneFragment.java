/*
 * Edits one automation (a Linkage): it either builds a new one or loads an existing one by id,
 * then lets the user adjust trigger conditions, limit conditions and actions before saving or
 * deleting it. The three RecyclerView lists are filled from three sources: presenter callbacks
 * through the AutoSceneView contract, EventBus events posted by the sub-fragments this screen
 * opens, and the LinkageHelper singleton, which holds the condition beans for the session.
 * Clicking a row stores its position in a selection index, and the matching event handler later
 * writes the sub-fragment's result back into that row. initTitle reads the Linkage argument that
 * onViewCreated and every save or delete path depend on, and onDestroyView clears the shared
 * helper.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.AutoSceneEvent;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.eventbus.LinkageConditionEvent;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.adapter.LinkageConditionItemAdapter;
import com.jalnedex.smart.modules.scene.adapter.LinkageOutputAdapter;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.modules.scene.model.LinkageOutputBean;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.modules.scene.presenter.AutoScenePresenterImpl;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditTextWatcher;
import com.jalnedex.smart.widgets.FullyLinearLayoutManager;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 自动化添加
 */
public class AddAutoSceneFragment extends BaseSingleFragment<AutoScenePresenterImpl> implements SceneContact.AutoSceneView {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(R.id.rv_scene_triggers)
    RecyclerView triggersRv;

    @BindView(R.id.rv_scene_tasks)
    RecyclerView itemsRv;

    /**
     * Limit ("and") conditions; its add footer opens the chooser only when LinkageHelper's
     * condition map has more than one entry.
     */
    @BindView(R.id.rv_scene_and_triggers)
    RecyclerView andTriggersRv;

    @BindView(R.id.et_scene_name)
    EditText mSceneNameEt;

    /**
     * Shows the effective-time text delivered by a ConditionEvent of type EffectiveTime.
     */
    @BindView(R.id.tv_used_time)
    TextView usedTimeTv;

    /**
     * Hidden when adding; when editing it becomes the delete button handled by submit.
     */
    @BindView(R.id.btn_submit)
    Button button;

    @BindView(R.id.layout_usedTime)
    ConstraintLayout usedTimeLayout;

    //联动列表
    private List<LinkageOutputBean> mActionItemList;
    /**
     * Limit-condition rows; the reference is replaced whenever the helper or presenter hands over
     * a new list, and then passed to setNewData again.
     */
    private List<LinkageConditionBean> mAndTriggerItemList;
    /**
     * Trigger-condition rows, replaced the same way; member selections are appended to this list.
     */
    private List<LinkageConditionBean> mTriggerItemList;
    private LinkageConditionItemAdapter mTriggerAdapter;
    private LinkageConditionItemAdapter mAndTriggerAdapter;
    private LinkageOutputAdapter mActionAdapter;

    /**
     * Row positions recorded on click, with -1 meaning no row has been chosen yet; the condition
     * and task event handlers use them to find the row to update, and do nothing while they are
     * -1.
     */
    private int mActionSelectIndex = -1;
    private int mConditionSelectIndex = -1;
    private int mConditionAndSelectIndex = -1;

    /**
     * Null in add mode, the loaded automation in edit mode; assigned only in initTitle, and every
     * add/modify/delete branch tests it.
     */
    private Linkage mLinkage;

    /**
     * Passing null gives add mode, because initTitle then reads a null "param" and onViewCreated
     * installs the default time condition instead of loading details.
     */
    public static AddAutoSceneFragment getInstance(Linkage data){
        AddAutoSceneFragment fragment = new AddAutoSceneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param",data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected AutoScenePresenterImpl createPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the
        // show*List and *Success callbacks below.
        return new AutoScenePresenterImpl(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_auto_scene;
    }

    @Override
    protected void onViewCreated() {
        // Registration happens after the lists are built and before the helper is filled, so list
        // events raised during setup reach this fragment.
        initAndTriggerRv();
        initTaskRv();
        initTriggerRv();
        EventBus.getDefault().register(this);
        //限制输入长度
        new EditTextWatcher(mSceneNameEt).setEditText(10);
        // mLinkage is only assigned in initTitle, so if that has not run yet an edit is treated as
        // a new automation.
        if(mLinkage!=null){
            // Loading is asynchronous; the rows arrive later through showTriggerConditionList,
            // showAndTriggerConditionList and showActionList.
            mPresenter.getLinkageDetail(mLinkage.getLinkageId());
        }else{
            //默认添加时间触发条件
            List<LinkageCondition> linkageConditionList = SceneLinkageTool.getDefaultTimeLinkageConditions();
            // Seeding the helper, not the list, makes the default trigger appear only if the
            // helper reports it back, for example through a LinkageConditionEvent.
            LinkageHelper.getInstance().addConditionBean(linkageConditionList);
        }
    }

    private void initTriggerRv(){
        mTriggerItemList = new ArrayList<>();
        mTriggerAdapter = new LinkageConditionItemAdapter(mTriggerItemList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        // All three lists are set up the same way: a FullyLinearLayoutManager, a 20dp spacing
        // decoration converted to pixels, and an inflated "add" footer. The footer sits after the
        // data rows, so item positions still index straight into the backing list.
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        triggersRv.setLayoutManager(linearLayoutManager);
        triggersRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(),20),0));
        triggersRv.setAdapter(mTriggerAdapter);
        View addView = View.inflate(getActivity(),R.layout.layout_add_item,null);
        mTriggerAdapter.addFooterView(addView);
        ConstraintLayout addLinkageLayout = addView.findViewById(R.id.addLayout);
        addLinkageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SceneActivity)getActivity()).showHideFragment(SceneConditionTypeFragment.getInstance(ConditionEvent.ConditionType.Condition));
            }
        });
        mTriggerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before the editor opens so that updateConditionEvent can
                // write the edited conditions back into this row.
                mConditionSelectIndex = position;
                LinkageConditionBean conditionBean = mTriggerItemList.get(position);
                conditionItemClick(conditionBean);
            }
        });
        mTriggerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LinkageConditionBean conditionBean = mTriggerItemList.get(position);
                //回调presenter清空
                mPresenter.removeLinkageCondition(conditionBean);
                mTriggerAdapter.remove(position);
            }
        });
    }

    private void initAndTriggerRv(){
        mAndTriggerItemList = new ArrayList<>();
        mAndTriggerAdapter = new LinkageConditionItemAdapter(mAndTriggerItemList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        andTriggersRv.setLayoutManager(linearLayoutManager);
        andTriggersRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(),20),0));
        andTriggersRv.setAdapter(mAndTriggerAdapter);
        View addView = View.inflate(getActivity(),R.layout.layout_add_item,null);
        mAndTriggerAdapter.addFooterView(addView);
        ConstraintLayout addLinkageLayout = addView.findViewById(R.id.addLayout);
        addLinkageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with a single entry in the helper's condition map the check fails and
                // sceneTip8 is shown as a failure toast; with two or more, the limit-condition
                // type chooser opens.
                if(LinkageHelper.getInstance().getConditionBeanMap().size() > 1){
                    ((SceneActivity)getActivity()).showHideFragment(SceneConditionTypeFragment.getInstance(ConditionEvent.ConditionType.LimitCondition));
                }else{
                    showEmptyToast(getString(R.string.sceneTip8),CustomerToast.ToastType.Fail);
                }
            }
        });
        mAndTriggerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LinkageConditionBean conditionBean = mAndTriggerItemList.get(position);
                //回调presenter清空
                mPresenter.removeLinkageCondition(conditionBean);
                mAndTriggerAdapter.remove(position);
            }
        });
        mAndTriggerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded so that updateLimitConditionEvent updates this limit row rather than a
                // trigger row.
                mConditionAndSelectIndex = position;
                LinkageConditionBean conditionBean = mAndTriggerItemList.get(position);
                andConditionItemClick(conditionBean);
            }
        });
    }

    private void initTaskRv(){
        mActionItemList = new ArrayList<>();
        mActionAdapter = new LinkageOutputAdapter(mActionItemList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        itemsRv.setLayoutManager(linearLayoutManager);
        itemsRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(),20),0));
        itemsRv.setAdapter(mActionAdapter);
        View addView = View.inflate(getActivity(),R.layout.layout_add_item,null);
        mActionAdapter.addFooterView(addView);
        ConstraintLayout addLinkageLayout = addView.findViewById(R.id.addLayout);
        addLinkageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SceneActivity)getActivity()).showHideFragment(SceneActionTypeFragment.getInstance(EnumConstants.SceneType.AutoScene));
            }
        });
        // Action rows hold several properties each. parentPosition picks the output bean and
        // childPosition picks the property inside it.
        mActionAdapter.setListener(new LinkageOutputAdapter.OnLinkageOutputClickListener() {
            @Override
            public void onItemClick(int parentPosition, int childPosition) {

                // onTaskEvent writes the edited property back into the LinkageOutput of this row.
                mActionSelectIndex = parentPosition;
                LinkageOutputBean outputBean = mActionItemList.get(parentPosition);
                actionItemClick(outputBean,childPosition);
            }

            @Override
            public void onDelete(int parentPosition) {
                // Deletion mirrors the condition lists: the presenter drops the output, then the
                // adapter drops the row.
                LinkageOutputBean outputBean = mActionItemList.get(parentPosition);
                //回调presenter清空
                mPresenter.removeAction(outputBean);
                mActionAdapter.remove(parentPosition);
            }
        });
    }

    @Override
    protected void initTitle() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));
        toolBar.setRightItemTextColor(0xFFDC8867);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving is always available from the toolbar; saveAutoScene picks add or modify
                // from mLinkage.
                saveAutoScene();
            }
        });
        // With no arguments the method returns early, leaving mLinkage null and the title and
        // button as the layout defines them.
        if (getArguments() == null) {
            return;
        }
        mLinkage = (Linkage) getArguments().getSerializable("param");
        if(mLinkage == null){
            //添加自动化
            toolBar.setCenterText(getString(R.string.addAutoScene));
            button.setVisibility(View.GONE);
        }else{
            //编辑自动化
            toolBar.setCenterText(getString(R.string.editAutoScene));
            // Only the name is filled here; conditions and actions come from getLinkageDetail in
            // onViewCreated.
            mSceneNameEt.setText(mLinkage.getLinkageName());
            button.setVisibility(View.VISIBLE);
            button.setText(getString(R.string.sceneDelete));
            button.setBackgroundResource(R.drawable.shape_bg_cancel);
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view){
        // The button is hidden in add mode, so this guard only matters if it is clicked anyway;
        // deletion runs after the dialog is confirmed, and success comes back through
        // deleteSceneSuccess.
        if(mLinkage!=null){
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.sceneLinkage)).setMessage(getString(R.string.sceneDeleteTip))
                    .setButtonName(getString(com.symevel.business.R.string.delete))
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.deleteLinkage(mLinkage.getLinkageId());
                        }
                    }).create().show();
        }
    }

    @OnClick(R.id.layout_usedTime)
    public void setUsedTime(View view){
        ((SceneActivity)getActivity()).showHideFragment(EffectiveTimeFragment.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the singleton here stops conditions from this screen from leaking into the next
        // automation that is edited.
        LinkageHelper.getInstance().clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has normally already unregistered, so the isRegistered check keeps this
        // from unregistering a second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void linkageConditionEvent(LinkageConditionEvent event){
        // The helper indexes its lists by kind, 1 for limit conditions and 0 for triggers, and the
        // matching adapter is given the whole list again.
        if(event.isLimitCondition()){
            mAndTriggerItemList = LinkageHelper.getInstance().getLinkageConditionBeanList(1);
            mAndTriggerAdapter.setNewData(mAndTriggerItemList);
        }else{
            mTriggerItemList = LinkageHelper.getInstance().getLinkageConditionBeanList(0);
            mTriggerAdapter.setNewData(mTriggerItemList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDataEvent(SelectDataEvent event){
        SelectDataEvent.SelectType selectType = event.getSelectType();
        Object data = event.getData();
        switch (selectType){
            case SelectLeaveHomeMember:{
                List familyMemberList = (List) data;
                // Both member cases build one condition from the selected members with the "or"
                // mode and append it as a new trigger row; they differ only in the numeric
                // argument, 10 here and 9 for going home.
                LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().selectMemberConditionBeanList(familyMemberList,"or",10);
                mTriggerItemList.add(linkageConditionBean);
                mTriggerAdapter.setNewData(mTriggerItemList);
                }break;
            case SelectGoHomeMember: {
                List familyMemberList = (List) data;
                LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().selectMemberConditionBeanList(familyMemberList,"or",9);
                mTriggerItemList.add(linkageConditionBean);
                mTriggerAdapter.setNewData(mTriggerItemList);
                }break;
            case SelectLinkage:{ //选择了新的联动
                List linkageList = (List) data;
                // Every action selection replaces the whole action list with the helper's result,
                // which receives mLinkage, null when adding, along with the selected items.
                mActionItemList = LinkageHelper.getInstance().selectLinkageOutputList(getActivity(),mLinkage,linkageList);
                mActionAdapter.setNewData(mActionItemList);
                }break;
            case SelectScene:{ //选择了场景动作
                List sceneList = (List) data;
                mActionItemList = LinkageHelper.getInstance().selectSceneLinkageOutputList(getActivity(),mLinkage,sceneList);
                mActionAdapter.setNewData(mActionItemList);
                }break;
            case SelectActionDevice:{ //选择了设备动作
                List deviceList = (List) data;
                mActionItemList = LinkageHelper.getInstance().selectDeviceLinkageOutputList(mLinkage,deviceList);
                mActionAdapter.setNewData(mActionItemList);
                }break;
            case SelectMixPad:{
                List deviceList = (List) data;
                mActionItemList = LinkageHelper.getInstance().selectMixPadLinkageOutputList(mLinkage,deviceList);
                mActionAdapter.setNewData(mActionItemList);
                }break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionEvent(ConditionEvent event){
        List<LinkageCondition> conditionList = event.getConditionList();
        String name = event.getName();
        switch (event.getType()){
            case ConditionDevice:{
                // The name becomes the row's visible text and the list its conditions, applied to
                // the row recorded by the last trigger click.
                updateConditionEvent(name,conditionList);
                }break;
            case LimitConditionDevice:{
                updateLimitConditionEvent(name,conditionList);
                }break;
            case EffectiveTime:{
                showEffectiveTime(event.getName());
                }break;
            default:
        }
    }

    private void updateConditionEvent(String name,List<LinkageCondition> conditionList){
        // Nothing is written until a trigger row has been clicked; the row is updated in place and
        // only that item is redrawn.
        if(mConditionSelectIndex!=-1){
            LinkageConditionBean conditionBean = mTriggerItemList.get(mConditionSelectIndex);
            conditionBean.setConditionContent(name);
            conditionBean.setConditionList(conditionList);
            mTriggerAdapter.refreshNotifyItemChanged(mConditionSelectIndex);
        }
    }

    private void updateLimitConditionEvent(String name,List<LinkageCondition> conditionList){
        // Same as updateConditionEvent but for the limit list and its own selection index, so the
        // two lists never overwrite each other.
        if(mConditionAndSelectIndex!=-1){
            LinkageConditionBean conditionBean = mAndTriggerItemList.get(mConditionAndSelectIndex);
            conditionBean.setConditionContent(name);
            conditionBean.setConditionList(conditionList);
            mAndTriggerAdapter.refreshNotifyItemChanged(mConditionAndSelectIndex);
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onTaskEvent(TaskEvent event){
        // The event is sticky, so one posted before this fragment registered is still delivered;
        // removing it at once makes sure it is handled a single time and not replayed on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        Object data = event.getData();
        TaskEvent.TaskEventType taskEventType = event.getType();
        // Adding a notification does not depend on a selected row: a new output is built, marked
        // as an add, registered with the helper and appended.
        if(taskEventType == TaskEvent.TaskEventType.addNotificationAction){
            //通知栏动作
            SceneTaskProperty sceneTaskProperty = (SceneTaskProperty)data;
            LinkageOutput output = LinkageHelper.getInstance().getNotificationLinkageOutput(mLinkage,sceneTaskProperty);
            LinkageOutputBean outputBean = LinkageHelper.getInstance().getLinkageOutputBean(output);
            outputBean.setEditType(LinkageOutputBean.EditType.add);
            LinkageHelper.getInstance().addNotificationOutputBean(outputBean);
            mActionItemList.add(outputBean);
            mActionAdapter.setNewData(mActionItemList);
        }else{
             // Every other task type edits an existing row, so without a clicked action row the
             // event is ignored.
             if(mActionSelectIndex==-1){
                 return;
             }
             LinkageOutput linkageOutput = mActionItemList.get(mActionSelectIndex).getLinkageOutput();
            SceneTaskProperty sceneTaskProperty = (SceneTaskProperty) data;
            switch (taskEventType){
                case selectDeviceAction:{
                    linkageOutput.setCommand(sceneTaskProperty.getOrder());
                    linkageOutput.setValue1(sceneTaskProperty.getValue());
                    }break;
                case Delay: {//更新延时
                    linkageOutput.setDelayTime(sceneTaskProperty.getValue());
                    break;
                }
                case LinkageAttribute:{//联动属性
                    linkageOutput.setValue1(sceneTaskProperty.getValue());
                    }break;
                case FloorHeatingAttribute:{//地暖属性
                    // Any non-zero value sets value1 to 0x08, otherwise 0x00, and value2 keeps the
                    // raw value. Example: value 3 gives value1 0x08, value2 3; value 0 gives 0x00
                    // and 0.
                    if(sceneTaskProperty.getValue()!=0){
                        linkageOutput.setValue1(0x08);
                    }else{
                        linkageOutput.setValue1(0x00);
                    }
                    linkageOutput.setCommand(sceneTaskProperty.getOrder());
                    linkageOutput.setValue2(sceneTaskProperty.getValue());
                    // The display name is rebuilt from the updated output so the redrawn row shows
                    // the new setting.
                    sceneTaskProperty.setDisplayName(DeviceTool.getActionName(getActivity(),linkageOutput));
                    }break;
                case CurtainAttribute://窗帘属性
                case FreshAirAttribute://新风属性
                case AirConditionAttribute://空调属性
                case DimmingAndColorAttribute: { //灯光属性
                    // These four attribute types share one mapping: value to value1, value1 to
                    // value2, value2 to value3 and value3 to value4, plus the command from the
                    // order.
                    linkageOutput.setValue1(sceneTaskProperty.getValue());
                    linkageOutput.setCommand(sceneTaskProperty.getOrder());
                    linkageOutput.setValue2(sceneTaskProperty.getValue1());
                    linkageOutput.setValue3(sceneTaskProperty.getValue2());
                    linkageOutput.setValue4(sceneTaskProperty.getValue3());
                    sceneTaskProperty.setDisplayName(DeviceTool.getActionName(getActivity(),linkageOutput));
                    break;
                }
                case setVoiceAction:{//设置音箱语音动作
                    linkageOutput.setActionName(sceneTaskProperty.getDisplayName());
                    }break;
                case editNotificationAction:{//编辑通知栏动作
                    // A notification edit changes both the action name and the output name, so
                    // both show the new text.
                    linkageOutput.setActionName(sceneTaskProperty.getDisplayName());
                    linkageOutput.setName(sceneTaskProperty.getDisplayName());
                }
                default:
            }
            if(mActionSelectIndex!=-1){
                // Only the edited row is redrawn; the output was changed in place, so the list
                // itself stays the same.
                mActionAdapter.refreshNotifyItemChanged(mActionSelectIndex);
            }
        }
    }


    @Override
    public void saveAutoScene() {
        // mLinkage decides the path: null means a new automation, otherwise the loaded one is
        // modified.
        if(mLinkage == null){
            mPresenter.addLinkageScene();
        }else{
            mPresenter.modifyLinkageScene(mLinkage);
        }
    }

    @Override
    public void deleteSceneSuccess() {
        showEmptyToast(getString(R.string.deleteSuccess),CustomerToast.ToastType.Success);
        // Other screens learn of the deletion through the AutoSceneEvent before this fragment
        // closes.
        EventBus.getDefault().post(new AutoSceneEvent(EnumConstants.ActionType.DELETE));
        finishCurrent();
    }

    @Override
    public String getSceneName() {
        // Leading and trailing spaces are dropped, so "  Home " is reported as "Home" and an
        // all-space name as an empty string.
        return mSceneNameEt.getText().toString().trim();
    }

    @Override
    public void addAutoSceneSuccess() {
        // Unlike delete, success is reported only through the event and no toast is shown.
        EventBus.getDefault().post(new AutoSceneEvent(EnumConstants.ActionType.ADD));
        finishCurrent();
    }

    @Override
    public void showTriggerConditionList(List<LinkageConditionBean> conditionBeanList) {
        // Presenter-supplied lists replace the field reference, so later appends and lookups by
        // position use the presenter's list.
        mTriggerItemList = conditionBeanList;
        mTriggerAdapter.setNewData(mTriggerItemList);
    }

    @Override
    public void showAndTriggerConditionList(List<LinkageConditionBean> conditionBeanList) {
        mAndTriggerItemList = conditionBeanList;
        mAndTriggerAdapter.setNewData(mAndTriggerItemList);
    }

    @Override
    public void showActionList(List<LinkageOutputBean> outputList) {
        mActionItemList = outputList;
        mActionAdapter.setNewData(mActionItemList);
    }

    @Override
    public void showEffectiveTime(String name) {
        usedTimeTv.setText(name);
    }

    @Override
    public void conditionItemClick(LinkageConditionBean bean) {
        BaseSingleFragment fragment = null;
        LinkageConditionBean.LinkageTypeName type = bean.getTypeName();
        // Rows without a type do not open an editor; every other row must hold at least one
        // condition, because the first one supplies the device id.
        if(type == null){
            return;
        }
        LinkageCondition linkageCondition = bean.getConditionList().get(0);
        switch (type){
            case Device:{
                String deviceId = linkageCondition.getDeviceId();
                Device device = DeviceDao.getInstance().getDevice(deviceId);

                // The device editor receives the device found by id together with all of the row's
                // conditions as a JSON string.
                fragment = SelectConditionFragment.getInstance(device,GsonUtils.toJsonString(bean.getConditionList()));
                }break;
            case Timer:{
                fragment = TimeTriggerFragment.getInstance(bean);
                }break;
            case FamilyMember:{
                // The member picker always opens in go-home mode; its selection comes back through
                // onSelectDataEvent, which appends a new trigger row.
                fragment = SelectMemberFragment.getInstance(SelectDataEvent.SelectType.SelectGoHomeMember);
                }break;
            case SunRise:{
                // Sunrise/sunset conditions open no editor; the toast says they can only be
                // deleted.
                showEmptyToast("日出日落条件只能删除");
                }break;
            default:
        }
        if(fragment!=null){
            ((SceneActivity)getActivity()).showHideFragment(fragment);
        }
    }

    @Override
    public void andConditionItemClick(LinkageConditionBean bean) {
        BaseSingleFragment fragment = null;
        LinkageConditionBean.LinkageTypeName type = bean.getTypeName();
        // Works like conditionItemClick for limit rows; the first condition in the row supplies
        // the device id.
        LinkageCondition linkageCondition = bean.getConditionList().get(0);
        switch (type){
            case Device:{
                String deviceId = linkageCondition.getDeviceId();
                Device device = DeviceDao.getInstance().getDevice(deviceId);
                fragment = SelectConditionFragment.getInstance(device,GsonUtils.toJsonString(bean.getConditionList()));
                }break;
            case Timer:{
                fragment = TimeTriggerFragment.getInstance(bean);
                }break;
            case FamilyMember:{
                fragment = SelectMemberFragment.getInstance(SelectDataEvent.SelectType.SelectGoHomeMember);
                }break;
            case SunRise:{
                showEmptyToast("日出日落条件只能删除");
                }break;
            default:
        }
        if(fragment!=null){
            ((SceneActivity)getActivity()).showHideFragment(fragment);
        }
    }

    @Override
    public void actionItemClick(LinkageOutputBean bean, int childPosition) {
        // childPosition selects the property inside the output bean, and that property decides
        // which editor opens.
        SceneTaskProperty sceneTaskProperty = bean.getPropertyList().get(childPosition);
        Fragment fragment = null;
        switch (sceneTaskProperty.getTaskType()){
            case device:{
                String deviceId = bean.getLinkageOutput().getDeviceId();
                Device device = DeviceDao.getInstance().getDevice(deviceId);
                // DeviceTool chooses the editor for the device found by the output's device id; a
                // null result opens nothing.
                fragment = DeviceTool.getSceneDeviceFragment(device,sceneTaskProperty);
                }break;
            case voice:{//编辑混音
                String deviceId = bean.getLinkageOutput().getDeviceId();
                Device device = DeviceDao.getInstance().getDevice(deviceId);
                // The current spoken text is copied into the property first, so the voice editor
                // starts from the stored action name.
                sceneTaskProperty.setDisplayName(bean.getLinkageOutput().getActionName());
                fragment = SelectMixPadVoiceAttributeFragment.getInstance(device,sceneTaskProperty);
                }break;
            case notification:{//设置通知动作
                fragment = SetNotificationAttributeFragment.getInstance(sceneTaskProperty);
                }break;
            case scene:{
                // Scene actions are read-only here, so only a toast is shown.
                showEmptyToast("一键场景动作不支持设置");
                }break;
            case linkage:{
                // The boolean editor's result arrives as a LinkageAttribute task event, which sets
                // value1 on the selected output.
                fragment = BooleanAttributeFragment.getInstance(BooleanAttributeFragment.AttributeType.LinkageAttribute,sceneTaskProperty);
                }break;
            case delay:{//延时动作
                fragment = DelayFragment.getInstance(sceneTaskProperty);
                }break;
            default:
        }
        if(fragment!=null){
            ((SceneActivity)getActivity()).showHideFragment(fragment);
        }
    }
}
