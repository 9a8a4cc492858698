/*
 * Shows the settings list for one device and handles its actions: rename, room transfer, info,
 * lock and upgrade pages, toggling, clearing logs and unbinding. onViewCreated unpacks the Device,
 * initData picks the row labels for its type, and the presenter is asked for upgrade versions.
 * Presenter results come back through mViewImpl, which patches rows in mItemList and refreshes the
 * adapter. Rows are recognized by comparing their label with entries of deviceSettingStr, so the
 * per-type arrays must reuse those exact strings. EventBus EDIT events refresh the name and room
 * rows; the fragment registers in onViewCreated and unregisters when its view or itself is
 * destroyed.
 */
package com.jalnedex.smart.modules.device.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.detail.gatelock.GateLockAlarmFragment;
import com.jalnedex.smart.modules.device.detail.gatelock.GateLockRecordSettingFragment;
import com.jalnedex.smart.modules.device.detail.gatelock.GateLockUserListFragment;
import com.jalnedex.smart.modules.device.presenter.DeviceSettingPresenterImpl;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.home.view.TransferRoomActivity;
import com.jalnedex.smart.modules.mine.device.DeviceUpgradeFragment;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSettingFragment extends BaseSingleFragment<DeviceSettingPresenterImpl>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String DEVICE = "device";
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mItemsRv;
    @BindView(R.id.btn)
    Button unbindBtn;

    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;
    private Device mDevice;
    /**
     * itemStr holds the labels shown for this device type. deviceSettingStr holds the full label
     * set, and its indexes identify each action in initData, onItemClick and upgrade.
     */
    private String[] itemStr;
    private String[] deviceSettingStr;

    /**
     * Created as a field initializer so it already exists when createPresenter passes it to the
     * presenter. Every presenter result reaches the fragment through these callbacks.
     */
    private DeviceContract.DeviceSettingImpl mViewImpl = new DeviceContract.DeviceSettingImpl() {

        @Override
        public void showToast(String msg) {
            showEmptyToast(msg, CustomerToast.ToastType.Other);
        }

        @Override
        public void showLoading() {
            DeviceSettingFragment.this.showLoading();
        }

        @Override
        public void hideLoading() {
            DeviceSettingFragment.this.hideLoading();
        }

        @Override
        public void showTipDialog(String msg) {
            DeviceSettingFragment.this.showTipDialog(msg);
        }

        @Override
        public void unbindSuccess() {
            super.unbindSuccess();
            // Finishes the device detail screen if one is still referenced statically. Both
            // branches post a sticky DELETE event, so subscribers that register later still
            // receive it; this activity then finishes as well.
            if (DeviceActivity.activity != null) {
                DeviceActivity.activity.finish();
                EventBus.getDefault().postSticky(new DeviceEvent(EnumConstants.ActionType.DELETE));
            } else {
                EventBus.getDefault().postSticky(new DeviceEvent(EnumConstants.ActionType.DELETE));
            }
            getActivity().finish();
        }

        @Override
        public void showError(int errorCode) {
            super.showError(errorCode);
            showErrorCode(errorCode);
        }

        @Override
        public void upgrade(List<DeviceNewVersionInfo> list) {
            super.upgrade(list);
            // Finds the upgrade row by its label deviceSettingStr[4]; the position is -1 when this
            // device type's list has no such row.
            int position = getPosition(deviceSettingStr[4]);
            // With a non-empty list, the first entry's new version is formatted into the row text
            // and the entry is stored on the row. onItemClick later reads that stored item to
            // decide whether to open the upgrade page.
            if (list != null && list.size() != 0) {
                DeviceNewVersionInfo deviceNewVersionInfo = list.get(0);
                String version = deviceNewVersionInfo.getNewVersion();
                String name = String.format(getString(R.string.newVersion), version);
                if (position != -1) {
                    mItemList.get(position).setRightName(name);
                    mItemList.get(position).setItem(deviceNewVersionInfo);
                }
            } else {
                mItemList.get(mItemList.size() - 2).setRightName(getString(R.string.lastNewVersion));
            }
            mAdapter.refreshNotifyItemChanged(position);
        }
    };

    /**
     * Scans the whole list and keeps the last index whose label equals name, so it returns -1 when
     * no row matches.
     */
    public int getPosition(String name) {
        int position = -1;
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).getName().equals(name)) {
                position = i;
            }
        }
        return position;
    }

    public static DeviceSettingFragment getInstance(Device device) {
        DeviceSettingFragment deviceSettingFragment = new DeviceSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, device);
        deviceSettingFragment.setArguments(bundle);
        return deviceSettingFragment;
    }

    @Override
    protected DeviceSettingPresenterImpl createPresenter() {
        // The presenter gets mViewImpl, so its loading, error, unbind and upgrade results land in
        // the callbacks above.
        return new DeviceSettingPresenterImpl(mViewImpl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, which runs each time the view is created,
        // so a recreated view registers again cleanly.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks registration first, so it unregisters only a subscriber that is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onViewCreated() {
        // Registration happens before the argument checks, so even the early returns below leave
        // the fragment registered until onDestroyView.
        EventBus.getDefault().register(this);
        if (getArguments() == null) {
            return;
        }
        mDevice = (Device) getArguments().getSerializable(DEVICE);
        // Without a device the fragment pops itself and builds no list, adapter or version
        // request.
        if (mDevice == null) {
            popBackCurrent();
            return;
        }
        mItemList = new ArrayList<>();
        // initData must fill mItemList before the adapter is built and before the version check,
        // because upgrade edits these rows.
        initData();
        mAdapter = new CommonListItemAdapter(mItemList);
        mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1))
                .build());
        mItemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The version result arrives later through mViewImpl.upgrade.
        mPresenter.getDeviceUpgradeVersion(mDevice);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initData() {
        // The default labels apply to any type not matched below. Types 56, 25 and 26 are compared
        // as raw numbers and all share the sensor label set.
        itemStr = getResources().getStringArray(R.array.deviceSettingItem);
        deviceSettingStr = getResources().getStringArray(R.array.deviceSettingAllItem);
        int deviceType = mDevice.getDeviceType();
        if (deviceType == DeviceType.BLE_LOCK) {
            itemStr = getResources().getStringArray(R.array.deviceSettingLock);
            // For BLE locks, lock data loading is started through the presenter while the rows are
            // being built.
            mPresenter.loadLockData();
        } else if (deviceType == 56 || deviceType == 25 || deviceType == 26) {
            itemStr = getResources().getStringArray(R.array.deviceSensorSettingItem);
        } else if (deviceType == DeviceType.LAMP) {
            itemStr = getResources().getStringArray(R.array.deviceBelongSettingItem);
        } else if (deviceType == DeviceType.CURTAIN || deviceType == DeviceType.CURTAIN_PERCENT) {
            itemStr = getResources().getStringArray(R.array.deviceCurtainSettingItem);
        }
        // Row 0 always shows the device name and row 1 the room name, whatever labels the chosen
        // array puts there. Later label checks add extras on top of that.
        for (int i = 0; i < itemStr.length; i++) {
            String name = itemStr[i];
            ListItem listItem = new ListItem(ListItem.ListType.Text.getValue(), name);
            listItem.setShowRight(true);
            if (i == 0) {
                listItem.setRightName(mDevice.getDeviceName());
            } else if (1 == i) {
                listItem.setRightName(RoomDao.getInstance().selRoomNameByRoomId(mDevice.getRoomId()));
            }
            if (name.equals(deviceSettingStr[6])) {
                // The lock-user row shows the C1 door-user count for the uid only when it is
                // nonzero; with zero users the right side stays empty.
                int size = DoorUserBindDao.getInstance().getC1DoorUsers(mDevice.getUid()).size();
                if (size != 0) {
                    listItem.setRightName(String.valueOf(size));
                }
            } else if (name.equals(deviceSettingStr[10])) {
                // The deviceSettingStr[10] row shows the name of the device getHubByUid returns
                // for this uid and turns off showRight. A null result leaves the name empty.
                Device device = DeviceDao.getInstance().getHubByUid(mDevice.getUid());
                listItem.setShowRight(false);
                if (device != null) {
                    listItem.setRightName(device.getDeviceName());
                }
            } else if (name.equals(deviceSettingStr[3])) {
                // The deviceSettingStr[3] row becomes a button row with a fixed Chinese label; its
                // child click is routed to onItemChildClick.
                listItem.setType(ListItem.ListType.ButtonText.getValue());
                listItem.setRightName("翻转");
            }
            mItemList.add(listItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceName(DeviceEvent deviceEvent) {
        // Only EDIT events are handled. The device is reloaded by id from DeviceDao so rows 0 and
        // 1 show the new name and room.
        if (deviceEvent.getAction() == EnumConstants.ActionType.EDIT) {
            mDevice = DeviceDao.getInstance().getDevice(mDevice.getDeviceId());
            mItemList.get(0).setRightName(mDevice.getDeviceName());
            String roomName = RoomDao.getInstance().selRoomNameByRoomId(mDevice.getRoomId());
            mItemList.get(1).setRightName(roomName);
            mAdapter.refreshNotifyItemChanged(0);
            mAdapter.refreshNotifyItemChanged(1);
        }
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterText(getString(com.symevel.business.R.string.setting));
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list_with_button;
    }

    @OnClick(R.id.btn)
    public void unbindDevice(View view) {
        // The title joins room name and device name directly, then fills the deleteDeviceTip
        // format for the confirmation message.
        String title = DeviceTool.getDeviceRoomName(mDevice) + mDevice.getDeviceName();
        String tip = String.format(getString(R.string.deleteDeviceTip), title);
        new ConfirmDialog.Builder(getContext())
                .setTitle(getString(R.string.unbindTipTitle))
                .setMessage(tip)
                .setButtonName(getString(R.string.unbind))
                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // When subDeviceType is 0, BLE locks use unbindGateLock and other devices
                        // use unbindDevice by id. Otherwise the ZigBee unbind runs, passing an
                        // empty ext address for LAMP and SINGLE_FIRE_SWITCH and the device's own
                        // ext address for every other type.
                        if (mDevice.getSubDeviceType() == 0) {
                            if (mDevice.getDeviceType() == DeviceType.BLE_LOCK) {
                                mPresenter.unbindGateLock(getContext(), mDevice);
                            } else {
                                mPresenter.unbindDevice(getContext(), mDevice.getDeviceId());
                            }
                        } else {
                            if (mDevice.getDeviceType() == DeviceType.LAMP || mDevice.getDeviceType() == DeviceType.SINGLE_FIRE_SWITCH) {
                                mPresenter.unbindZigBeeDevice(getContext(), mDevice.getUid(), mDevice.getDeviceId(), "", mDevice.getDeviceType());
                            } else {
                                mPresenter.unbindZigBeeDevice(getContext(), mDevice.getUid(), mDevice.getDeviceId(), mDevice.getExtAddr(), mDevice.getDeviceType());
                            }
                        }
                    }
                }).create().show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are matched by label, not position, so one handler serves every per-type layout.
        // Only rename and room transfer set an intent; the other matches call the presenter or
        // open a fragment through the host, which must be a DeviceSettingActivity for the cast.
        Intent intent = null;
        ListItem listItem = mItemList.get(position);
        String name = listItem.getName();
        if (deviceSettingStr[0].equals(name)) {
            intent = EditActivity.buildIntent(getActivity(), "编辑设备名称", "请输入设备名称", GsonUtils.toJsonString(mDevice), EditActivity.EditType.editDeviceName);
        } else if (deviceSettingStr[1].equals(name)) {
            intent = TransferRoomActivity.buildIntent(getContext(), mDevice);
        } else if (deviceSettingStr[2].equals(name)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(DeviceInfoFragment.getInstance(mDevice));
        } else if (deviceSettingStr[3].equals(name)) {
            mPresenter.toggleDevice(mDevice);
        } else if (deviceSettingStr[4].equals(name)) {
            // The item is set only by upgrade when a new version was reported, so a null item
            // shows the already-latest toast instead of opening the upgrade page.
            if (listItem.getItem() == null) {
                showEmptyToast(getString(R.string.lastNewVersion));
            } else {
                ((DeviceSettingActivity) getActivity()).showHideFragment(DeviceUpgradeFragment.getInstance(mDevice));
            }
        } else if (deviceSettingStr[5].equals(name)) {
            // The deviceSettingStr[5] and [9] rows both trigger clearLog on the same device.
            mPresenter.clearLog(mDevice);
        } else if (deviceSettingStr[6].equals(name)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(GateLockUserListFragment.getInstance(mDevice));
        } else if (deviceSettingStr[7].equals(name)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(GateLockRecordSettingFragment.getInstance(mDevice));
        } else if (deviceSettingStr[8].equals(name)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(GateLockAlarmFragment.getInstance(mDevice));
        } else if (deviceSettingStr[9].equals(name)) {
            mPresenter.clearLog(mDevice);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles the device whichever child view or position was clicked.
        mPresenter.toggleDevice(mDevice);
    }
}
