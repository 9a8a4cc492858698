/*
 * Shows a settings list for one device passed in as a Serializable argument. The list is built
 * from the fixed row labels in itemStr, with some rows dropped depending on the device model. Each
 * row's label also serves as its key: updateData, onItemClick and onCheck map a row back to its
 * itemStr index to decide what it shows or does, and the right-hand values come from DeviceDao,
 * RoomDao and DeviceSettingDao. Tapping a plain row opens an activity or hands a fragment to the
 * host activity, switch toggles go to the presenter, and the MixPadSettingView callbacks update
 * the list. EventBus events and onResume re-read stored settings so the rows follow edits made on
 * other screens.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.common.eventbus.MixPadEvent;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.home.view.TransferRoomActivity;
import com.jalnedex.smart.modules.mixpad.contract.MixPadContract;
import com.jalnedex.smart.modules.mixpad.presenter.MixPadSettingPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mixPad 设置界面
 */
public class MixPadSettingFragment extends BaseSingleFragment<MixPadSettingPresenterImpl> implements BaseQuickAdapter.OnItemClickListener, CommonListItemAdapter.OnItemCheckListener, MixPadContract.MixPadSettingView {
    private static final String DEVICE = "device";
    /**
     * Devices whose model is listed here keep only rows 0, 1, 6 and 7 of itemStr, as filtered in
     * initData.
     */
    private static final String[] XMixPadArray = new String[]{"MixPadGXL"};
    /**
     * Devices whose model is listed here drop rows 3, 4 and 5 of itemStr, keeping 0, 1, 2, 6 and
     * 7.
     */
    private static final String[] miniMixPadArray = new String[]{"MixPadGM2"};
    /**
     * Row labels. The index of a label in this array, not the row's list position, is what
     * updateData, onCheck and onItemClick switch on, so reordering or renaming entries changes
     * which setting each row shows.
     */
    private static final String[] itemStr = {"设备名称", "所属房间", "语音控制范围", "语音唤醒词", "唤醒词灵敏度调节", "就近唤醒", "连续对话", "设备信息"};
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mItemsRv;
    @BindView(R.id.btn)
    Button unbindBtn;
    /**
     * Rows currently shown, in itemStr order minus the rows skipped for the model, so list
     * positions differ from itemStr indices whenever rows are skipped.
     */
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;
    /**
     * Read from the arguments in onViewCreated and replaced by a fresh DAO read on a device edit
     * event.
     */
    private Device mDevice;

