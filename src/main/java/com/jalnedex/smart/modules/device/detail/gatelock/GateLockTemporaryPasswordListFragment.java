/*
 * Lists the temporary lock authorizations of one device, each showing the bound user's name and
 * the time left. getData rebuilds the list from the local DAOs. It runs on first display, on
 * pull-to-refresh, and whenever an UpdateAuthLockUser event arrives from EventBus. Tapping a row
 * opens GateLockTemporaryPasswordFragment for that authorization, and the toolbar's right icon
 * opens the add screen. The fragment is registered with EventBus between onViewCreated and
 * onDestroyView.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.jalnedex.smart.widgets.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GateLockTemporaryPasswordListFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private Device mDevice;

    /**
     * The adapter was handed this same list, so an adapter position indexes straight into it in
     * onItemClick.
     */
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;

    public static Fragment getInstance(Device device) {
        GateLockTemporaryPasswordListFragment fragment = new GateLockTemporaryPasswordListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This screen has no presenter; it reads the DAOs directly.
     */
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    protected void onViewCreated() {
        // Paired with unregister in onDestroyView. If the view is created again without being
        // destroyed, EventBus throws on the repeated registration.
        EventBus.getDefault().register(this);

        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.transparent).margin(CommonUtil.convertDIP2PX(getActivity(), 20.0F)).build());

        mAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Shown whenever getData finds no matching authorizations.
        View emptyView = Utils.getEmptyView(getContext(), R.drawable.icon_empty, "暂无临时用户");
        mAdapter.setEmptyView(emptyView);
        getData();
    }

    /**
     * Delivered on the main thread because getData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateDataEvent event) {
        if (event.getType() == UpdateDataEvent.UpdateType.UpdateAuthLockUser) {
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Authorizations are taken from AuthUnlockDao's available set for the device and then
     * filtered, so the list holds only those matched to a door user.
     */
    private void getData() {
        // Clearing first keeps repeated refreshes from duplicating rows.
        mItemList.clear();
        List<AuthUnlockData> authUnlockDatas = AuthUnlockDao.getInstance().getAvailableAuths(mDevice.getDeviceId());
        for (AuthUnlockData authUnLock : authUnlockDatas) {
            ListItem<AuthUnlockData> listItem = new ListItem<>(authUnLock.getUserName());
            listItem.setType(ListItem.ListType.BackgroundText.getValue());
            // An authorization with no door user for this uid and authorizedId gets no row.
            DoorUserBind c1DoorUser = DoorUserBindDao.getInstance().getC1DoorUser(mDevice.getUid(), authUnLock.getAuthorizedId());
            if (c1DoorUser != null) {
                listItem.setShowRight(true);
                listItem.setRightName(getTime(authUnLock));
                listItem.setItem(authUnLock);
                listItem.setIconId(R.drawable.icon_memeber);
                // Replaces the userName passed to the constructor with the door user's name.
                listItem.setName(c1DoorUser.getName());
                mItemList.add(listItem);
            }
        }
        mAdapter.setNewData(mItemList);
        // Stops the pull-to-refresh spinner, including when getData was not triggered by a pull.
        refreshLayout.setRefreshing(false);
    }


    /**
     * Builds a Chinese label for the time left, with hours and minutes appended only when nonzero.
     * Leftover seconds are dropped, and when both parts are 0 it returns the expired label.
     */
    public String getTime(AuthUnlockData authUnLock) {
        long time = authUnLock.getTime();
        long timeUsed = authUnLock.getStartTime();
        // startTime is in seconds and time in minutes. For example, if 5430 seconds remain, hour =
        // 5430 / 3600 = 1 and minute = 5430 / 60 % 60 = 30, giving "1小时30分钟".
        long millisLeft = (timeUsed * 1000) + (time * 60 * 1000) - System.currentTimeMillis();
        long seconds = millisLeft / 1000;
        // an already expired authorization has no time left
        if (seconds < 0) {
            seconds = 0;
        }
        // The modulo removes whole hours; 7200 seconds gives hour 2 and minute 0, so only "2小时" is
        // produced.
        long minute = seconds / 60 % 60;
        long hour = seconds / 3600;
        StringBuilder familyDes = new StringBuilder();
        if (hour != 0) {
            familyDes.append(String.valueOf(hour));
            familyDes.append("小时");
        }
        if (minute != 0) {
            familyDes.append(String.valueOf(minute));
            familyDes.append("分钟");
        }
        // This also covers anything under 60 seconds left, not only an authorization that has
        // passed its end.
        if (hour == 0 && minute == 0) {
            familyDes.append("已过有效期");
        }
        return familyDes.toString();
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.temporaryPassword));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        // Read with get rather than getSerializable. getData and the click handlers depend on this
        // field being set before they run.
        mDevice = (Device) getArguments().get("param");
        toolBar.setRightItemImage(R.drawable.icon_lock_add);
        // The add screen is shown through DeviceActivity, so this fragment must be hosted by that
        // activity or the cast throws.
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceActivity) getActivity()).showHideFragment(AddGateLockTemporaryPasswordFragment.getInstance(mDevice));
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The stored item is the AuthUnlockData set in getData, which is passed on to the detail
        // screen.
        ListItem<AuthUnlockData> listItem = mItemList.get(position);
        AuthUnlockData authUnLock = listItem.getItem();
        ((DeviceActivity) getActivity()).showHideFragment(GateLockTemporaryPasswordFragment.getInstance(mDevice, authUnLock));
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
