/*
 * Lists the timed tasks stored for one device and lets the user open a task for editing, add a new
 * one, or switch a task on or off. The list is read again from the local TimingDao on every
 * refresh: at start, on pull-to-refresh, and when a DeviceEvent with action UPDATE arrives on the
 * main thread. Editing and adding both open AddTimeTaskFragment through DeviceActivity, with a
 * null task when adding. The on/off switch calls TimerApi directly and only reports the result; it
 * does not reload the list.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.api.TimerApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.DeviceTimingAdapter;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceTimingListFragment extends BaseSingleFragment implements
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, DeviceTimingAdapter.OnCheckedChangeListener {

    /**
     * Stores the device under the "param" key, which initTitle reads back.
     */
    public static Fragment getInstance(Device device) {
        DeviceTimingListFragment fragment = new DeviceTimingListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_description)
    TextView descriptionTv;

    private DeviceTimingAdapter mAdapter;
    /**
     * Used to look up the task at a position for clicks and switches; it is refilled on every
     * refresh.
     */
    private List<Timing> mItemList;
    /**
     * The device whose tasks are listed. It is set in initTitle.
     */
    private Device mLight;

    @Override
    protected void onViewCreated() {
        // Registered here and unregistered in onDestroyView, so each created view holds exactly
        // one subscription.
        EventBus.getDefault().register(this);

        mItemList = new ArrayList<>();
        mAdapter = new DeviceTimingAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(20, 0));
        recyclerView.setAdapter(mAdapter);
        descriptionTv.setVisibility(View.VISIBLE);

        descriptionTv.setText(getString(R.string.timingTip));
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_view, null);
        // The adapter shows this view when the list has no items.
        mAdapter.setEmptyView(emptyView);
        TextView emptyTv = emptyView.findViewById(R.id.tv_empty_tip);
        emptyTv.setText(getString(R.string.withoutTiming));
        ImageView emptyIv = emptyView.findViewById(R.id.iv_empty);
        emptyIv.setBackgroundResource(R.drawable.icon_empty_timing);

        refreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckedChangeListener(this);

        // Loads the first list. This needs mLight, so initTitle must already have run.
        onRefresh();
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.setTime));
        toolBar.setRightItemText(getString(com.symevel.business.R.string.add));
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mLight = (Device) getArguments().getSerializable("param");
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused at exactly four tasks, and the same tip that appears under the
                // list is shown instead.
                if (mItemList != null && mItemList.size() == 4) {
                    showEmptyToast(getString(R.string.timingTip));
                    return;
                }
                ((DeviceActivity) getActivity()).showHideFragment(AddTimeTaskFragment.getInstance(mLight, null));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(DeviceEvent event) {
        // Any other action is ignored.
        if (event.getAction() == EnumConstants.ActionType.UPDATE) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // mItemList gets a copy of the rows, while the adapter receives the query's own list. Both
        // hold the same tasks in the same order, so adapter positions index correctly into
        // mItemList.
        mItemList.clear();
        List<Timing> timings = new TimingDao().selTimingsByDevice(mLight.getUid(), mLight.getDeviceId());
        mItemList.addAll(timings);
        mAdapter.setNewData(timings);
        // Stops the pull-to-refresh spinner. This also runs for refreshes that were not started by
        // a pull.
        refreshLayout.setRefreshing(false);
        LogUtils.e(DeviceTimingListFragment.class.getSimpleName(), GsonUtils.toJsonString(timings));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passing the task opens the editor for that task instead of a blank one.
        Timing timing = mItemList.get(position);
        ((DeviceActivity) getActivity()).showHideFragment(AddTimeTaskFragment.getInstance(mLight, timing));
    }

    @Override
    public void onChecked(boolean isChecked, int position) {
        Timing timing = mItemList.get(position);
        showLoading();
        // Sends 1 to enable and 0 to disable. The loading view stays up until the listener fires.
        TimerApi.activateTimingTask(UserCache.getCurrentUserName(getContext()), mLight.getUid(), 0, timing.getTimingId(), isChecked ? 1 : 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                hideLoading();
                // On failure only the error code is shown; the list is not reloaded either way.
                if (baseEvent.isSuccess()) {
                    showEmptyToast(getString(R.string.modifySuccess), CustomerToast.ToastType.Success);
                } else {
                    showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter: the data comes straight from TimingDao and TimerApi.
        return null;
    }
}
