/*
 * Lists the devices of type 153 in the current family next to a gateway device, and opens the
 * screens for them. The list is rebuilt from the database whenever the fragment resumes or becomes
 * visible again. Tapping a row opens GreeAirConditioningFragment for that device, and tapping a
 * row's child view opens settings for that device. The toolbar's right icon opens settings for the
 * gateway itself, and the button opens ModBusConfigFragment for the gateway. No presenter is
 * created.
 */
package com.jalnedex.smart.modules.device.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.adapter.DeviceSettingItemAdapter;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ModBusControlFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {


    public static Fragment getInstance(Device device) {
        ModBusControlFragment fragment = new ModBusControlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.rv_list)
    RecyclerView rv;
    /**
     * The adapter is built on this same list, and click positions index it directly, so it must
     * stay in step with the adapter's data.
     */
    private List<Device> mItemList;
    private DeviceSettingItemAdapter mAdapter;
    private Device mDevice;

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new DeviceSettingItemAdapter(mItemList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider margin is 1 dp, converted to pixels for the current screen density.
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F))
                .build());
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Settings are opened for the device in the tapped row; the device travels to the settings
        // screen as a JSON string.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Device device = mItemList.get(position);
                Intent intent = DeviceSettingActivity.buildIntent(getActivity(), GsonUtils.toJsonString(device), DeviceSettingActivity.DeviceSettingType.DeviceSetting);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list refreshes on every resume, so devices added on another screen show up when the
        // user comes back.
        update();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment that is shown again does not get onResume, so this covers that path.
        if (!hidden)
            update();
    }

    private void update() {
        // Clearing first keeps repeated refreshes from piling up duplicate rows.
        mItemList.clear();
        // device type 153: air conditioners bound to the ModBus gateway
        List<Device> devices = DeviceDao.getInstance().getDevicesByDeviceType(HomeMateManager.getInstance().getCurrentFamily().getFamilyId(), 153);
        mItemList.addAll(devices);
        mAdapter.setNewData(mItemList);
    }


    /**
     * Passes the gateway device from the arguments, not a listed device, to the configuration
     * screen.
     */
    @OnClick(R.id.btn)
    public void bindDevice(View view) {
        ((DeviceActivity) getActivity()).showHideFragment(ModBusConfigFragment.getInstance(mDevice));
    }

    @Override
    protected void initTitle() {
        // mDevice is assigned only here; bindDevice and the toolbar's settings click both depend
        // on it.
        mDevice = (Device) getArguments().getSerializable("param");
        toolBar.setCenterText(mDevice.getDeviceName());
        btn.setBackgroundResource(R.drawable.shape_btn_enable);
        btn.setText(getString(R.string.ModBusAddAirCondition));
        toolBar.setRightItemImage(R.drawable.icon_setting_black);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DeviceSettingActivity.buildIntent(getActivity(), GsonUtils.toJsonString(mDevice), DeviceSettingActivity.DeviceSettingType.DeviceSetting);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // Returns null because nothing in this fragment calls a presenter.
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position maps straight into mItemList, which update keeps in the same order as the
        // adapter.
        Device device = mItemList.get(position);
        ((DeviceActivity) getActivity()).showHideFragment(GreeAirConditioningFragment.getInstance(device));
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list_with_button;
    }
}
