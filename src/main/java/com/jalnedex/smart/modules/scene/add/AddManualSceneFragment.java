/*
 * Screen for creating or editing a manual scene: a name field plus a list of SceneBindBean actions
 * shown through SceneBindAdapter, with a footer row that opens the action-type picker. The list is
 * filled from presenter detail loads, SelectDataEvent picks and TaskEvent results. onItemClick
 * records which item is being edited so that the next TaskEvent updates that item's SceneBind.
 * Saving turns the list into SceneBinds for ManualScenePresenterImpl to add or modify, and the
 * outcome returns through the ManualSceneView callbacks. The EventBus registration made in
 * onViewCreated is undone in onDestroyView, along with clearing both helper singletons.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.ManualSceneEvent;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.common.helper.SceneHelper;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.adapter.SceneBindAdapter;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.SceneBindBean;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.modules.scene.presenter.ManualScenePresenterImpl;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditTextWatcher;
import com.jalnedex.smart.widgets.FullyLinearLayoutManager;
import com.jalnedex.smart.widgets.SceneFailDialog;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加手动场景界面
 */

public class AddManualSceneFragment extends BaseSingleFragment<ManualScenePresenterImpl> implements SceneBindAdapter.OnSceneBindItemListener,
        SceneContact.ManualSceneView {


    @BindView(R.id.et_scene_name)
    EditText sceneNameEt;
    @BindView(R.id.rv_scene_tasks)
    RecyclerView itemsRv;
    @BindView(R.id.btn_submit)
    Button button;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    /**
     * This is the adapter's backing list. Several handlers replace it with a new list, so each
     * reassignment is followed by setNewData to keep the adapter showing the same data the
     * fragment edits.
     */
    private List<SceneBindBean> mItemList;
    /**
     * Null means add mode; otherwise the fragment is in edit mode. It is set only in initTitle,
     * from the "param" argument.
     */
    private Scene mScene;
    private SceneBindAdapter mAdapter;
    /**
     * The positions of the item and of its property last opened through onItemClick; both are -1
     * until an item is clicked. The next index-based TaskEvent writes into the item at
     * mUpdateSelectIndex.
     */
    private int mUpdateSelectIndex = -1;
    private int mUpdateChildSelectIndex = -1;


    /**
     * A null scene yields add mode. The scene is stored as Serializable under "param", the key
     * initTitle reads back.
     */
    public static AddManualSceneFragment getInstance(Scene scene) {
        AddManualSceneFragment fragment = new AddManualSceneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", scene);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_scene;
    }

    @Override
    protected void onViewCreated() {
        // Paired with the unregister call in onDestroyView. Both event handlers below depend on
        // this registration.
        EventBus.getDefault().register(this);

        mItemList = new ArrayList<>();
        mAdapter = new SceneBindAdapter(mItemList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        itemsRv.setLayoutManager(linearLayoutManager);
        itemsRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(), 20), 0));
        itemsRv.setNestedScrollingEnabled(false);
        itemsRv.setAdapter(mAdapter);

        new EditTextWatcher(sceneNameEt).setEditText(10);

        // The footer holds the add row. Tapping it opens the action-type picker in manual-scene
        // mode inside SceneActivity.
        View view = View.inflate(getActivity(), R.layout.layout_add_item, null);
        mAdapter.addFooterView(view);

        ConstraintLayout addLayout = view.findViewById(R.id.addLayout);
        addLayout.setOnClickListener(v -> {
            SceneActionTypeFragment fragment = SceneActionTypeFragment.getInstance(EnumConstants.SceneType.ManualScene);
            ((SceneActivity) getActivity()).showHideFragment(fragment);
        });
        mAdapter.setListener(this);

        // Only edit mode loads the existing actions, and the result arrives in getSceneDetail.
        // This relies on initTitle having already set mScene.
        if (mScene != null) {
            mPresenter.getSceneDetail(mScene.getSceneNo());
        }
    }

    @Override
    protected void initTitle() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));
        toolBar.setRightItemTextColor(0xFFDC8867);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Without arguments, mScene stays null, but the add-mode title and button setup below is
        // skipped as well.
        if (getArguments() == null) {
            return;
        }
        mScene = (Scene) getArguments().getSerializable("param");
        // In add mode the bottom button is hidden. In edit mode it becomes the delete button, and
        // the name field is prefilled from the scene.
        if (mScene == null) {
            toolBar.setCenterText(getString(R.string.addScene));

            button.setText(getString(R.string.sceneTest));
            button.setVisibility(View.GONE);
            button.setBackgroundResource(R.drawable.shape_btn_enable);
        } else {
            toolBar.setCenterText(getString(R.string.editMuanalScene));
            button.setText(getString(R.string.sceneDelete));
            button.setBackgroundResource(R.drawable.shape_bg_cancel);
            sceneNameEt.setText(mScene.getSceneName());
        }
    }

    /**
     * The name is trimmed and must be non-empty, and at least one action is required; each failing
     * check shows a fail toast and returns. modifyScene receives no name argument, while
     * getSceneName exposes the field's trimmed text through the view contract.
     */
    private void save() {
        String name = sceneNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showEmptyToast(getString(R.string.sceneTip), CustomerToast.ToastType.Fail);
            return;
        }

        if (mItemList == null || mItemList.size() == 0) {
            showEmptyToast("请设置要执行的动作", CustomerToast.ToastType.Fail);
            return;
        }
        List<SceneBind> sceneBindList = new ArrayList<>();
        for (SceneBindBean bindBean : mItemList) {
            sceneBindList.add(bindBean.getSceneBind());
        }
        if (mScene == null) {
            mPresenter.addManualScene(name, sceneBindList);
        } else {
            mPresenter.modifyScene(mScene, sceneBindList);
        }
    }


    /**
     * Acts only in edit mode, since the button is hidden in add mode. It asks for confirmation and
     * then deletes the current scene, passing 0 as the second argument. The name check here uses
     * the untrimmed text, unlike save.
     */
    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        if (TextUtils.isEmpty(sceneNameEt.getText().toString())) {
            showEmptyToast(getString(R.string.sceneTip));
            return;
        }
        if (mScene != null) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
            ConfirmDialog confirmDialog = builder.setTitle(getString(R.string.sceneDelete))
                    .setMessage(getString(R.string.sceneDeleteTip))
                    .setButtonName(getString(com.symevel.business.R.string.delete))
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.deleteManualScene(mScene, 0);
                        }
                    }).create();
            confirmDialog.show();
        }
    }


    /**
     * Clears the shared selection and scene helpers so their state does not carry into the next
     * scene screen. It also unregisters from EventBus to match onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SelectDataHelper.getInstance().clear();
        SceneHelper.getInstance().clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ManualScenePresenterImpl createPresenter() {
        return new ManualScenePresenterImpl();
    }

    /**
     * 根据TaskEvent更新手动场景动作
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateTaskEvent(TaskEvent event) {
        // Removing the sticky event first stops it from being delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        TaskEvent.TaskEventType eventType = event.getType();
        Object object = event.getData();
        SceneBind sceneBind;
        // Adding a security action rebuilds the whole list from SceneHelper, while adding a
        // notification appends to the local list. Both paths swallow exceptions and return early.
        // If the security data is not an Action, control falls through to the index-based update
        // below.
        if (eventType == TaskEvent.TaskEventType.addSecurityAction) {
            if (object instanceof Action) {
                try {
                    Action action = (Action) object;
                    SceneBind securityBind = ActionTool.getSceneBindByAction(mScene, action);
                    SceneBindBean bindBean = SceneHelper.getInstance().getSceneBindBeanBySceneBind(securityBind);
                    List<SceneTaskProperty> propertyList = bindBean.getPropertyList();
                    // Only the first property of the new bean is handed to SelectDataHelper as the
                    // security task property.
                    SelectDataHelper.getInstance().setSecurityTaskProperty(propertyList.get(0));
                    SceneHelper.getInstance().addSecuritySceneBind(bindBean);
                    mItemList = SceneHelper.getInstance().getSceneBindBeanList();
                    mAdapter.setNewData(mItemList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else if (eventType == TaskEvent.TaskEventType.addNotificationAction) {
            try {
                SceneTaskProperty property = (SceneTaskProperty) object;
                SceneBind notificationBind = SceneHelper.getInstance().getNotificationSceneBind(mScene, property);
                SceneBindBean bindBean = SceneHelper.getInstance().getSceneBindBeanBySceneBind(notificationBind);
                SceneHelper.getInstance().addNotificationSceneBind(bindBean);
                mItemList.add(bindBean);
                mAdapter.setNewData(mItemList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Every other event type edits, in place, the SceneBind of the item last opened through
        // onItemClick, and its data must be a SceneTaskProperty.
        sceneBind = mItemList.get(mUpdateSelectIndex).getSceneBind();

        SceneTaskProperty property = (SceneTaskProperty) object;
        switch (eventType) {
            case selectSecurityAction:
                Action action = (Action) property.getData();
                sceneBind.setDeviceId(action.getDeviceId());
                sceneBind.setCommand(action.getCommand());
                break;
            case selectDeviceAction:
                sceneBind.setCommand(property.getOrder());
                sceneBind.setValue1(property.getValue());
                sceneBind.setActionName(property.getDisplayName());
                break;
            case setVoiceAction:
                sceneBind.setActionName(property.getDisplayName());
                break;
            case editNotificationAction:
                sceneBind.setActionName(property.getDisplayName());
                sceneBind.setName(property.getDisplayName());
                break;
            case Delay:
                sceneBind.setDelayTime(property.getValue());
                break;
            // For these four types, the property's fields shift by one into the bind: value goes
            // to value1, value1 to value2, value2 to value3 and value3 to value4. The display name
            // is then recomputed from the updated bind, so that step must come after the
            // assignments.
            case AirConditionAttribute:
            case DimmingAndColorAttribute:
            case CurtainAttribute:
            case FreshAirAttribute:
                sceneBind.setCommand(property.getOrder());
                sceneBind.setValue1(property.getValue());
                sceneBind.setValue2(property.getValue1());
                sceneBind.setValue3(property.getValue2());
                sceneBind.setValue4(property.getValue3());
                property.setDisplayName(DeviceTool.getActionName(getContext(), sceneBind));
                break;
            // Any nonzero property value sets value1 to 8 and stores the raw value in value2. For
            // example, a value of 3 gives value1 8 and value2 3, while 0 gives 0 and 0.
            case FloorHeatingAttribute:
                if (property.getValue() != 0) {
                    sceneBind.setValue1(8);
                } else {
                    sceneBind.setValue1(0);
                }
                sceneBind.setCommand(property.getOrder());
                sceneBind.setValue2(property.getValue());
                break;
        }
        // The changed item is redrawn only when onItemClick has recorded a child property.
        if (mUpdateChildSelectIndex != -1) {
            mAdapter.refreshNotifyItemChanged(mUpdateSelectIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDataEvent(SelectDataEvent event) {
        try {
            switch (event.getSelectType()) {
                case SelectActionDevice:
                    List<Device> selectDeviceList = event.getData();
                    mItemList = SceneHelper.getInstance().getDeviceSceneBindBeans(mScene, selectDeviceList);
                    break;
                case SelectLinkage:
                    List selectLinkage = event.getData();
                    mItemList = SceneHelper.getInstance().getLinkageSceneBindList(selectLinkage);
                    break;
                case SelectMixPad:
                    List<Device> mixpadDevices = event.getData();
                    mItemList = SceneHelper.getInstance().getMixPadSceneBindBeans(mScene, mixpadDevices);
                    break;
            }
            mAdapter.setNewData(mItemList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(int position, int childPosition) {
        // These indices tell the next TaskEvent which item to write to, so they are set before the
        // editor opens.
        mUpdateSelectIndex = position;
        mUpdateChildSelectIndex = childPosition;
        Fragment fragment = null;
        SceneBindBean bean = mItemList.get(mUpdateSelectIndex);
        List<SceneTaskProperty> taskSubList = bean.getPropertyList();
        SceneTaskProperty taskProperty = taskSubList.get(childPosition);
        EnumConstants.ActionTaskType actionType = taskProperty.getTaskType();
        // The editor is chosen by the clicked property's task type. The device and voice editors
        // need the Device looked up by the bind's device id. A type with no case leaves fragment
        // null, and nothing opens.
        switch (actionType) {
            case device:
                Device device = DeviceDao.getInstance().getDevice(bean.getSceneBind().getDeviceId());
                fragment = DeviceTool.getSceneDeviceFragment(device, taskProperty);
                break;
            case linkage:
                fragment = BooleanAttributeFragment.getInstance(BooleanAttributeFragment.AttributeType.LinkageAttribute, taskProperty);
                break;
            case delay:
                fragment = DelayFragment.getInstance(taskProperty);
                break;
            case security:
                fragment = SelectSecurityFragment.getInstance(taskProperty);
                break;
            case notification:
                fragment = SetNotificationAttributeFragment.getInstance(taskProperty);
                break;
            case voice:
                Device mixPad = DeviceDao.getInstance().getDevice(bean.getSceneBind().getDeviceId());
                // Seeds the voice editor with the action name currently stored on the bind.
                taskProperty.setDisplayName(bean.getSceneBind().getActionName());
                fragment = SelectMixPadVoiceAttributeFragment.getInstance(mixPad, taskProperty);
                break;

        }
        if (fragment != null) {
            ((SceneActivity) getActivity()).showHideFragment(fragment);
        }

    }

    @Override
    public void onDelete(int position) {
        // The bean is read before removal so the presenter receives the item being deleted. The
        // local list and adapter are then updated right away, without waiting on the presenter.
        SceneBindBean bindBean = mItemList.get(position);
        mPresenter.removeAction(mScene, bindBean);
        mItemList.remove(position);
        mAdapter.setNewData(mItemList);
    }

    @Override
    public void getSceneDetail(List<SceneBindBean> data) {
        // Presenter result for the detail load started in onViewCreated; the returned list becomes
        // the new backing list.
        mItemList = data;
        mAdapter.setNewData(mItemList);
    }


    @Override
    public void updateSceneSuccess(String msg) {
        // On full success, a toast is shown, an ADD ManualSceneEvent is posted and the screen
        // closes. partSuccess posts EDIT instead and shows no toast.
        showEmptyToast(msg, CustomerToast.ToastType.Success);
        ManualSceneEvent event = new ManualSceneEvent(EnumConstants.ActionType.ADD);
        EventBus.getDefault().post(event);
        finishCurrent();
    }

    @Override
    public String getSceneName() {
        return sceneNameEt.getText().toString().trim();
    }

    @Override
    public void partSuccess() {
        ManualSceneEvent event = new ManualSceneEvent(EnumConstants.ActionType.EDIT);
        EventBus.getDefault().post(event);
        finishCurrent();
    }

    @Override
    public void updateFail(List<ListItem> list) {
        // The items the presenter reported are listed under a fixed title.
        showDialog(getString(R.string.deviceWithoutEffective), list);
    }

    @Override
    public void showDialog(String title, List<ListItem> list) {
        SceneFailDialog.Builder builder = new SceneFailDialog.Builder(getContext());
        // Confirming reruns save with the current name and list. Cancelling posts an EDIT
        // ManualSceneEvent and closes the screen without retrying.
        SceneFailDialog dialog = builder.setTitle(title)
                .setItemList(list)
                .setConfirmListener(new SceneFailDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        save();
                    }
                }).setOnDialogCancelListener(new SceneFailDialog.OnDialogCancelListener() {
                    @Override
                    public void onCancel() {
                        ManualSceneEvent addEvent = new ManualSceneEvent(EnumConstants.ActionType.EDIT);
                        EventBus.getDefault().post(addEvent);
                        finishCurrent();
                    }
                }).create();
        dialog.show();
    }
}
