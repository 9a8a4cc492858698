/*
 * Lists the lock's history log for one device and tab position, loaded through
 * GateLockHistoryPresenterImpl. initView sets up the adapter and sends the first request. The
 * presenter answers through getLockHistory, which swaps the adapter's data, and pull-to-refresh
 * repeats the same request. The presenter is released in onDestroyView.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.base.BaseFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.GateLockLogItemAdapter;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.modules.device.presenter.GateLockHistoryPresenterImpl;
import com.jalnedex.smart.widgets.Utils;

import java.util.ArrayList;
import java.util.List;

public class TabGateLockLogFragment extends BaseFragment<GateLockHistoryPresenterImpl> implements DeviceContract.GateLockView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_devices)
    RecyclerView deviceRv;
    private GateLockLogItemAdapter mAdapter;

    private Device mDevice;
    private List<LogGroupMultiItem> mItemList;
    private static final String DEVICE = "device";
    private static final String POSITION = "position";
    private int position;

    /**
     * Both values go into the arguments so they are restored with the fragment. position is passed
     * unchanged to the presenter with every request.
     */
    public static TabGateLockLogFragment getInstance(Device device, int position) {
        TabGateLockLogFragment fragment = new TabGateLockLogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, device);
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_device;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mItemList = new ArrayList<>();
        mAdapter = new GateLockLogItemAdapter(mItemList);
        // Without arguments, setup stops here: there is no device, no refresh listener and no
        // adapter on the RecyclerView, and no request is made.
        if (getArguments() == null) return;
        mDevice = (Device) getArguments().getSerializable(DEVICE);
        position = getArguments().getInt(POSITION);
        mRefresh.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        deviceRv.setLayoutManager(manager);
        deviceRv.setAdapter(mAdapter);

        View emptyView = Utils.getTopEmptyView(getContext(), R.drawable.icon_sensor_log_empty, "暂无日志");
        mAdapter.setEmptyView(emptyView);
        mPresenter.getLockHistory(mDevice, position);
    }

    @Override
    protected GateLockHistoryPresenterImpl createPresenter() {
        return new GateLockHistoryPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
    }


    @Override
    public void onRefresh() {
        mPresenter.getLockHistory(mDevice, position);
        // Stopping the indicator depends only on this timer, because getLockHistory does not touch
        // it. The spinner therefore hides after 1.5 seconds whether or not data has arrived. The
        // null check covers unbind having cleared mRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }
        }, 1500);
    }

    @Override
    public void getLockHistory(List<LogGroupMultiItem> groupMultiItems) {
        // Replaces the field with the presenter's list instead of copying into it, so mItemList
        // and the adapter data keep pointing at the same list. An empty result shows the empty
        // view.
        mItemList = groupMultiItems;
        mAdapter.setNewData(mItemList);
    }
}
