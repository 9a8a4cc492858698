/*
 * Shows the cached device list as a pull-to-refresh list with an empty-state view. Refresh and
 * item clicks both use the same deviceInfoList that the adapter displays. A tap on an online
 * device stores it in the static DongConfiguration.mDeviceInfo and opens the video monitor screen;
 * a tap on an offline device shows a toast.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ddclient.configuration.DongConfiguration;
import com.ddclient.dongsdk.DeviceInfo;
import com.ddclient.dongsdk.DongSDKProxy;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.monitor.adapter.MonitorItemAdapter;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.List;

public class MonitorListActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener,  BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private MonitorItemAdapter mAdapter;

    /**
     * Replaced on each refresh and also handed to the adapter, so a click position indexes the
     * same list that is on screen.
     */
    private List<DeviceInfo> deviceInfoList;

    public static Intent buildIntent(Context context) {
        return new Intent(context, MonitorListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter: the data comes straight from the cache through DongSDKProxy.
        return null;
    }

    @Override
    public void initView() {
        mToolbar.setCenterText(getString(R.string.commonMonitor));

        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(this);

        // Read synchronously from the cache, so the list is filled before the first layout without
        // a network call.
        deviceInfoList = DongSDKProxy.requestGetDeviceListFromCache();
        mAdapter = new MonitorItemAdapter(deviceInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.symevel.business.R.color.transparent)
                .margin(CommonUtil.convertDIP2PX(this,(float)20))
                .build());
        mRv.setLayoutManager(linearLayoutManager);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The adapter shows this view in place of rows whenever the list has no items.
        emptyUI();
    }

    private void emptyUI() {
        View view = View.inflate(MonitorListActivity.this, R.layout.view_empty_list, null);
        TextView tipTv= (TextView) view.findViewById(R.id.tv_list_no_tip);
        tipTv.setText(getString(R.string.noMessagetip));
        ImageView noImg = (ImageView) view.findViewById(R.id.iv_list_no);
        noImg.setBackgroundResource(R.drawable.icon_list_no);
        mAdapter.setEmptyView(view);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    public void onRefresh() {
        // The cache is read again after 1000 ms on the main thread, so the refresh spinner shows
        // for at least that long.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                deviceInfoList = DongSDKProxy.requestGetDeviceListFromCache();
                // Each field is checked for null, so the delayed task skips any view or adapter
                // that is null when it runs.
                if(mAdapter != null){
                    mAdapter.setNewData(deviceInfoList);
                }
                if(refreshLayout != null)
                {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes deviceInfoList, which matches the adapter's data because the refresh
        // gives the same list to both.
        DeviceInfo info = deviceInfoList.get(position);
        if(info.isOnline){
            // VideoMonitorActivity.buildIntent takes only a context, so the chosen device is
            // passed through this static field and must be set before the activity starts.
            DongConfiguration.mDeviceInfo = deviceInfoList.get(position);
            startActivity(VideoMonitorActivity.buildIntent(MonitorListActivity.this));
        }else{
            showEmptyToast(getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
        }

    }
}
