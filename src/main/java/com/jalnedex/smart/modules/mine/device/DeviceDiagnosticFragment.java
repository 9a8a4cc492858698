/*
 * Lists the current family's devices that need attention and lets the user open a diagnostic page
 * for some of them. On view creation it sets up a list with an empty-state view. It then reads
 * devices and their live status from local DAOs, with no presenter and with pull-to-refresh
 * disabled. Each device becomes a text row, and rows without right-hand status text are dropped.
 * As a result only low-battery devices and offline MIXPAD-type devices appear. Tapping a row opens
 * MixPadDiagnosticFragment only when that row shows its right arrow.
 */
package com.jalnedex.smart.modules.mine.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.DeviceType;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备诊断
 */
public class DeviceDiagnosticFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView deviceRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * Adapter and list share one instance, and onItemClick indexes mItemList by adapter position,
     * so the two must stay in step.
     */
    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    public static DeviceDiagnosticFragment getInstance() {
        return new DeviceDiagnosticFragment();
    }

    @Override
    protected void onViewCreated() {
        // The list is created before the adapter so the adapter wraps this same instance.
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        deviceRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceRv.setAdapter(mAdapter);
        deviceRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F)).build());
        mAdapter.setOnItemClickListener(this);
        deviceRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        // Pull-to-refresh is switched off, since data is loaded only from this method.
        refreshLayout.setEnabled(false);
        // The empty view is installed before loading, so when no device qualifies the adapter
        // shows the all-clear message instead of a blank list.
        emptyUI();
        // Any exception from getData is printed, and the rows added before it are shown.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
            mAdapter.setNewData(mItemList);
            hideLoading();
        }
    }

    /**
     * 空展示
     */
    private void emptyUI() {
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(emptyView);
        ImageView iv = emptyView.findViewById(R.id.iv_empty);
        iv.setBackgroundResource(R.drawable.icon_empty_device_diagnose);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText(getString(R.string.deviceRunSuccess));
    }

    /**
     * Rows are appended to mItemList without clearing it first; it runs only from onViewCreated,
     * where the list is new. With no current family nothing is added and the empty view shows.
     * hideLoading here is reached only when nothing throws; otherwise the caller's catch handles
     * it.
     */
    private void getData() throws Exception {
        showLoading();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            // Only devices of the four type codes passed here are read.
            List<Device> devices = DeviceDao.getInstance().getDevicesByDeviceType(family.getFamilyId(), 114, 26, 56, 107);
            DeviceStatus deviceStatus;
            ListItem item;
            int deviceType;
            for (Device device : devices) {
                // Status is looked up per device id, and its value3 and value4 decide the battery
                // rows below.
                deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device.getDeviceId());
                deviceType = device.getDeviceType();
                // The row title is the room name followed by the device name.
                item = new ListItem(DeviceTool.getDeviceRoomName(device) + device.getDeviceName());
                item.setType(ListItem.ListType.Text.getValue());
                item.setItem(device);
                switch (deviceType) {
                    case DeviceType.INFRARED_SENSOR:
                    case DeviceType.SOS_SENSOR:
                        // Sensor and lock rows never show the right arrow, so tapping them does
                        // nothing in onItemClick.
                        item.setShowRight(false);
                        // Battery is checked only when value3 is 0. Example: value3 0 and value4
                        // 15 gives a row with the low-battery text formatted with 15, plus the
                        // percent unit. A value4 of 20 or more leaves the right name empty, so the
                        // row is skipped.
                        if (deviceStatus.getValue3() == 0) {
                            int value4 = deviceStatus.getValue4();
                            if (value4 < 20) {
                                item.setRightName(String.format(getString(R.string.lessBattery), value4) + getString(R.string.percentUnit));
                            }
                        }
                        break;
                    case DeviceType.BLE_LOCK:
                        item.setShowRight(false);
                        // Locks are checked on value4 alone, with no value3 condition, using the
                        // same below-20 threshold.
                        int value4 = deviceStatus.getValue4();
                        if (value4 < 20) {
                            item.setRightName(String.format(getString(R.string.lessBattery), value4) + getString(R.string.percentUnit));
                        }
                        break;
                    case DeviceType.MIXPAD:
                        // Online MIXPAD devices get no right name and are dropped; offline ones
                        // get the lost-connection text and an arrow that makes them clickable.
                        if (!deviceStatus.isOnline()) {
                            item.setRightName(getString(R.string.networkLoseConnect));
                            item.setShowRight(true);
                        }
                        break;
                }

                // This filter decides membership: a row is kept only if a case above set a right
                // name.
                if (TextUtils.isEmpty(item.getRightName())) continue;
                mItemList.add(item);
            }
        }
        mAdapter.setNewData(mItemList);
        hideLoading();
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.deviceManageDiagnose));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes mItemList directly, which is the list handed to the adapter through
        // setNewData.
        ListItem item = mItemList.get(position);
        // Only offline MIXPAD rows have isShowRight true, so only they navigate; the host activity
        // is cast to CommonFragmentActivity.
        if (item.isShowRight()) {
            Device device = (Device) item.getItem();
            ((CommonFragmentActivity) getActivity()).showHideFragment(MixPadDiagnosticFragment.getInstance(device));
        }
    }
}
