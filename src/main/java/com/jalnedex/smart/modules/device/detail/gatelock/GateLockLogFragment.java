/*
 * Shows one checkable row per user bound to a door lock and saves every row's state through
 * setLockRecordSetting. The device comes in through the fragment arguments and is read in
 * initTitle. getData then builds the rows, with each row's check taken from the stored device
 * setting for that user. Row taps toggle the check in memory only. The toolbar's confirm action
 * turns all checks into a bindId-to-value map, sends it in one request and reports success or the
 * error code when the result returns.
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

public class GateLockLogFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Backing list shared with mAdapter. getData clears and refills this same instance, and
     * onItemClick and save index into it by position.
     */
    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;
    /**
     * Set from the arguments in initTitle. getData, isShow and save all dereference it, so it must
     * be assigned before the first getData call.
     */
    private Device mDevice;

    /**
     * Stores the device under the "param" key, which must match the key initTitle reads back.
     */
    public static Fragment getInstance(Device device) {
        Fragment fragment = new GateLockLogFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", device);
        fragment.setArguments(args);
        return fragment;
    }

    public GateLockLogFragment() {

    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F))
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mAdapter.setOnItemClickListener(this);
        // getData runs here, so it relies on initTitle having already set mDevice.
        getData();
        // Pull-to-refresh is off, so the list reloads only here and when the fragment becomes
        // visible again.
        refreshLayout.setEnabled(false);
    }

    private void getData() {
        // Clearing first makes each call rebuild the list rather than append to it; this applies
        // to the first load and to every unhide.
        mItemList.clear();
        List<DoorUserBind> list = DoorUserBindDao.getInstance().getC1DoorUsers(mDevice.getUid());
        // A null or empty result leaves the list empty, and setNewData still runs so the adapter
        // shows no rows.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DoorUserBind bind = list.get(i);
                String name = bind.getName();
                if (TextUtils.isEmpty(name)) {
                    // Unnamed users get a placeholder label. The bind is still attached to the row
                    // so save can find its bindId.
                    name = getString(R.string.userNameNotSetting);
                }
                ListItem<DoorUserBind> item = new ListItem<>(name);
                item.setType(ListItem.ListType.PickText.getValue());
                item.setItem(bind);
                item.setCheck(isShow(bind));
                item.setIconId(R.drawable.icon_memeber);
                mItemList.add(item);
            }
        }
        mAdapter.setNewData(mItemList);
        // Stops any refresh spinner even though swiping is disabled.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on unhide rebuilds the checks from stored settings, which discards toggles
        // that were never saved.
        if (!hidden) {
            getData();
        }
    }

    /**
     * Maps the stored setting for this device and bind to the row's first check state. No stored
     * setting means checked, a value that converts to 1 means unchecked, and any other value means
     * checked. Save writes 0 for checked and 1 for unchecked, so a saved state reloads the same
     * way.
     */
    private boolean isShow(DoorUserBind doorUserBind) {
        DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mDevice.getDeviceId(), doorUserBind.getBindId());
        if (deviceSetting == null) {
            return true;
        } else if (1 == ConverterUtils.toInt(deviceSetting.getParamValue())) {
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
        toolBar.setRightItemText(getString(R.string.sure));
        toolBar.setRightItemTextColor(getResources().getColor(cn.aldevia.ipc.player.R.color.colorAccent));
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存
                save();
            }
        });
        // mDevice is assigned here rather than in onViewCreated, and getData depends on this
        // happening first.
        mDevice = (Device) getArguments().get("param");
    }

    private void save() {
        showLoading();
        // Every row adds one entry: checked rows map their bindId to 0 and unchecked rows to 1.
        // For example, users A unchecked and B checked give {A=1, B=0}. Rows sharing a bindId keep
        // only the last row's value.
        Map<String, Integer> map = new HashMap<>();
        for (ListItem listItem : mItemList) {
            DoorUserBind bind = (DoorUserBind) listItem.getItem();
            if (listItem.isCheck()) {
                map.put(bind.getBindId(), 0);
            } else {
                map.put(bind.getBindId(), 1);
            }
        }
        DeviceSettingRequest request = new DeviceSettingRequest(MyApplication.getInstance());
        request.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                // The loading indicator shown at the start of save is hidden here whatever the
                // outcome.
                hideLoading();
                if (baseEvent.isSuccess()) {
                    showEmptyToast(getString(R.string.settingSuccess));
                } else {
                    showErrorCode(baseEvent.getResult());
                }
            }
        });
        String userName = UserCache.getCurrentUserName(getContext());
        // The request carries the lock's uid, the cached current user name and the device id along
        // with the map.
        request.setLockRecordSetting(mDevice.getUid(), userName, mDevice.getDeviceId(), map);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem<DoorUserBind> item = mItemList.get(position);
        // Only the in-memory check changes; nothing is stored until save runs.
        item.setCheck(!item.isCheck());
        mAdapter.refreshNotifyItemChanged(position);
    }
}
