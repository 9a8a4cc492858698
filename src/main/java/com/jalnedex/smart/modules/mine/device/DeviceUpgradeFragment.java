/*
 * Lists firmware upgrades for one passed device, or calls getMixPadVersionList when no device is
 * passed, and starts an upgrade when a row's child view is tapped. The presenter loads the version
 * list and returns it through getDeviceNewVersionList. After each successful upgrade it calls
 * upgradeSuccess with the row position, and the page closes once no rows remain. Leaving the view
 * posts an UpdateUpgradeList event on the default EventBus.
 */
package com.jalnedex.smart.modules.mine.device;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.DeviceUpgradeAdapter;
import com.jalnedex.smart.modules.mine.contract.DeviceManageContract;
import com.jalnedex.smart.modules.mine.presenter.DeviceUpgradePresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceUpgradeFragment extends BaseSingleFragment<DeviceUpgradePresenterImpl> implements DeviceManageContract.DeviceUpgradeView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private List<ListItem<DeviceNewVersionInfo>> mItemList;
    private DeviceUpgradeAdapter mAdapter;

    /**
     * The Device may be null; in onViewCreated, null selects getMixPadVersionList instead of a
     * single-device query.
     */
    public static DeviceUpgradeFragment getInstance(Device device) {
        DeviceUpgradeFragment fragment = new DeviceUpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DeviceUpgradePresenterImpl createPresenter() {
        return new DeviceUpgradePresenterImpl();
    }


    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new DeviceUpgradeAdapter(mItemList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        // A null argument means no single device was chosen, so getMixPadVersionList is requested
        // instead of getDeviceVersion.
        Device device = (Device) getArguments().getSerializable("param");
        if (device == null) {
            mPresenter.getMixPadVersionList();
        } else {
            mPresenter.getDeviceVersion(device);
        }
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.firmwareUpgrade));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    public void getDeviceNewVersionList(List<ListItem<DeviceNewVersionInfo>> itemList) {
        // Replaces the list reference so that later lookups by position use the same list the
        // adapter was given.
        this.mItemList = itemList;
        mAdapter.setNewData(mItemList);
    }

    @Override
    public void upgradeSuccess(int position) {
        // Removes the upgraded row; when that was the last one, the fragment pops itself off.
        mAdapter.remove(position);
        if (mItemList.size() == 0) {
            popBackCurrent();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter and indexes mItemList, which holds the presenter's rows.
        DeviceNewVersionInfo versionInfo = mItemList.get(position).getItem();
        mPresenter.upgrade(versionInfo, position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted each time the view is destroyed, whether or not any upgrade succeeded, so
        // listeners can refresh their upgrade lists.
        UpdateDataEvent event = new UpdateDataEvent();
        event.setType(UpdateDataEvent.UpdateType.UpdateUpgradeList);
        EventBus.getDefault().post(event);
    }
}
