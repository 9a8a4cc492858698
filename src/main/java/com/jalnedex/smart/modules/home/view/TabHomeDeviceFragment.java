/*
 * Shows the current family's devices in a two-column grid with pull-to-refresh, an empty-state
 * placeholder, tap navigation and inline on/off and curtain controls. The presenter is asked for
 * lists on lazy load, on refresh load and on a FamilyEvent (getRLDeviceList). It is asked again
 * for the current room on swipe, on property reports and on deletions (getDeviceList with a room
 * id). The view method getDeviceList(List) refills the shared mDevices list. initView registers
 * with EventBus and three report singletons, and onDestroyView unregisters each, so the two must
 * stay paired. Online/offline reports patch items in place and write the status back to
 * DeviceStatusDao.
 */
package com.jalnedex.smart.modules.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.api.listener.OnDeviceDeletedListener;
import com.zenlavex.homemate.api.listener.OnNewPropertyReportListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.event.OOReportEvent;
import com.zenlavex.homemate.model.OOReport;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.model.device.DeviceDeletedReport;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseLazyFragment;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.model.FloorHeatUtil;
import com.jalnedex.smart.modules.device.model.MultiDeviceItem;
import com.jalnedex.smart.modules.device.model.ProductBean;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.rldevice.CameraActivity;
import com.jalnedex.smart.modules.device.rldevice.PurifyWaterDeviceActivity;
import com.jalnedex.smart.modules.home.adapter.DeviceItemAdapter;
import com.jalnedex.smart.modules.home.contract.HomeContract;
import com.jalnedex.smart.modules.home.presenter.HomeDevicePresenterImpl;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment
 */
public class TabHomeDeviceFragment extends BaseLazyFragment<HomeDevicePresenterImpl> implements HomeContract.TabHomeDeviceView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, DeviceItemAdapter.OnDeviceControlListener, OOReport.OnDeviceOOReportListener, OnNewPropertyReportListener, OnDeviceDeletedListener {
    @BindView(R.id.rv_devices)
    RecyclerView deviceRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private DeviceItemAdapter deviceItemAdapter;
    /**
     * The backing list handed to the adapter. Click and report handlers index it by adapter
     * position, so it must stay in the same order as the adapter's data.
     */
    private List<MultiDeviceItem> mDevices;

    private static final String POSITION = "position";
    private static final String DATA = "data";

    /**
     * Stores position and data under the POSITION and DATA keys in the arguments bundle before the
     * fragment is attached.
     */
    public static TabHomeDeviceFragment getInstance(int position, String data) {
        final TabHomeDeviceFragment instance = new TabHomeDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        bundle.putString(DATA, data);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * The inflated placeholder has no parent and is given to the adapter, which shows it while the
     * list is empty. Its icon and text are set afterwards on the same view object.
     */
    private void emptyUI() {
        View empty = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        deviceItemAdapter.setEmptyView(empty);
        ImageView emptyIv = empty.findViewById(R.id.iv_empty);
        emptyIv.setBackgroundResource(R.drawable.icon_list_no);
        TextView emptyTip = empty.findViewById(R.id.tv_empty_tip);
        emptyTip.setText(getString(R.string.withoutDevice));
    }

    /**
     * Reverses every registration made in initView, so listeners do not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        PropertyReport.getInstance(getContext()).unregisterNewPropertyReport(this);
        OOReport.getInstance(getContext()).removeOOReport(this);
        DeviceDeletedReport.getInstance().removeDeviceDeletedListener(this);
    }

    /**
     * Delivered on the main thread, and a family switch reloads the whole device list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(FamilyEvent event) {
        mPresenter.getRLDeviceList();
    }

    /**
     * mDevices must exist before the adapter, which wraps it. emptyUI must run after the adapter
     * exists. The listener registrations here are undone in onDestroyView.
     */
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        mRefresh.setOnRefreshListener(this);
        mDevices = new ArrayList<>();
        deviceItemAdapter = new DeviceItemAdapter(mDevices);
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(getActivity(), 2);
        deviceRv.setLayoutManager(myGridLayoutManager);
        deviceRv.setAdapter(deviceItemAdapter);
        deviceItemAdapter.setOnItemClickListener(this);
        deviceItemAdapter.setListener(this);
        emptyUI();
        PropertyReport.getInstance(getContext()).registerNewPropertyReport(this);
        OOReport.getInstance(getContext()).registerOOReport(this);
        DeviceDeletedReport.getInstance().addDeviceDeletedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_device;
    }

    @Override
    protected void lazyLoad() {
        mPresenter.getRLDeviceList();
    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();
        mPresenter.getRLDeviceList();
    }

    @Override
    protected HomeDevicePresenterImpl createPresenter() {
        return new HomeDevicePresenterImpl(this);
    }

    /**
     * A result is applied only while the fragment is visible and is dropped otherwise. The same
     * list instance is cleared and refilled so the adapter's reference stays valid, then the
     * spinner is stopped.
     */
    @Override
    public void getDeviceList(List<MultiDeviceItem> deviceItemList) {
        if (isVisible) {
            mDevices.clear();
            mDevices.addAll(deviceItemList);
            deviceItemAdapter.setNewData(mDevices);
            mRefresh.setRefreshing(false);
        }
    }

    /**
     * Empties the grid at once, then reloads the current room if there is one. With no current
     * room nothing is requested and the grid stays empty.
     */
    @Override
    public void onRefresh() {
        mDevices.clear();
        deviceItemAdapter.notifyDataSetChanged();
        Room room = HomeMateManager.getInstance().getCurrentRoom();
        if (room != null) {
            mPresenter.getDeviceList(room.getRoomId());
        }
        // Stops the spinner after 1000 ms whether or not data has arrived, and only if the
        // fragment is still visible. The no-argument Handler uses the looper of the calling UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, 1000);

    }

