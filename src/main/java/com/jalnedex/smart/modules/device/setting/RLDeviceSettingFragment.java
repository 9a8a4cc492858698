/*
 * Runs the settings screen for one RLDevice: a list of tappable rows built from the
 * RLDeviceSettingItem string array, plus an unbind button. Rows open the name editor through an
 * Intent or swap other setting fragments into the hosting DeviceSettingActivity. The presenter
 * handles unbinding, the camera version lookup and upgrades, and reports back through the
 * DeviceContract view callbacks. Row labels and positions are shared state: clicks are matched
 * against itemStr by label, while version results are always written to index 5. EventBus edit
 * events keep the name and room rows current.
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
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.RLDeviceSettingPresenterImpl;
import com.jalnedex.smart.modules.device.rldevice.CameraActivity;
import com.jalnedex.smart.modules.device.rldevice.CameraControlActivity;
import com.jalnedex.smart.modules.device.rldevice.PurifyWaterDeviceActivity;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.videogo.openapi.bean.EZDeviceVersion;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RLDeviceSettingFragment extends BaseSingleFragment<RLDeviceSettingPresenterImpl> implements BaseQuickAdapter.OnItemClickListener, DeviceContract.RLDeviceSettingView {

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mItemsRv;
    @BindView(R.id.btn)
    Button unbindBtn;

    private RLDevice mDevice;
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;
    /**
     * Labels are kept after initData so onItemClick can tell rows apart by their text; the
     * branches compare up to itemStr[5], so the array needs at least six entries.
     */
    private String[] itemStr;

    public static RLDeviceSettingFragment getInstance(RLDevice mDevice) {
        RLDeviceSettingFragment fragment = new RLDeviceSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", mDevice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list_with_button;
    }

    @Override
    protected RLDeviceSettingPresenterImpl createPresenter() {
        return new RLDeviceSettingPresenterImpl();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in onViewCreated, so it is undone together with the view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check prevents a second unregister when onDestroyView has already done
        // it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onViewCreated() {
        // Registration comes before the argument checks, so the early returns below still leave
        // the fragment registered, and onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        if (getArguments() == null) {
            return;
        }
        mDevice = (RLDevice) getArguments().getSerializable("param");
        // Without a device there is nothing to show, so the fragment removes itself.
        if (mDevice == null) {
            popBackCurrent();
            return;
        }
        // The list must exist before initData fills it and before the adapter wraps it.
        mItemList = new ArrayList<>();
        initData();
        mAdapter = new CommonListItemAdapter(mItemList);
        mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F)).build());
        mItemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        itemStr = getResources().getStringArray(R.array.RLDeviceSettingItem);
        for (int i = 0; i < itemStr.length; i++) {
            // For the AnJerPurify type only labels 0 to 2 become rows; other types get one row per
            // label. A six-label array gives that type three rows and any other type six.
            if (mDevice.getDeviceType().equals(RLDevice.RLDeviceType.AnJerPurify.getValue())) {
                if (i >= 3) break;
            }
            String content = itemStr[i];
            ListItem item = new ListItem(ListItem.ListType.Text.getValue(), content);
            item.setShowRight(true);
            // Row 0 shows the device name and row 1 the room name looked up from the room id;
            // later rows stay empty until filled elsewhere.
            if (i == 0) {
                item.setRightName(mDevice.getDeviceName());
            } else if (1 == i) {
                item.setRightName(DeviceTool.getDeviceRoomNameByRoomId(mDevice.getOroomId()));
            }
            mItemList.add(item);
        }
        // Only HiVisionCamera asks for its version, and the result arrives in getCameraVersion,
        // which fills row 5.
        if (mDevice.getDeviceType().equals(RLDevice.RLDeviceType.HiVisionCamera.getValue())) {
            mPresenter.getCameraVersion(mDevice);
        }
    }

    /**
     * Handled on the main thread. An EDIT event that carries data copies the name, room id and
     * room name into the held device and redraws rows 0 and 1; other actions and a null payload
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(DeviceEvent event) {
        if (event.getAction() == EnumConstants.ActionType.EDIT && event.getData() != null) {
            if (event.getAction() == EnumConstants.ActionType.EDIT) {
                RLDevice device = (RLDevice) event.getData();
                mDevice.setDeviceName(device.getDeviceName());
                mDevice.setOroomId(device.getOroomId());
                mDevice.setRoomName(device.getRoomName());
                mItemList.get(0).setRightName(mDevice.getDeviceName());
                // The shown room name comes from a lookup by room id, not from the event's
                // roomName.
                String roomName = DeviceTool.getDeviceRoomNameByRoomId(mDevice.getOroomId());
                mItemList.get(1).setRightName(roomName);
                mAdapter.setNewData(mItemList);
            }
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

    @OnClick(R.id.btn)
    public void unbindDevice(View view) {
        // The message fills the device name into the deleteDeviceTip format. The presenter is
        // asked to unbind only after the user confirms.
        String message = String.format(getString(R.string.deleteDeviceTip), mDevice.getDeviceName());
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext());
        ConfirmDialog dialog = builder.setTitle(getString(R.string.unbind)).setMessage(message).setButtonName(getString(R.string.unbind)).setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.unbindDevice(mDevice.getDeviceId());
            }
        }).create();
        dialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the name row sets intent. The other branches swap fragments in place, and the null
        // check at the end skips startActivity for them.
        Intent intent = null;
        String content = mItemList.get(position).getName();
        // Rows are matched by label, not position. The fragment branches cast the host activity to
        // DeviceSettingActivity, so this fragment must be hosted there.
        if (itemStr[0].equals(content)) {
            intent = EditActivity.buildIntent(getActivity(), getString(R.string.editDeviceName), getString(R.string.hintDeviceName), GsonUtils.toJsonString(mDevice), EditActivity.EditType.editRLDeviceName);
        } else if (itemStr[1].equals(content)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(ModifyDeviceRoomFragment.getInstance(mDevice));
        } else if (itemStr[2].equals(content)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(RLDeviceInfoFragment.getInstance(mDevice));
        } else if (itemStr[3].equals(content)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(RLCameraSDSettingFragment.getInstance(mDevice));
        } else if (itemStr[4].equals(content)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(RLCameraSurfaceSettingFragment.getInstance(mDevice));
        } else if (itemStr[5].equals(content)) {
            // Tapping the version row does nothing until getCameraVersion has attached an
            // EZDeviceVersion. If getIsNeedUpgrade is 0, a toast says the device is current; any
            // other value opens an upgrade dialog naming the newest version and its description.
            if (mItemList.get(5).getItem() != null) {
                EZDeviceVersion version = (EZDeviceVersion) mItemList.get(5).getItem();
                if (version.getIsNeedUpgrade() == 0) {
                    showEmptyToast(getString(R.string.newVersionTip));
                } else {
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext());
                    ConfirmDialog dialog = builder.setTitle(String.format(getString(R.string.updateVersionTip), version.getNewestVersion())).setMessage(String.format(getString(R.string.updateVersionTip1), version.getUpgradeDesc())).setButtonName(getString(R.string.update)).setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //让设备升级
                            mPresenter.upgradeCamera(mDevice);
                        }
                    }).create();
                    dialog.show();
                }
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void unbindSuccess() {
        // Closes each device screen still open through its static activity reference. It then
        // posts a sticky DELETE event so subscribers that register later still receive it, and
        // finishes the host activity.
        if (CameraControlActivity.activity != null) {
            CameraControlActivity.activity.finish();
        }
        if (CameraActivity.activity != null) {
            CameraActivity.activity.finish();
        }
        if (PurifyWaterDeviceActivity.activity != null) {
            PurifyWaterDeviceActivity.activity.finish();
        }
        EventBus.getDefault().postSticky( new DeviceEvent(EnumConstants.ActionType.DELETE));
        getActivity().finish();
    }

    @Override
    public void modifySuccess(RLDevice device) {
        // Replaces the held device with the returned one and refreshes rows 0 and 1 the same way
        // updateDevice does.
        mDevice = device;
        mItemList.get(0).setRightName(mDevice.getDeviceName());
        String roomName = DeviceTool.getDeviceRoomNameByRoomId(mDevice.getOroomId());
        mItemList.get(1).setRightName(roomName);
        mAdapter.setNewData(mItemList);
    }

    @Override
    public void getCameraVersion(EZDeviceVersion deviceVersion) {
        // The row update runs on the main thread through ThreadUtil. For example, getIsNeedUpgrade
        // 0 shows the current version in the deviceCurrentVersion format, and any other value
        // shows the newest version in deviceNewVersion. The version object is kept on row 5 for
        // onItemClick, and setData redraws only that row.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (deviceVersion.getIsNeedUpgrade() == 0) {
                    String version = String.format(getString(R.string.deviceCurrentVersion), deviceVersion.getCurrentVersion());
                    mItemList.get(5).setRightName(version);
                } else {
                    String version = String.format(getString(R.string.deviceNewVersion), deviceVersion.getNewestVersion());
                    mItemList.get(5).setRightName(version);
                }
                mItemList.get(5).setItem(deviceVersion);
                mAdapter.setData(5, mItemList.get(5));
            }
        });
    }
}
