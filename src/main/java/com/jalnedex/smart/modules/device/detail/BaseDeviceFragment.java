/*
 * Base for the device detail screens: it reads the Device passed in the fragment arguments, sets
 * up the toolbar title and its back and settings buttons, and keeps the screen in step with the
 * device. initTitle loads mDevice and registers this fragment with EventBus and with the property,
 * online/offline and deletion report sources; onDestroy removes those registrations. Reports for
 * this device and the status read by getDeviceStatus become calls to the subclass hooks
 * updateStatus, online and offline. When the device is offline, a dialog appears whose button
 * closes the activity. A deletion report shows a tip that also closes the activity.
 */
package com.jalnedex.smart.modules.device.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenlavex.homemate.api.listener.OnDeviceDeletedListener;
import com.zenlavex.homemate.api.listener.OnNewPropertyReportListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.event.OOReportEvent;
import com.zenlavex.homemate.model.OOReport;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.model.device.DeviceDeletedReport;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.LockUtils;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.modules.device.presenter.DeviceDetailPresenterImpl;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.TipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDeviceFragment extends BaseSingleFragment<DeviceDetailPresenterImpl> implements
        OnNewPropertyReportListener, DeviceContract.DeviceDetailView, OOReport.OnDeviceOOReportListener, OnDeviceDeletedListener {

    /**
     * Argument key under which the subclasses' factory methods store the Device; initTitle reads
     * it back.
     */
    protected static final String DEVICE = "device";

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;

    /**
     * Null until initTitle runs with arguments; onDeviceDeleted is the only method here that
     * checks it for null.
     */
    protected Device mDevice;
    /**
     * Last status seen, from the DAO or from a property report; stays null if the lookup returned
     * null.
     */
    protected DeviceStatus mDeviceStatus;

    /**
     * 获取当前的设备信息
     */
    protected void getDeviceStatus() {
        // The status is rendered through updateStatus before the online check, so for an offline
        // device offline() runs afterwards and its changes override the rendered status. A null
        // lookup leaves the screen unchanged.
        mDeviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(mDevice.getDeviceId());
        if (mDeviceStatus != null) {
            updateStatus(mDeviceStatus);
            boolean online = mDeviceStatus.isOnline();
            // device type 107 is the C1 lock, whose online state is derived from its status
            if(mDevice.getDeviceType() == DeviceType.BLE_LOCK){
                boolean lockOffline = LockUtils.isC1LockOffline(mDeviceStatus);
                if(lockOffline){
                    showOfflineDialog(mDevice.getDeviceName());
                    offline();
                }
            }else {
                // Every other device type relies on the stored online flag alone.
                if(!online){
                    showOfflineDialog(mDevice.getDeviceName());
                    offline();
                }
            }
        }
    }

    /**
     * Hooks the subclass implements to change its views when the device goes offline or comes
     * online.
     */
    public abstract void offline();

    public abstract void online();

    @Override
    public void onNewPropertyReport(Device device, DeviceStatus deviceStatus, PayloadData payloadData) {
        // Reports for other devices are ignored. An online value of 0 shows the dialog, calls
        // offline() and returns without updateStatus. A value of 1 calls online() and then renders
        // the status, and any other value only renders it.
        if (device.getDeviceId().equals(mDevice.getDeviceId())) {
            this.mDeviceStatus = deviceStatus;
            int online = deviceStatus.getOnline();
            if (online == 0) {
                showOfflineDialog(mDevice.getDeviceName());
                offline();
                return;
            } else if (online == 1) {
                online();
            }
            updateStatus(deviceStatus);
        }
    }


    protected void showOfflineDialog(String deviceName){
        // The dialog's single button finishes the host activity, so leaving is the only response
        // offered.
        new ConfirmDialog.Builder(getActivity()).setTitle(deviceName)
                .setMessage(getString(R.string.deviceOffline))
                .setButtonName(getString(cn.aldevia.h5container.R.string.back))
                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finishActivity();
                    }
                }).create().show();
    }

    @Override
    protected DeviceDetailPresenterImpl createPresenter() {
        return new DeviceDetailPresenterImpl(this);
    }

    /**
     * Empty defaults for the presenter callbacks; a subclass overrides the ones it needs.
     */
    @Override
    public void closeSuccess() {

    }

    @Override
    public void openSuccess() {

    }

    @Override
    public void stopSuccess() {

    }

    @Override
    public void showError(int errorCode) {
        showErrorCode(errorCode);
    }


    @Override
    protected void initTitle() {
        // Without arguments nothing is set up: mDevice stays null and no listener or EventBus
        // subscription is registered.
        if(getArguments() == null){
            return;
        }
        EventBus.getDefault().register(this);
        mDevice = (Device) getArguments().getSerializable(DEVICE);
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        mToolbar.setCenterText(mDevice.getDeviceName());
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        mToolbar.setRightItemImage(R.drawable.icon_setting);
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen receives the device as a JSON string, not as the
                // Serializable object.
                Intent intent = DeviceSettingActivity.buildIntent(getActivity(), GsonUtils.toJsonString(mDevice), DeviceSettingActivity.DeviceSettingType.DeviceSetting);
                getActivity().startActivity(intent);
            }
        });
        // These three registrations are undone in onDestroy.
        PropertyReport.getInstance(getContext()).registerNewPropertyReport(this);
        OOReport.getInstance(getContext()).registerOOReport(this);
        DeviceDeletedReport.getInstance().addDeviceDeletedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus is released along with the view, so name edits are no longer applied once the
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates the toolbar. Any EDIT event reloads this
     * fragment's own device by id, whichever device the event was about.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceName(DeviceEvent event){
        if(event.getAction() == EnumConstants.ActionType.EDIT){
            mDevice = DeviceDao.getInstance().getDevice(mDevice.getDeviceId());
            mToolbar.setCenterText(mDevice.getDeviceName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PropertyReport.getInstance(getContext()).unregisterNewPropertyReport(this);
        OOReport.getInstance(getContext()).removeOOReport(this);
        DeviceDeletedReport.getInstance().removeDeviceDeletedListener(this);
        // onDestroyView has normally unregistered already; this check keeps the fragment from
        // being unregistered twice.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Renders a status onto the subclass's views; called from getDeviceStatus and
     * onNewPropertyReport.
     */
    public abstract void updateStatus(DeviceStatus deviceStatus);

    @Override
    public void getSensorRecord(List<LogGroupMultiItem> allLogList) {

    }

    @Override
    public void onDeviceOOReport(OOReportEvent oOReportEvent) {
        // Reports are ignored unless the fragment is resumed and the report is for this device, or
        // for its hub (no device id, same uid). Status 1 calls online(), 0 offline().
        String deviceId = oOReportEvent.getDeviceId();
        if(isResumed() && (TextUtils.isEmpty(deviceId) ? mDevice.getUid().equals(oOReportEvent.getUid()) : mDevice.getDeviceId().equals(deviceId))){
            if(oOReportEvent.getOoStatus() == 1){
                online();
            }else if(oOReportEvent.getOoStatus() == 0){
                offline();
                showOfflineDialog(mDevice.getDeviceName());
            }
        }

    }

    @Override
    public void onDeviceDeleted(String deviceId, String uid) {
        // The null check covers a fragment whose initTitle returned early.
        if (mDevice == null || !mDevice.getDeviceId().equals(deviceId)) {
            return;
        }
        new TipDialog.Builder(getContext()).setMessage(getString(R.string.deviceByDeleted)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        }).create().show();
    }
}
