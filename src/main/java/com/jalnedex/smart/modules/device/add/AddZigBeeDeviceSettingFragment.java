/*
 * Shows a list of devices handed in as a JSON string argument and lets the user open settings for
 * one of them or close the screen. getInstance stores the JSON under "param", and onViewCreated
 * parses it with Gson into a Device list that both the adapter and the click handler read by
 * position. Tapping a row asks the hosting DeviceSettingActivity to show a DeviceSettingFragment
 * for that device, while the button finishes the activity.
 */
package com.jalnedex.smart.modules.device.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Device;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.DeviceSettingItemAdapter;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.device.setting.DeviceSettingFragment;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddZigBeeDeviceSettingFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {
  @BindView(R.id.toolbar)
  CustomerToolBar mToolbar;
  @BindView(R.id.rv_list)
  RecyclerView mItemsRv;
  @BindView(R.id.btn)
  Button summitBtn;

  private DeviceSettingItemAdapter mAdapter;
  private List<Device> mItemList;

  @Override
  protected int getLayout() {
    return R.layout.layout_list_with_button;
  }

  @Override
  protected SingleBasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void onViewCreated() {
    // Without arguments the list, adapter and button are never set up, so the fragment shows only
    // the bare layout.
    if (getArguments() == null) {
      return;
    }

    String param = getArguments().getString("param");
    // The anonymous TypeToken subclass keeps the generic List<Device> type, so Gson builds Device
    // elements rather than untyped maps.
    Type listType = new TypeToken<List<Device>>() {
    }.getType();
    // Copying into a fresh ArrayList gives the adapter and onItemClick one shared list that both
    // index by the same positions.
    mItemList = new ArrayList<>();
    mItemList.addAll((Collection<Device>) GsonUtils.parseJson(param, listType));
    mAdapter = new DeviceSettingItemAdapter(mItemList);
    mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mItemsRv.addItemDecoration(new SpaceItemDecoration(20, 0));
    mItemsRv.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(this);

    summitBtn.setBackgroundResource(R.drawable.shape_btn_enable);
    summitBtn.setText(getString(cn.aldevia.h5container.R.string.complete));

    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mItemsRv.getLayoutParams();
    // These margins are passed to setMargins as raw pixels and replace whatever the layout set for
    // the list.
    lp.setMargins(16, 40, 16, 0);
    mItemsRv.setLayoutParams(lp);
  }

  @Override
  protected void initTitle() {
    mToolbar.setCenterText(getString(com.symevel.business.R.string.setting));
  }

  /**
   * Arguments are restored when the system re-creates the fragment, which is why the JSON goes
   * into a Bundle rather than a field.
   */
  public static AddZigBeeDeviceSettingFragment getInstance(String param) {
    AddZigBeeDeviceSettingFragment fragment = new AddZigBeeDeviceSettingFragment();
    Bundle bundle = new Bundle();
    bundle.putString("param", param);
    fragment.setArguments(bundle);
    return fragment;
  }

  @OnClick(R.id.btn)
  public void summit(View view) {
    finishActivity();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Row positions map straight into mItemList because the adapter was built from the same list;
    // a host that is not a DeviceSettingActivity makes this cast throw.
    Device device = mItemList.get(position);
    ((DeviceSettingActivity) getActivity()).showHideFragment(DeviceSettingFragment.getInstance(device));
  }
}
