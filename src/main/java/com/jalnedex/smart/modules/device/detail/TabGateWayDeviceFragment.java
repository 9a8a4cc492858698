/*
 * Shows the sub-devices of one gateway in a pull-to-refresh list. getInstance stores the gateway
 * id and a position in the arguments. initView reads them, asks the presenter for the sub-device
 * list, and attaches the refresh layout and RecyclerView to an adapter over mDevices. Pulling to
 * refresh repeats the request and hides the spinner after a fixed delay. The presenter is released
 * when the view is destroyed.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.base.BaseFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.GateWayDeviceAdapter;
import com.jalnedex.smart.modules.device.presenter.SubGatewayPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class TabGateWayDeviceFragment extends BaseFragment<SubGatewayPresenterImpl>  implements SwipeRefreshLayout.OnRefreshListener {

    private static final String DEVICE = "deviceId";
    private static final String POSITION = "position";
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_devices)
    RecyclerView deviceRv;


    /**
     * The adapter is built over this same list object, and both are created together in initView.
     */
    private List<Device> mDevices;
    private GateWayDeviceAdapter mAdapter;
    private int mPosition;
    private String mDeviceId;

    public TabGateWayDeviceFragment() {
    }

    /**
     * fragment实例化
     *
     * @return TabGateWayDeviceFragment.
     */
    public static TabGateWayDeviceFragment getInstance(String deviceId, int position) {
        TabGateWayDeviceFragment fragment = new TabGateWayDeviceFragment();
        Bundle args = new Bundle();

        // The keys DEVICE and POSITION must match the ones initView reads back.
        args.putString(DEVICE, deviceId);
        args.putInt(POSITION, position);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_device;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mDevices = new ArrayList<>();
        mAdapter = new GateWayDeviceAdapter(mDevices);

        // Without arguments, initView returns before the presenter call and before the refresh
        // listener and RecyclerView are wired. In that case the list is never shown and pulling
        // does not reach onRefresh.
        if (getArguments() == null) {
            return;
        }
        mDeviceId = getArguments().getString(DEVICE);
        mPosition = getArguments().getInt(POSITION);
        // The first fetch is started before the list is attached to the RecyclerView.
        mPresenter.getSubDeviceList(mDeviceId);

        mRefresh.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        deviceRv.setLayoutManager(layoutManager);
        deviceRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    protected SubGatewayPresenterImpl createPresenter() {
        // The presenter receives this fragment as its view.
        return new SubGatewayPresenterImpl(this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released after the base teardown, on every destruction of the view.
        mPresenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        //获取子设备的列表
        mPresenter.getSubDeviceList(mDeviceId);

        // The spinner is hidden after a fixed 1500 ms, whether or not the fetch has finished. The
        // null check covers an unbound view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }
        }, 1500);
    }



}
