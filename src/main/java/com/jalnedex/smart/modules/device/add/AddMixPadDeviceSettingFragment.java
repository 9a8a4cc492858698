/*
 * Shows a list of devices handed in as a JSON string argument and lets the user open settings for
 * each one. onViewCreated parses the argument, stores the first mixpad device found with the
 * manager singleton, and fills the RecyclerView from that same list. Tapping a row asks the host
 * activity to show a settings fragment for that device: MixPadSettingFragment for a mixpad,
 * DeviceSettingFragment for anything else. The toolbar's left item and the bottom button both open
 * MixPadActivity and finish the current activity. Create it through getInstance so the "param"
 * argument exists.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Intent;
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
import com.zenlavex.homemate.data.DeviceType;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.adapter.DeviceSettingItemAdapter;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.device.setting.DeviceSettingFragment;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;
import com.jalnedex.smart.modules.mixpad.view.MixPadSettingFragment;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.List;

public class AddMixPadDeviceSettingFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mItemsRv;

    private List<Device> mItemList;

    private DeviceSettingItemAdapter mAdapter;

    @BindView(R.id.btn)
    Button summitBtn;


    /**
     * The caller passes a JSON array of devices, stored under "param" for onViewCreated to parse
     * back.
     */
    public static AddMixPadDeviceSettingFragment getInstance(String param) {
        AddMixPadDeviceSettingFragment fragment = new AddMixPadDeviceSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        // With no arguments this returns before mItemList and the adapter are set, so the list
        // shows nothing.
        if (getArguments() == null) {
            return;
        }
        // The anonymous TypeToken subclass keeps the generic List<Device> type, so Gson builds
        // Device objects instead of untyped maps.
        mItemList = GsonUtils.parseJson(getArguments().getString("param"), new TypeToken<List<Device>>() {
        }.getType());
        // A null parse result shows an error toast and pops this fragment instead of showing the
        // list.
        if (mItemList == null) {
            showToast("发生错误");
            popBackCurrent();
            return;
        }
        //设备类型 114 为混音台，记录第一个
        for (Device device : mItemList) {
            // Only the first mixpad is recorded, because break ends the loop; if the list holds
            // none, the manager is left unchanged.
            if (device.getDeviceType() == DeviceType.MIXPAD) {
                HomeMateManager.getInstance().setMixPad(device);
                break;
            }
        }
        // The adapter receives the same list, so a position in onItemClick indexes mItemList
        // directly.
        mAdapter = new DeviceSettingItemAdapter(mItemList);
        mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemsRv.addItemDecoration(new SpaceItemDecoration(20, 0));
        mItemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        summitBtn.setBackgroundResource(R.drawable.shape_btn_enable);
        summitBtn.setText(getString(cn.aldevia.h5container.R.string.complete));

        // The cast only works while the RecyclerView's parent in layout_list_with_button is a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mItemsRv.getLayoutParams();
        layoutParams.setMargins(16, 40, 16, 0);
        mItemsRv.setLayoutParams(layoutParams);
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterText(getString(com.symevel.business.R.string.setting));
        // Does the same as the submit button: it opens MixPadActivity and finishes the host
        // activity, rather than popping this fragment.
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转混音台页面
                Intent intent = MixPadActivity.buildIntent(getContext(), false);
                startActivity(intent);
                finishActivity();
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list_with_button;
    }

    /**
     * This handler is wired by the generated view binding, which passes clicks through a
     * debouncing listener.
     */
    @OnClick({R.id.btn})
    public void summit(View view) {
        //跳转混音台页面
        Intent intent = MixPadActivity.buildIntent(getContext(), false);
        startActivity(intent);
        finishActivity();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the host is a DeviceSettingActivity; each tap builds a new fragment
        // from the tapped device.
        Device device = mItemList.get(position);
        if (device.getDeviceType() == DeviceType.MIXPAD) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(MixPadSettingFragment.getInstance(device));
        } else {
            ((DeviceSettingActivity) getActivity()).showHideFragment(DeviceSettingFragment.getInstance(device));
        }
    }
}