    /**
     * The device reaches the fragment only through this argument bundle and is read back in
     * onViewCreated.
     */
    public static MixPadSettingFragment getInstance(Device device) {

        MixPadSettingFragment fragment = new MixPadSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MixPadSettingPresenterImpl createPresenter() {
        return new MixPadSettingPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call made first in onViewCreated, so events stop arriving once the
        // view and its rows are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroyView normally has already unregistered this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onViewCreated() {
        EventBus.getDefault().register(this);
        // Without arguments no rows are built.
        if (getArguments() == null) {
            return;
        }
        mDevice = (Device) getArguments().getSerializable(DEVICE);
        // A null device closes this screen instead of showing an empty list.
        if (mDevice == null) {
            popBackCurrent();
            return;
        }
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        mItemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemCheckListener(this);
        // initData reads mDevice and fills the adapter, so it must run after both are set up.
        initData();
    }

    private void initData() {
        List<String> miniList = Arrays.asList(XMixPadArray);
        List<String> miniMixPadList = Arrays.asList(miniMixPadArray);
        // Adds one row per itemStr entry except those skipped for the model; for a "MixPadGXL"
        // device indices 2 to 5 are skipped, so the list holds indices 0, 1, 6 and 7 at positions
        // 0 to 3.
        for (int i = 0; i < itemStr.length; i++) {
            String item = itemStr[i];
            if (miniMixPadList.contains(mDevice.getModel())) {
                if (i == 3 || i == 4 || i == 5) {
                    continue;
                }
            }
            if (miniList.contains(mDevice.getModel())) {
                if (i == 2 || i == 3 || i == 4 || i == 5) {
                    continue;
                }
            }
            ListItem listItem = new ListItem<>(ListItem.ListType.Text.getValue(), item);
            listItem.setShowRight(true);
            // Rows 5 and 6 are switches: their check state comes from updateData and user changes
            // arrive in onCheck, not onItemClick.
            if (i == 5 || i == 6) {
                listItem.setType(ListItem.ListType.CheckText.getValue());
            }
            updateData(listItem, i);
            mItemList.add(listItem);
        }
        mAdapter.setNewData(mItemList);
    }

    /**
     * 更新item数据
     *
     * @param listItem item
     * @param i        position
     */
    public void updateData(ListItem listItem, int i) {
        // Each case fills the row whose itemStr index is i from stored data; rows 4 and 7 only
        // open other screens and carry no right-hand value.
        switch (i) {
            case 0: //设备名称
                listItem.setRightName(mDevice.getDeviceName());
                break;
            case 1: //所属房间
                listItem.setRightName(DeviceTool.getDeviceRoomName(mDevice));
                break;
            case 2: //语音控制范围
                DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mDevice.getDeviceId(), "voice_control_scope");
                if (deviceSetting != null) {
                    // 1 shows "part" and any other value, including an unparsable one, shows
                    // "all".
                    listItem.setRightName(getString(parseScope(deviceSetting.getParamValue()) == 1 ? R.string.part : R.string.all));
                }
                break;
            case 3: //语音唤醒词
                deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mDevice.getDeviceId(), "wakeup");
                if (deviceSetting != null) {
                    // Stored wake words separated by "/" are shown spaced out, so "a/b" reads "a /
                    // b".
                    listItem.setRightName(deviceSetting.getParamValue().replace("/", " / "));
                }
                break;
            case 4: //唤醒词灵敏度调节
                break;
            case 5: //就近唤醒
                deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mDevice.getDeviceId(), "wakeup_nearby");
                // A missing or empty stored value shows the switch off; only the value 1 turns it
                // on.
                if (deviceSetting != null && !TextUtils.isEmpty(deviceSetting.getParamValue()) && Integer.valueOf(deviceSetting.getParamValue()) == 1) {
                    listItem.setCheck(true);
                } else {
                    listItem.setCheck(false);
                }
                break;
            case 6: //连续对话
                listItem.setType(ListItem.ListType.CheckText.getValue());
                deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mDevice.getDeviceId(), "continuous_dialogue");
                // Starts at 0 so a missing or unparsable setting shows off; stored values other
                // than 0 and 1 leave the current check state unchanged.
                int continuousDialogue = 0;
                if (deviceSetting != null) {
                    try {
                        continuousDialogue = Integer.valueOf(deviceSetting.getParamValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (continuousDialogue == 0) {
                    listItem.setCheck(false);
                } else if (continuousDialogue == 1) {
                    listItem.setCheck(true);
                }
                break;
            case 7: //设备信息
                break;
        }
    }

    /**
     * 设备信息更新
     *
     * @param deviceEvent DeviceEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(DeviceEvent deviceEvent) {
        // On an edit, the device is reloaded and its name and room refreshed at list positions 0
        // and 1. These always hold itemStr rows 0 and 1, since no model skips them.
        if (deviceEvent.getAction() == EnumConstants.ActionType.EDIT) {
            mDevice = DeviceDao.getInstance().getDevice(mDevice.getDeviceId());
            mItemList.get(0).setRightName(mDevice.getDeviceName());
            String roomName = RoomDao.getInstance().selRoomNameByRoomId(mDevice.getRoomId());
            mItemList.get(1).setRightName(roomName);
            mAdapter.refreshNotifyItemChanged(0);
            mAdapter.refreshNotifyItemChanged(1);
        }
    }

    /**
     * 更新数据
     *
     * @param event MixPadEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMixPadInfo(MixPadEvent event) {
        // Voice-range and wake-word edits re-read their stored setting and refresh the rows at
        // list positions 2 and 3; other actions are ignored.
        MixPadEvent.Action action = event.getAction();
        switch (action) {
            case editRange:
                DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mDevice.getDeviceId(), "voice_control_scope");
                if (deviceSetting != null) {
                    int now = parseScope(deviceSetting.getParamValue());
                    mItemList.get(2).setRightName(getString(now == 1 ? R.string.part : R.string.all));
                    mAdapter.refreshNotifyItemChanged(2);
                }
                break;
            case editWakeUp:
                deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mDevice.getDeviceId(), "wakeup");
                if (deviceSetting == null) {
                    // With no stored wake word the row is left unchanged.
                    return;
                }
                String str = deviceSetting.getParamValue();
                str = str.replace("/", " / ");
                mItemList.get(3).setRightName(str);
                mAdapter.refreshNotifyItemChanged(3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from an edit screen, every row is re-read by mapping its label back to its
        // itemStr index; e.g. for a "MixPadGM2" device, position 3 holds label index 6 and is
        // refreshed as the continuous-dialogue switch.
        if (mItemList.size() == 0) {
            return;
        }
        for (int i = 0; i < mItemList.size(); i++) {
            updateData(mItemList.get(i), Arrays.asList(itemStr).indexOf(mItemList.get(i).getName()));
        }
        mAdapter.setNewData(mItemList);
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
        // The tip names the device as the room name followed directly by the device name, inserted
        // into the deleteDeviceTip format string.
        String deviceTip = String.format(getString(R.string.deleteDeviceTip), DeviceTool.getDeviceRoomName(mDevice) + mDevice.getDeviceName());
        showConfirmDialog(getString(R.string.unbind), deviceTip, getString(com.symevel.business.R.string.sure), new ConfirmDialog.OnDialogConfirmListener() {
            @Override
            public void onConfirm() {
                // Unbinding is requested with the device's uid, not its deviceId; success arrives
                // in unbindSuccess.
                mPresenter.unbindDevice(mDevice.getUid());
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = null;
        Fragment fragment = null;
        // The row's label, not its position, picks the screen to open; switch rows 5 and 6 match
        // no branch and do nothing here.
        ListItem listItem = mItemList.get(position);
        String name = listItem.getName();
        if (itemStr[0].equals(name)) { //设备名称
            intent = EditActivity.buildIntent(getActivity(), getString(R.string.editDeviceName),
                    getString(R.string.hintDeviceName), GsonUtils.toJsonString(mDevice), EditActivity.EditType.editDeviceName);
        } else if (itemStr[1].equals(name)) { //所属房间
            intent = TransferRoomActivity.buildIntent(getContext(), mDevice);
        } else if (itemStr[2].equals(name)) { //语音控制范围
            fragment = MixPadVoiceRangeSettingFragment.getInstance(mDevice);
        } else if (itemStr[3].equals(name)) { //语音唤醒词
            intent = EditActivity.buildIntent(getActivity(), getString(R.string.editWakeUpWord),
                    getString(R.string.hintWakeUpWord), GsonUtils.toJsonString(mDevice),
                    EditActivity.EditType.editMixPadWakeup);
        } else if (itemStr[4].equals(name)) { //唤醒词灵敏度调节
            fragment = MixPadWakeUpSensitivityFragment.getInstance(mDevice);
        } else if (itemStr[7].equals(name)) { //设备信息
            fragment = MixPadDeviceInfoFragment.getInstance(mDevice);
        }
        // Activities are started directly, while fragments are shown by the host activity; a host
        // of any other type shows nothing.
        if (intent != null) {
            startActivity(intent);
        }
        if (fragment != null) {
            if (getActivity() instanceof DeviceSettingActivity) {
                ((DeviceSettingActivity) getActivity()).showHideFragment(fragment);
            } else if (getActivity() instanceof MixPadActivity) {
                ((MixPadActivity) getActivity()).showHideFragment(fragment);
            }
        }
    }

    @Override
    public void unbindSuccess() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void setContinueSuccess(boolean isCheck) {
        // The row is found by label because its position depends on the model; this callback
        // expects the continuous-dialogue row to be in the list, since positionOf returns -1
        // otherwise.
        int position = positionOf(itemStr[6]);
        mItemList.get(position).setCheck(isCheck);
        mAdapter.refreshNotifyItemChanged(position);
    }

    @Override
    public void setNearbySuccess(boolean isCheck) {
        // Same label lookup, for the nearby-wakeup row.
        int position = positionOf(itemStr[5]);
        mItemList.get(position).setCheck(isCheck);
        mAdapter.refreshNotifyItemChanged(position);
    }

    @Override
    public void onCheck(int postion, boolean isChecked) {
        // Maps the toggled row to its itemStr index: 5 sends the nearby-wakeup setting and 6 the
        // continuous-dialogue setting to the presenter. The MixPadSettingView callbacks
        // setNearbySuccess and setContinueSuccess update the row's check state.
        int title = Arrays.asList(itemStr).indexOf(mItemList.get(postion).getName());
        if (title == 5) {
            mPresenter.setWakeupNearbySetting(mDevice, isChecked);
        } else if (title == 6) {
            mPresenter.setContinuousDialog(mDevice, isChecked);
        }
    }

    /**
     * Returns the list position of the first row whose label equals title, or -1 if none matches.
     */
    private int positionOf(String title) {
        for (int i = 0; i < mItemList.size(); i++) {
            if (title.equals(mItemList.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parses a stored scope value; null or non-numeric text yields 0, so a stored "abc" shows as
     * "all" in the callers.
     */
    private static int parseScope(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list_with_button;
    }

}
