/*
 * Lets the user bind one key of a panel device to a scene, a device action, a security action or a
 * service, and then saves that binding through the presenter. The list starts with one pickable
 * row per category label. Checking a category inserts its detail rows just below it. Tapping a
 * detail row opens a picker fragment, and the picker's result comes back over EventBus as a
 * SelectDataEvent or a sticky TaskEvent. The presenter holds the RemoteBind being edited, while
 * mapRemoteBind remembers one bind per category so that switching back to a category restores it.
 * On save, the edited bind is compared with the stored one to choose between delete, add, modify
 * or no change.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.DeviceType;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.ScenePanelContract;
import com.jalnedex.smart.modules.device.presenter.ScenePanelBindPresenterImpl;
import com.jalnedex.smart.modules.empty.EmptyFragment;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;
import com.jalnedex.smart.modules.scene.add.SelectDeviceFragment;
import com.jalnedex.smart.modules.scene.add.SelectSceneFragment;
import com.jalnedex.smart.modules.scene.add.SelectSecurityFragment;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyRemoteBindFragment extends BaseSingleFragment<ScenePanelBindPresenterImpl> implements BaseQuickAdapter.OnItemClickListener, ScenePanelContract.RemoteBindView {

    private static final String DEVICE = "device";
    private static final String KEY = "key";
    /**
     * Keys into mapRemoteBind, one per bind category. As field names they coexist with the Device
     * and Scene types, because Java tells a type from a variable by context.
     */
    private static final String Device = "Device";
    private static final String Scene = "Scene";
    private static final String Security = "Security";
    private static final String Application = "Application";
    /**
     * The key code read from the arguments in onViewCreated. It is passed to every presenter call
     * that loads or creates the bind for this key.
     */
    private int keyNo = -1;
    private Device mDevice;
    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;
    /**
     * Category labels taken from a string array chosen by device type. Their count is the number
     * of category rows, and updateItemList relies on it to count how many detail rows are
     * inserted. Only a four-entry array exposes the third and fourth categories in onItemClick.
     */
    private String[] itemStr = null;
    /**
     * Holds the last bind loaded or picked for each category, so that re-checking a category
     * refills its detail rows. A new map is created on every onViewCreated.
     */
    private Map<String, RemoteBind> mapRemoteBind;
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mItemsRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The device goes into the Bundle as a Serializable. The key is the raw key code, for example
     * 135, which initTitle turns into a fixed title.
     */
    public static KeyRemoteBindFragment getInstance(Device device, int key) {
        KeyRemoteBindFragment fragment = new KeyRemoteBindFragment();
        Bundle args = new Bundle();
        args.putSerializable(DEVICE, device);
        args.putInt(KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ScenePanelBindPresenterImpl createPresenter() {
        return new ScenePanelBindPresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        // Registration happens before the argument checks, so the unregister in onDestroyView
        // still matches even when this method returns early.
        EventBus.getDefault().register(this);
        mapRemoteBind = new HashMap<>();
        // Without arguments the method returns before the adapter and toolbar listener are set, so
        // the list stays empty.
        if (getArguments() == null) {
            return;
        }
        swipeRefreshLayout.setEnabled(false);
        mDevice = (Device) getArguments().getSerializable(DEVICE);
        keyNo = getArguments().getInt(KEY);
        if (mDevice == null) {
            popBackCurrent();
            return;
        }
        // initData must run before the adapter is created, because it builds the mItemList that
        // the adapter wraps.
        initData();
        mAdapter = new CommonListItemAdapter(mItemList);
        mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        mItemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mItemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared selection helper so that a later picker does not start with picks made
        // on this screen.
        SelectDataHelper.getInstance().clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives picker results. Only the first element of the event data is used, and select types
     * other than the two panel ones are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectDataAction(SelectDataEvent event) {
        SelectDataEvent.SelectType type = event.getSelectType();

        switch (type) {
            case SelectScenePanelScene:
                selectScene((Scene) event.getData().get(0));
                break;
            case SelectScenePanelDevice:
                selectDevice((Device) event.getData().get(0));
                break;
        }
    }

    /**
     * Sticky, but each event is removed as it arrives; one still stored when this registers comes
     * before the rows are built and is dropped. Except for a security Action, the data is cast to
     * SceneTaskProperty and edits the presenter's current RemoteBind in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTaskEvent(TaskEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mItemList == null) {
            return;
        }
        TaskEvent.TaskEventType eventType = event.getType();
        Object data = event.getData();
        if (eventType == TaskEvent.TaskEventType.selectSecurityAction && data instanceof Action) {
            selectSecurity((Action) data);
            return;
        }
        // The presenter's bind is edited in place, so the change is held there until save compares
        // it with the stored bind.
        RemoteBind remoteBind = mPresenter.getRemoteBind();
        SceneTaskProperty sceneTaskProperty = (SceneTaskProperty) event.getData();
        SceneTaskProperty oldSceneTaskProperty;
        switch (eventType) {
            // For floor heating, value1 acts as an on/off flag and value2 carries the raw value.
            // For example, a property value of 5 gives value1 8 and value2 5, while a value of 0
            // gives 0 and 0.
            case FloorHeatingAttribute:
                if (sceneTaskProperty.getValue() != 0) {
                    //开启地暖时，硬件值value1传值为8
                    remoteBind.setValue1(8);
                } else {
                    remoteBind.setValue1(0);
                }
                remoteBind.setCommand(sceneTaskProperty.getOrder());
                remoteBind.setValue2(sceneTaskProperty.getValue());
                break;
            // These types copy the property's value, value1 and value2 into the bind's value1,
            // value2 and value3, shifted by one. For example, value 1 and value1 50 give bind
            // value1 1 and value2 50.
            case AirConditionAttribute:
            case CurtainAttribute:
            case DimmingAndColorAttribute:
            case FreshAirAttribute:
                remoteBind.setCommand(sceneTaskProperty.getOrder());
                remoteBind.setValue1(sceneTaskProperty.getValue());
                remoteBind.setValue2(sceneTaskProperty.getValue1());
                remoteBind.setValue3(sceneTaskProperty.getValue2());
                break;
            case selectDeviceAction:
                // Row 3 is the device-action row while the device category is checked. Its stored
                // property is updated too, so reopening the action picker starts from the new
                // choice.
                oldSceneTaskProperty = (SceneTaskProperty) mItemList.get(3).getItem();
                remoteBind.setCommand(sceneTaskProperty.getOrder());
                remoteBind.setValue1(sceneTaskProperty.getValue());

                oldSceneTaskProperty.setValue(sceneTaskProperty.getValue());
                oldSceneTaskProperty.setDisplayName(sceneTaskProperty.getDisplayName());
                mItemList.get(3).setRightName(sceneTaskProperty.getDisplayName());
                break;
            // Reached only when the data is not an Action, because the Action case returned above.
            case selectSecurityAction:
                SceneTaskProperty property1 = (SceneTaskProperty) data;
                remoteBind.setCommand(property1.getOrder());
                break;
        }

        // After every case, row 3's label is recomputed from the bind. This replaces the display
        // name set in the selectDeviceAction case.
        mItemList.get(3).setRightName(DeviceTool.getActionName(getContext(), remoteBind));
        mAdapter.refreshNotifyItemChanged(3);
    }

    private void initData() {
        // Returns the bind stored for this device and key, or null. The same call is repeated at
        // save and in the select methods to compare against the stored state.
        RemoteBind remoteBind = mPresenter.initData(mDevice, keyNo);
        if (remoteBind != null) {
            mPresenter.setRemoteBind(remoteBind);
        }
        mItemList = new ArrayList<>();
        // 114: MixPad device type
        if (mDevice.getDeviceType() == DeviceType.MIXPAD) {
            itemStr = getResources().getStringArray(R.array.mixPadKeySettingItem);
        } else {
            itemStr = getResources().getStringArray(R.array.scenePanelBindItem);
        }
        for (int i = 0; i < itemStr.length; i++) {
            ListItem listItem = new ListItem(ListItem.ListType.PickText.getValue(), itemStr[i]);
            mItemList.add(listItem);
        }

        // With no stored bind, only the category rows exist and none is checked.
        if (remoteBind == null) {
            return;
        }

        SceneTaskProperty sceneTaskProperty = mPresenter.getDefaultSceneTaskProperty(getActivity(), remoteBind);
        EnumConstants.ActionTaskType actionType = ActionTool.getActionTaskType(remoteBind);
        // Detail rows go right under their category. A scene gets one row at index 1 under
        // category 0. A device gets a device row at 2 and an action row at 3 under category 1. A
        // security action gets one row at 3 under category 2.
        switch (actionType) {
            case scene:
                mapRemoteBind.put(Scene, remoteBind);
                ListItem item = addSecondListItem(getString(R.string.selectBindScene), sceneTaskProperty);
                item.setRightName(sceneTaskProperty.getDisplayName());
                mItemList.add(1, item);
                mItemList.get(0).setCheck(true);
                break;
            case device:
                mItemList.get(1).setCheck(true);
                // If the bound device is no longer found, the row holds a null item and gets no
                // right text. Tapping the action row then only shows the select-device tip.
                Device device = DeviceDao.getInstance().getDevice(remoteBind.getBindedDeviceId());
                item = addSecondListItem(getString(R.string.selectBindDevice), device);
                mapRemoteBind.put(Device, remoteBind);
                if (device != null) {
                    // The room name and the device name are joined with no separator.
                    item.setRightName(RoomDao.getInstance().selRoomNameByRoomId(device.getRoomId()) + device.getDeviceName());
                }
                mItemList.add(2, item);
                item = addSecondListItem(getString(R.string.selectBindDeviceAction), sceneTaskProperty);
                item.setRightName(DeviceTool.getActionName(getActivity(), remoteBind));

                mItemList.add(3, item);
                break;
            case security:
                mapRemoteBind.put(Security, remoteBind);
                item = addSecondListItem(getString(R.string.selectBindSecurity), sceneTaskProperty);
                item.setRightName(sceneTaskProperty.getDisplayName());
                mItemList.add(3, item);
                mItemList.get(2).setCheck(true);
                break;
        }
    }

    @Override
    protected void initTitle() {
        // Key codes 132 to 137 get fixed titles. Any other code, for example 140, is shown through
        // the keyName format string.
        int key = getArguments().getInt(KEY);
        String keyNoString = getString(R.string.keyName);
        String title="";
        switch (key){
            case 132:
                title="按键二";
                break;
            case 133:
                title="按键四";
                break;
            case 134:
                title="按键六";
                break;
            case 135:
                title="按键一";
                break;
            case 136:
                title="按键三";
                break;
            case 137:
                title="按键五";
                break;
        }

        if (!TextUtils.isEmpty(title)) {
            mToolbar.setCenterText(title);
        }else{
            mToolbar.setCenterText(String.format(keyNoString, key));
        }
        mToolbar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mToolbar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = mDevice.getUid();
                // Re-reads the stored bind so that the edited bind in the presenter is compared
                // against persisted state, not against what was loaded at start.
                RemoteBind remoteBindAccord = mPresenter.initData(mDevice, keyNo);
                RemoteBind remoteBind = mPresenter.getRemoteBind();
                if (remoteBind == null && remoteBindAccord == null) {
                    showEmptyToast("请选择绑定内容", CustomerToast.ToastType.Fail);
                } else if (remoteBind == null && remoteBindAccord != null) {
                    List<String> ids = new ArrayList<>();
                    ids.add(remoteBindAccord.getRemoteBindId());
                    mPresenter.deleteRemoteBind(getActivity(), uid, ids);
                } else if (remoteBind != null && remoteBindAccord == null) {
                    mPresenter.addRemoteBind(uid);
                } else if (remoteBind != null && remoteBindAccord != null) {
                    // Calls equals on the edited bind's bound id and command, so both must be
                    // non-null here. When every field matches, nothing is sent, but the screen
                    // still posts UpdateRemoteBind and closes, the same as onSuccess.
                    if (remoteBind.getBindedDeviceId().equals(remoteBindAccord.getBindedDeviceId()) &&
                            remoteBind.getCommand().equals(remoteBindAccord.getCommand()) &&
                            remoteBindAccord.getValue1() == remoteBind.getValue1() &&
                            remoteBindAccord.getValue2() == remoteBind.getValue2() &&
                            remoteBindAccord.getValue3() == remoteBind.getValue3() &&
                            remoteBindAccord.getValue4() == remoteBind.getValue4()) {
                        UpdateDataEvent updateDataEvent = new UpdateDataEvent();
                        updateDataEvent.setType(UpdateDataEvent.UpdateType.UpdateRemoteBind);
                        EventBus.getDefault().post(updateDataEvent);
                        popBackCurrent();
                    } else {
                        // Any difference updates the stored bind's id with the presenter's edited
                        // values. onSuccess then closes the screen.
                        mPresenter.modifyRemoteBind(uid, remoteBindAccord.getRemoteBindId());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are matched by label text, not by position. Category labels come from itemStr, and
        // detail labels come from string resources.
        ListItem bean = mItemList.get(position);
        String name = bean.getName();
        boolean isChecked = bean.isCheck();
        Fragment fragment = null;

        // Tapping any category first collapses the current selection. If the tapped row was
        // already checked, it stays collapsed and the presenter's bind stays null, so a later save
        // deletes the stored bind.
        if (itemStr[0].equals(name)) {
            updateItemList();

            if (!isChecked) {
                bean.setCheck(true);
                mItemList.add(1, addSecondListItem(getString(R.string.selectBindScene), null));
                // Restores the scene last chosen in this category, looking up its name by the
                // bound id.
                if (mapRemoteBind.get(Scene) != null) {
                    RemoteBind remoteBind = mapRemoteBind.get(Scene);
                    mPresenter.setRemoteBind(remoteBind);
                    Scene scene = new SceneDao().selScene(remoteBind.getBindedDeviceId());
                    if (scene != null) {
                        mItemList.get(1).setRightName(scene.getSceneName());
                    }
                }
            }


        } else if (itemStr[1].equals(name)) {
            updateItemList();

            if (!isChecked) {
                bean.setCheck(true);
                mItemList.add(2, addSecondListItem(getString(R.string.selectBindDevice), null));
                mItemList.add(3, addSecondListItem(getString(R.string.selectBindDeviceAction), null));
                // Restores the device and its action. Both detail rows are filled only if the
                // bound device still exists.
                if (mapRemoteBind.get(Device) != null) {
                    RemoteBind remoteBind = mapRemoteBind.get(Device);
                    mPresenter.setRemoteBind(remoteBind);
                    Device displayDevice = DeviceDao.getInstance().getDevice(remoteBind.getBindedDeviceId());
                    if (displayDevice != null) {
                        mItemList.get(2).setItem(displayDevice);
                        mItemList.get(2).setRightName(DeviceTool.getDeviceName(displayDevice.getDeviceId()));
                        SceneTaskProperty deviceTaskProperty = mPresenter.getDefaultSceneTaskProperty(getActivity(), remoteBind);
                        mItemList.get(3).setItem(deviceTaskProperty);
                        mItemList.get(3).setRightName(DeviceTool.getActionName(getContext(), remoteBind));
                    }
                }
            }
        } else if (itemStr.length == 4 && itemStr[2].equals(name)) {
            updateItemList();

            if (!isChecked) {
                bean.setCheck(true);
                // After the collapse, categories occupy indices 0 to 3, so index 3 sits directly
                // under the security category at 2. The service row at 4 sits under category 3.
                mItemList.add(3, addSecondListItem(getString(R.string.selectBindSecurity), null));
                if (mapRemoteBind.get(Security) != null) {
                    RemoteBind remoteBind = mapRemoteBind.get(Security);
                    mPresenter.setRemoteBind(remoteBind);
                    SceneTaskProperty sceneTaskProperty = mPresenter.getDefaultSceneTaskProperty(getActivity(), remoteBind);
                    mItemList.get(3).setItem(sceneTaskProperty);
                    mItemList.get(3).setRightName(DeviceTool.getActionName(getContext(), remoteBind));
                }
            }
        } else if (itemStr.length == 4 && itemStr[3].equals(name)) {
            updateItemList();

            if (!isChecked) {
                bean.setCheck(true);
                mItemList.add(4, addSecondListItem(getString(R.string.selectBindService), null));
            }
        } else if (getString(R.string.selectBindScene).equals(name)) {
            fragment = SelectSceneFragment.getInstance(SelectDataEvent.SelectType.SelectScenePanelScene);
        } else if (getString(R.string.selectBindDevice).equals(name)) {
            fragment = SelectDeviceFragment.getInstance(SelectDataEvent.SelectType.SelectScenePanelDevice);
        } else if (getString(R.string.selectBindDeviceAction).equals(name)) {
            // An action can only be picked after a device, because the action fragment is built
            // from row 2's Device.
            if (mItemList.get(2).getItem() == null) {
                showEmptyToast(getString(R.string.selectDeviceTip), CustomerToast.ToastType.Fail);
                return;
            }
            SceneTaskProperty property = (SceneTaskProperty) bean.getItem();
            fragment = DeviceTool.getSceneDeviceFragment((Device) mItemList.get(2).getItem(), property);
        } else if (getString(R.string.selectBindSecurity).equals(name)) {
            fragment = SelectSecurityFragment.getInstance((SceneTaskProperty) bean.getItem());
        } else if (getString(R.string.selectBindService).equals(name)) {
            fragment = EmptyFragment.getInstance(getString(R.string.selectBindService), "", 0);
        }

        // The list is re-set after every tap, whether rows changed or a picker opens.
        mAdapter.setNewData(mItemList);

        if (fragment != null) {
            // The picker is shown through the host activity. Any other host gets no picker.
            if (getActivity() instanceof DeviceActivity) {
                ((DeviceActivity) getActivity()).showHideFragment(fragment);
            } else if (getActivity() instanceof MixPadActivity) {
                ((MixPadActivity) getActivity()).showHideFragment(fragment);
            }
        }
    }

    /**
     * Detail rows carry a payload (a Device or a SceneTaskProperty) that the matching picker reads
     * when the row is tapped.
     */
    private ListItem addSecondListItem(String name, Object object) {
        ListItem item = new ListItem(ListItem.ListType.SecondText.getValue(), name);
        item.setShowRight(true);
        item.setItem(object);
        return item;
    }

    /**
     * Returns the first checked row, or -1 if there is none. Only category rows are ever checked,
     * and at most one at a time.
     */
    private int getSelectedIndex() {
        int index = -1;
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).isCheck()) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Collapses the checked category and clears the presenter's bind.
     */
    private void updateItemList() {
        int removeIndex = getSelectedIndex();
        if (removeIndex != -1) {
            mItemList.get(removeIndex).setCheck(false);
        }
        // The count of detail rows is the list size minus the category count. It is 1 for scene,
        // security or service, and 2 for device, and those rows sit directly below the checked
        // row. For example, with four categories and device checked at 1, size 6 gives 2, and
        // index 2 is removed twice.
        int size = mItemList.size() - itemStr.length;
        if (size == 1) {
            mItemList.remove(removeIndex + 1);

        } else if (size == 2) {
            mItemList.remove(removeIndex + 1);
            mItemList.remove(removeIndex + 1);

        }
        mPresenter.setRemoteBind(null);
    }

    /**
     * Called after the presenter's add, modify or delete succeeds. It posts UpdateRemoteBind so
     * listeners reload, then closes the screen.
     */
    @Override
    public void onSuccess() {
        UpdateDataEvent updateDataEvent = new UpdateDataEvent();
        updateDataEvent.setType(UpdateDataEvent.UpdateType.UpdateRemoteBind);
        EventBus.getDefault().post(updateDataEvent);
        popBackCurrent();
    }

    @Override
    public void selectDevice(Device device) {
        // If the picked device is the one already stored for this key, the stored bind and its
        // action are reused. Otherwise the presenter builds a new bind for the device, read back
        // through getRemoteBind, with a default action.
        RemoteBind remoteBind = mPresenter.initData(mDevice, keyNo);
        if (remoteBind != null && remoteBind.getBindedDeviceId().equals(device.getDeviceId())) {
            // Assumes the device category is checked, so that rows 2 and 3 exist.
            mItemList.get(1).setCheck(true);
            mPresenter.setRemoteBind(remoteBind);
            mapRemoteBind.put(Device, remoteBind);
            mItemList.get(2).setItem(device);
            mItemList.get(3).setItem(mPresenter.getDefaultSceneTaskProperty(getActivity(), remoteBind));
            mItemList.get(2).setRightName(DeviceTool.getDeviceName(device.getDeviceId()));
            mItemList.get(3).setRightName(DeviceTool.getActionName(getActivity(), remoteBind));
        } else {
            mPresenter.getInitRemoteBind(device, keyNo, mDevice);
            mapRemoteBind.put(Device, mPresenter.getRemoteBind());
            mItemList.get(2).setRightName(device.getDeviceName());
            mItemList.get(2).setItem(device);
            SceneTaskProperty deviceTaskProperty = mPresenter.getDefaultSceneTaskProperty(getActivity(), mPresenter.getRemoteBind());
            mItemList.get(3).setItem(deviceTaskProperty);
            mItemList.get(3).setRightName(deviceTaskProperty.getDisplayName());
        }

        mAdapter.setNewData(mItemList);
    }

    @Override
    public void selectScene(Scene scene) {

        // The stored bind matches when its bound id equals the scene number. Otherwise a new scene
        // bind is built and its default property becomes row 1's payload.
        RemoteBind remoteBind = mPresenter.initData(mDevice, keyNo);
        mItemList.get(0).setCheck(true);
        if (remoteBind != null && remoteBind.getBindedDeviceId().equals(scene.getSceneNo())) {
            mPresenter.setRemoteBind(remoteBind);
            mapRemoteBind.put(Scene, remoteBind);
            mItemList.get(1).setRightName(scene.getSceneName());
        } else {
            mPresenter.getInitRemoteBind(scene, keyNo, mDevice);
            mapRemoteBind.put(Scene, mPresenter.getRemoteBind());
            mItemList.get(1).setRightName(scene.getSceneName());
            SceneTaskProperty sceneTaskProperty = mPresenter.getDefaultSceneTaskProperty(getActivity(), mPresenter.getRemoteBind());
            mItemList.get(1).setItem(sceneTaskProperty);

        }

        mAdapter.setNewData(mItemList);
    }

    @Override
    public void selectSecurity(Action action) {
        // The stored bind matches by command alone. Otherwise a new security bind is built and row
        // 3's label comes from its default property.
        RemoteBind remoteBind = mPresenter.initData(mDevice, keyNo);
        mItemList.get(2).setCheck(true);
        if (remoteBind != null && remoteBind.getCommand().equals(action.getCommand())) {
            mItemList.get(3).setRightName(DeviceTool.getActionName(getContext(), action));
            mPresenter.setRemoteBind(remoteBind);
        } else {
            mPresenter.getInitRemoteBind(action, keyNo, mDevice);
            mapRemoteBind.put(Security, mPresenter.getRemoteBind());
            mItemList.get(3).setRightName(action.getName());
            SceneTaskProperty sceneTaskProperty = mPresenter.getDefaultSceneTaskProperty(getActivity(), mPresenter.getRemoteBind());
            mItemList.get(3).setItem(sceneTaskProperty);
            mItemList.get(3).setRightName(sceneTaskProperty.getDisplayName());
        }

        mAdapter.setNewData(mItemList);
    }
}