    /**
     * Routes by the wrapped object's type. A Device opens DeviceActivity. An RLDevice camera opens
     * CameraActivity, and a purifier opens PurifyWaterDeviceActivity. Other RLDevice types do
     * nothing. Any exception, such as a position outside mDevices, is caught and printed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            Object baseDevice = mDevices.get(position).getDevice();
            if (baseDevice instanceof Device) {
                Device device = (Device) baseDevice;
                Intent intent = DeviceActivity.buildIntent(getActivity(), device);
                getActivity().startActivity(intent);
            } else if (baseDevice instanceof RLDevice) {
                RLDevice device = (RLDevice) baseDevice;
                if (RLDevice.RLDeviceType.HiVisionCamera.getValue().equals(device.getDeviceType())) {
                    startActivity(CameraActivity.buildIntent(getContext(), device));
                } else if (RLDevice.RLDeviceType.AnJerPurify.getValue().equals(device.getDeviceType())) {
                    // A status of "0" counts as offline, so a toast is shown and the screen is not
                    // opened.
                    if ("0".equals(device.getStatus())) {
                        showEmptyToast(getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
                        return;
                    }
                    startActivity(PurifyWaterDeviceActivity.buildIntent(getContext(), device));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void controlSuccess(boolean success, int position) {

    }

    /**
     * Only Device items are touched. An empty deviceId marks a gateway-level report, so every
     * device with the report's uid is set offline (0). Otherwise only the device with the matching
     * deviceId takes ooStatus. Every Device item, matched or not, is then re-iconed, persisted and
     * redrawn.
     */
    @Override
    public void onDeviceOOReport(OOReportEvent oOReportEvent) {
        for (int i = 0; i < mDevices.size(); i++) {
            Object baseDevice = mDevices.get(i).getDevice();
            if (baseDevice instanceof Device) {
                Device device = (Device) baseDevice;
                DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
                if (TextUtils.isEmpty(oOReportEvent.getDeviceId())) { // 网关上下线
                    if (oOReportEvent.getUid().equals(device.getUid())) { // uid进行匹配
                        deviceStatus.setOnline(0); // 网关下线 统一设置设备离线
                    }
                } else {
                    if (device.getDeviceId().equals(oOReportEvent.getDeviceId())) {
                        deviceStatus.setOnline(oOReportEvent.getOoStatus());
                    }
                }

                // The product config is looked up by device type. If no entry exists, the item's
                // icon is left unchanged, but its online flag is still updated.
                ProductBean productBean = HomeMateManager.getInstance().getProductConfigMap().get(device.getDeviceType());
                if (productBean != null) {
                    if (deviceStatus.isOnline()) {
                        // The icon name from the config is resolved to a drawable id: the normal
                        // icon when online, the offline icon when not.
                        mDevices.get(i).setIconId(CommonUtil.getResourceId(getContext(), productBean.getIcon()));
                    } else {
                        mDevices.get(i).setIconId(CommonUtil.getResourceId(getContext(), productBean.getOfflineIcon()));
                    }
                }
                mDevices.get(i).setOnline(deviceStatus.isOnline());
                // update device status
                DeviceStatusDao.getInstance().updDeviceStatus(deviceStatus);
                deviceItemAdapter.refreshNotifyItemChanged(i);
            }
        }
    }

    /**
     * Errors also end a pending pull-to-refresh, but only while visible.
     */
    @Override
    public void showTipMsg(String tip) {
        if (isVisible) {
            mRefresh.setRefreshing(false);
            showEmptyToast(tip, CustomerToast.ToastType.Fail);
        }
    }

    /**
     * Toggles from the stored status. Offline devices get a toast and no command. For
     * YILIN_FLOOR_HEAT the current state is decoded from value1, where 1 means on. For example, a
     * decoded value of 1 makes isOpen true and sends deviceClose, and any other value sends
     * deviceOpen.
     */
    @Override
    public void controlSwitch(Device device, int position) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        LogUtils.e(TabHomeDeviceFragment.class.getSimpleName(), GsonUtils.toJsonString(deviceStatus));
        if (deviceStatus.isOnline()) {
            boolean isOpen = deviceStatus.isOpen();
            if (DeviceType.YILIN_FLOOR_HEAT == device.getDeviceType()) { //地暖
                isOpen = 1 == FloorHeatUtil.getFloorHeatCurrentOnOff(deviceStatus.getValue1());
            }
            if (isOpen) {
                mPresenter.deviceClose(device, position);
            } else {
                mPresenter.deviceOpen(device, position);
            }
        } else {
            showEmptyToast(getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
        }
    }

    /**
     * Checks online state first, then hands only the device and position to the presenter.
     */
    @Override
    public void controlCurtain(Device device, int position, int action) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        LogUtils.e(TabHomeDeviceFragment.class.getSimpleName(), GsonUtils.toJsonString(deviceStatus));
        if (deviceStatus.isOnline()) {
            mPresenter.controlCurtain(device, position);
        } else {
            showEmptyToast(getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
        }
    }

    /**
     * Any property report, for any device, reloads the current room's list, if one is selected.
     */
    @Override
    public void onNewPropertyReport(Device device, DeviceStatus deviceStatus, PayloadData payloadData) {
        Room room = HomeMateManager.getInstance().getCurrentRoom();
        if (room != null) {
            mPresenter.getDeviceList(room.getRoomId());
        }
    }

    /**
     * Any deletion report reloads the current room's list whatever ids it carries.
     */
    @Override
    public void onDeviceDeleted(String s, String s1) {
        Room room = HomeMateManager.getInstance().getCurrentRoom();
        if (room != null) {
            mPresenter.getDeviceList(room.getRoomId());
        }
    }
}
