/*
 * Edits a per-user on/off flag in a gate lock's record setting and sends all the flags to the
 * server in one request. Arguments carry the Device. initTitle reads it into mDevice and wires the
 * toolbar. getData then builds one checkable row per lock user stored for the device, and takes
 * each row's starting state from the stored DeviceSetting through isShow. Taps only flip rows in
 * memory, and nothing is sent until the toolbar's right button calls save, which turns the rows
 * back into a bindId-to-flag map.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.ConverterUtils;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GateLockRecordSettingFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    /**
     * The adapter is built over mItemList itself, so toggling a row's check and calling setNewData
     * both act on the same ListItem objects that save later reads.
     */
    private CommonListItemAdapter mAdapter;
    private Device mDevice;
    private List<ListItem> mItemList;

    /**
     * Stores the device as a Serializable under "param". initTitle reads it back under the same
     * key, so the fragment needs arguments set this way.
     */
    public static Fragment getInstance(Device model) {
        Fragment fragment = new GateLockRecordSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the rows once and then disables pull-to-refresh, so after this the list only reloads
     * when onHiddenChanged shows the fragment again. getData uses mDevice, so initTitle must
     * already have read the arguments.
     */
    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        recyclerView.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mAdapter.setOnItemClickListener(this);
        getData();
        refreshLayout.setEnabled(false);

    }

    /**
     * Rebuilds mItemList from the lock users stored for the device's uid. A null or empty result
     * leaves the list empty, but it is still pushed to the adapter and the spinner is stopped.
     * Each row keeps its DoorUserBind as the item so that save can recover the bindId.
     */
    private void getData() {
        mItemList.clear();
        List<DoorUserBind> list = DoorUserBindDao.getInstance().getC1DoorUsers(mDevice.getUid());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DoorUserBind doorUserBind = list.get(i);
                String name = doorUserBind.getName();
                // A user with a null or empty name gets a placeholder string instead of a blank
                // row.
                if (TextUtils.isEmpty(name)) name = getString(R.string.userNameNotSetting);
                ListItem listItem = new ListItem(name);
                listItem.setType(ListItem.ListType.PickTextWithIv.getValue());
                listItem.setItem(doorUserBind);
                listItem.setCheck(isShow(doorUserBind));
                listItem.setIconId(R.drawable.icon_memeber);
                mItemList.add(listItem);
            }
        }
        mAdapter.setNewData(mItemList);
        refreshLayout.setRefreshing(false);

    }

    /**
     * Reloads from the local stores each time the fragment becomes visible again, which also
     * throws away any toggles that were not saved.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) getData();
    }

    /**
     * Returns false only when a setting exists for this device id and bind id and its value
     * converts to 1. A missing setting or any other value returns true. Example: paramValue "1"
     * gives an unchecked row, while "0" or no setting at all gives a checked one.
     */
    private boolean isShow(DoorUserBind doorUserBind) {
        DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mDevice.getDeviceId(), doorUserBind.getBindId());
        if (deviceSetting != null && 1 == ConverterUtils.toInt(deviceSetting.getParamValue())) {
            return false;
        }

        return true;
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.lockLogSetting));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // mDevice is only set here, so getData and save depend on initTitle having run.
        mDevice = (Device) getArguments().get("param");
    }

    /**
     * Sends every row, not just the changed ones, as bindId mapped to a flag that inverts isShow:
     * checked gives 0 and unchecked gives 1. A row loaded from paramValue 1 and left alone is
     * therefore sent as 1 again. Rows sharing a bindId collapse to the last one in list order.
     */
    private void save() {
        showLoading();
        Map<String, Integer> map = new HashMap<>();
        for (ListItem listItem : mItemList) {
            DoorUserBind doorUserBind = (DoorUserBind) listItem.getItem();
            if (listItem.isCheck()) {
                map.put(doorUserBind.getBindId(), 0);
            } else {
                map.put(doorUserBind.getBindId(), 1);
            }
        }
        DeviceSettingRequest deviceSettingRequest = new DeviceSettingRequest(MyApplication.getInstance());
        deviceSettingRequest.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // The loading indicator started at the top of save is hidden here for both success
                // and failure, because this callback handles both outcomes.
                hideLoading();
                if (event.isSuccess()) {
                    showEmptyToast(getString(R.string.settingSuccess));
                } else showErrorCode(event.getResult());

            }
        });
        String userName = UserCache.getCurrentUserName(getContext());
        // The request carries the device uid, the current user name, the device id and the full
        // flag map.
        deviceSettingRequest.setLockRecordSetting(mDevice.getUid(), userName, mDevice.getDeviceId(), map);
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list;
    }

    /**
     * Multi-select: only the tapped row flips, and only its position is redrawn. The change stays
     * in memory until save runs.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem listItem = mItemList.get(position);
        listItem.setCheck(!listItem.isCheck());
        mAdapter.refreshNotifyItemChanged(position);
    }
}
