/*
 * Lists the devices that DeviceDao returns as Zigbee devices under the same uid as the device
 * passed in, leaving out that device itself. Rows are built once in onViewCreated from DAO data,
 * each carrying its Device object, and tapping a row opens that device in DeviceActivity. A device
 * edit event reloads the parent device only to refresh the toolbar title; the rows are not
 * rebuilt. Pull-to-refresh is turned off, and an empty view appears when no devices are listed.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mixPad 子对象列表
 */
public class MixPadSubDeviceList extends BaseSingleFragment<SingleBasePresenter> implements BaseQuickAdapter.OnItemClickListener {
  private static final String PARAMS = "param";
  @BindView(R.id.toolbar)
  CustomerToolBar mToolbar;
  @BindView(R.id.recycleview)
  RecyclerView mItemsRv;
  @BindView(R.id.refresh)
  SwipeRefreshLayout refreshLayout;
  private List<ListItem> mItemList;
  private CommonListItemAdapter mAdapter;
  private Device mDevice;

  public static MixPadSubDeviceList getInstance(Device device) {

    MixPadSubDeviceList fragment = new MixPadSubDeviceList();
    Bundle bundle = new Bundle();
    bundle.putSerializable(PARAMS, device);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  protected void onViewCreated() {
    // Registered before the argument checks, so the unconditional unregister in onDestroyView
    // always has a matching register.
    EventBus.getDefault().register(this);
    if (getArguments() == null) {
      return;
    }
    mDevice = (Device) getArguments().getSerializable(PARAMS);
    if (mDevice == null) {
      // A missing device shows an error toast and closes the screen.
      showEmptyToast(getString(com.symevel.business.R.string.error));
      popBackCurrent();
      return;
    }
    // Pull-to-refresh is turned off because rows are built only here.
    refreshLayout.setEnabled(false);
    mToolbar.setCenterText(String.format(getString(R.string.mixPadSubDeviceList), mDevice.getDeviceName()));
    mItemList = new ArrayList<>();
    // Fills mItemList before the adapter wraps it, so the rows are in place when the adapter is
    // attached.
    initData();
    mAdapter = new CommonListItemAdapter(mItemList);
    mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mItemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
        .colorResId(com.symevel.business.R.color.colorHint)
        .margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
    mItemsRv.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(this);
    // The empty view must be set after the adapter is created, because it is attached to mAdapter.
    emptyUI();
  }

  private void emptyUI() {
    View emptyView = View.inflate(getActivity(),
        R.layout.layout_empty_view, null);
    mAdapter.setEmptyView(emptyView);
    ((ImageView) emptyView.findViewById(R.id.iv_empty))
        .setBackgroundResource(R.drawable.icon_list_no);
    ((TextView) emptyView.findViewById(R.id.tv_empty_tip))
        .setText(getString(R.string.withoutDevice));
  }

  private void initData() {
    // A null or empty result adds no rows, leaving the empty view visible.
    List<Device> devices = DeviceDao.getInstance().getZigbeeDevices(mDevice.getUid());
    if (devices == null || devices.size() <= 0) {
      return;
    }
    for (Device device : devices) {
      // Skips the parent device in case it appears among the results for its own uid.
      if(device.getDeviceId().equals(mDevice.getDeviceId())){
        continue;
      }
      String deviceName = device.getDeviceName();
      // The label is prefixed with one space, the room name goes into the remark, and the Device
      // itself is stored for onItemClick.
      ListItem listItem = new ListItem<>(" " + deviceName);
      listItem.setRemarkName(DeviceTool.getDeviceRoomName(device));
      listItem.setType(ListItem.ListType.Text.getValue());
      listItem.setShowRight(true);
      listItem.setItem(device);
      listItem.setIconId(DeviceTool.getDeviceIcon(device));
      mItemList.add(listItem);
    }
  }

  /**
   * 更新设备相关的操作
   *
   * @param deviceEvent DeviceEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateDevice(DeviceEvent deviceEvent) {
    if (deviceEvent.getAction() == EnumConstants.ActionType.EDIT) {
      mDevice = DeviceDao.getInstance().getDevice(mDevice.getDeviceId());
      // Only the title changes; rows keep the names read in initData.
      mToolbar.setCenterText(String.format(getString(R.string.mixPadSubDeviceList), mDevice.getDeviceName()));
    }
  }

  @Override
  protected SingleBasePresenter createPresenter() {
    // No presenter is used; this screen only reads from DAOs.
    return null;
  }

  @Override
  protected void initTitle() {
    mToolbar.setOnLeftItemClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popBackCurrent();
      }
    });
  }

  @Override
  protected int getLayout() {
    return R.layout.layout_recyclerview;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    Intent intent;
    ListItem item = mItemList.get(position);
    // Each row's item was set to its Device in initData, so this cast holds.
    Device device = (Device) item.getItem();
    intent = DeviceActivity.buildIntent(getContext(), device);
    getContext().startActivity(intent);
  }

}
