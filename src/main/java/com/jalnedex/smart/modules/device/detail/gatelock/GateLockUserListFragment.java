/*
 * Shows the door users bound to one lock device as a tappable list, and opens a detail screen for
 * the user that is tapped. The device arrives as a serializable "param" argument and is read in
 * initTitle. Its uid drives a synchronous DoorUserBindDao query in getData, which refills the
 * shared item list and hands it to the adapter. The list is reloaded when the view is first
 * created, on pull-to-refresh, and each time the fragment becomes visible again.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.jalnedex.smart.widgets.Utils;

import java.util.ArrayList;
import java.util.List;

public class GateLockUserListFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    private CommonListItemAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. getData clears and refills this same instance, and
     * onItemClick indexes it by adapter position, so both must stay the same object.
     */
    private List<ListItem> mItemList;
    /**
     * Assigned only in initTitle from the arguments. getData dereferences it, so initTitle has to
     * run before onViewCreated calls getData.
     */
    private Device mDevice;

    /**
     * Stores the device in the arguments under "param", which is the key initTitle reads back, so
     * the device is restored with the fragment.
     */
    public static Fragment getInstance(Device device) {
        GateLockUserListFragment fragment = new GateLockUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // A transparent divider with a 10dp margin, converted to pixels, so rows are separated by
        // spacing only.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.transparent)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 10f))
                .build());
        mAdapter.setOnItemClickListener(this);
        getData();

        refreshLayout.setOnRefreshListener(this);

        // The empty view is attached after the first load; when no users are returned, the adapter
        // shows this icon and placeholder text instead of rows.
        View emptyView = Utils.getEmptyView(getContext(), R.drawable.icon_empty, "暂无用户");
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Clearing first keeps repeated calls from duplicating rows. A null or empty DAO result leaves
     * the list empty. Users whose name is null or empty get the not-set label, and each row keeps
     * its DoorUserBind as the payload for onItemClick. The method ends by stopping the refresh
     * indicator.
     */
    private void getData() {
        mItemList.clear();

        List<DoorUserBind> c1DoorUsers = DoorUserBindDao.getInstance().
                getC1DoorUsers(mDevice.getUid());
        if (c1DoorUsers != null && c1DoorUsers.size() > 0) {
            for (int i = 0; i < c1DoorUsers.size(); i++) {
                DoorUserBind doorUserBind = c1DoorUsers.get(i);
                String userName = doorUserBind.getName();
                if (TextUtils.isEmpty(userName))
                    userName = getString(R.string.userNameNotSetting);
                ListItem deviceItem = new ListItem(userName);
                deviceItem.setType(ListItem.ListType.BackgroundText.getValue());
                deviceItem.setShowRight(true);
                deviceItem.setItem(doorUserBind);
                deviceItem.setIconId(R.drawable.icon_memeber);
                mItemList.add(deviceItem);
            }
        }

        mAdapter.setNewData(mItemList);

        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.lockMember));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        mDevice = (Device) getArguments().get("param");
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // There is no presenter: data is read straight from the DAO on the calling thread.
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, not when it is being hidden.
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position matches mItemList because no header is added. The cast works
        // because getData stores a DoorUserBind in every row, and the host activity must be a
        // DeviceSettingActivity.
        ListItem listItem = mItemList.get(position);
        DoorUserBind doorUserBind = (DoorUserBind) listItem.getItem();
        ((DeviceSettingActivity) getActivity()).showHideFragment(
                GateLockUserFragment.getInstance(mDevice, doorUserBind));
    }

    @Override
    public void onRefresh() {
        // getData already stops the indicator synchronously, and the delayed call repeats that
        // after one second. The null check covers unbind having cleared the field in the meantime.
        getData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
