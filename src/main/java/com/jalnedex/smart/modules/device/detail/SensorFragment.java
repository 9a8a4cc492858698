/*
 * Shows a sensor device's current alarm and battery state and a paged, pull-to-refresh log of its
 * status records. onViewCreated loads the first page through the presenter, and the presenter
 * answers through getSensorRecord, which appends to the list shared with the adapter. Reaching the
 * end of the list asks for more records after the sequence of the last item, and pulling down asks
 * relative to the first item's sequence. A cached sequence per family and device seeds the first
 * load and the reloads that sensor-log update events trigger.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.symevel.business.R;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.adapter.DeviceLogItemAdapter;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.modules.device.model.ProductBean;
import com.jalnedex.smart.widgets.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorFragment extends BaseDeviceFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size threshold: a page with at least this many records means more may follow.
     */
    private static final int LOAD_MORE_LIMIT = 20;

    @BindView(com.jalnedex.smart.helper.R.id.iv_device)
    ImageView mDeviceIv;
    @BindView(com.jalnedex.smart.helper.R.id.rv_logs)
    RecyclerView mLogRv;
    private DeviceLogItemAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so appends here are what the adapter shows.
     */
    private List<LogGroupMultiItem> mItemList;
    /**
     * Sequence of the last loaded record used for load-more; -1 until the first load-more and
     * again after a refresh.
     */
    private int maxSequence=-1;
    @BindView(R.id.tv_device_status)
    TextView deviceStatusTv;

    @BindView(com.jalnedex.smart.helper.R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    public static Fragment getInstance(Device device) {
        SensorFragment fragment = new SensorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void online() {

    }

    /**
     * Going offline replaces the whole status text; online does nothing, so that text stays until
     * the next updateStatus.
     */
    @Override
    public void offline() {
        deviceStatusTv.setText(getString(com.jalnedex.smart.helper.R.string.deviceOffline));
    }


    @Override
    public void updateStatus(DeviceStatus status) {
        int deviceType = mDevice.getDeviceType();
        int value1 = status.getValue1();
        int value3 = status.getValue3();
        int value4 = status.getValue4();

        // Builds two lines: the alarm text, only when value1 is 1, then battery. The newline is
        // always added, so battery always sits on the second line. Example: type 26, value1 1,
        // value2 0, value3 1, value4 80 gives the intrusion text, a newline, then the battery text
        // with 80%.
        StringBuilder sb = new StringBuilder();
        if (value1 == 1) {//是否报警
            if (deviceType == 25) {//检测到有烟雾
                sb.append("检测到有烟雾");
            } else if (deviceType == 26) { //有人入侵
                if (status.getValue2() == 1) {//入侵者一直存在
                    sb.append("检测到入侵的人一直存在");
                } else {//有人入侵
                    sb.append("检测到有人入侵");
                }
            } else if (deviceType == 56) {
                sb.append("报警");
            }
        }
        sb.append("\n");

        //电量
        if (value4 != -1) {
            // A value4 of -1 omits battery; otherwise a value3 of 0 shows the low-battery text in
            // place of the percentage.
            if (value3 == 0) {
                sb.append("电池电量低");
            } else {
                sb.append("电量").append(value4).append("%");
            }
        }

        deviceStatusTv.setText(sb.toString());
    }


    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_sensor_with_log;
    }

    @Override
    protected void onViewCreated() {

        mItemList = new ArrayList<>();
        mAdapter = new DeviceLogItemAdapter(mItemList);
        mLogRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLogRv.setAdapter(mAdapter);

        View emptyView = Utils.getEmptyView(getContext(), com.jalnedex.smart.helper.R.drawable.icon_sensor_log_empty, "暂无日志");
        mAdapter.setEmptyView(emptyView);

        ProductBean productBean = HomeMateManager.getInstance().getProductConfigMap().get(mDevice.getDeviceType());
        int resId = CommonUtil.getResourceId(getActivity(), productBean.getIvDevice());
        // A resource id of 0 keeps the layout's default image.
        if (resId != 0) {
            mDeviceIv.setBackgroundResource(resId);
        }

        // The key is the family id and device id joined by a colon, e.g. family f1 and device d9
        // give "f1:d9"; the same key is read again on update events.
        int lastSeq = BaseCache.getInt(HomeMateManager.getInstance().getCurrentFamily().getFamilyId() + ":" + mDevice.getDeviceId());

        mPresenter.getSensorRecord(mDevice, lastSeq, -1);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page starts from the sequence of the last record currently held.
                LogGroupMultiItem logGroupMultiItem = mItemList.get(mItemList.size() - 1);
                maxSequence = logGroupMultiItem.getStatusRecord().getSequence();
                mPresenter.getMoreSensorData(mDevice, maxSequence);
            }
        }, mLogRv);

        swipeRefreshLayout.setOnRefreshListener(this);

        getDeviceStatus();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceName(UpdateDataEvent event) {
        // Only sensor-log updates reload, from local data with the cached sequence; other update
        // types are ignored.
        if (event.getType() == UpdateDataEvent.UpdateType.UpdateSensorLog) {
            int lastSeq = BaseCache.getInt(HomeMateManager.getInstance().getCurrentFamily().getFamilyId() + ":" + mDevice.getDeviceId());
            mPresenter.getLocalSensorData(mDevice, lastSeq, -1);
        }
    }

    @Override
    public void getSensorRecord(List<LogGroupMultiItem> itemList) {
        super.getSensorRecord(itemList);

        if (itemList != null) {
            mItemList.addAll(itemList);
        }

        // setNewData gets the same list, so the adapter shows everything accumulated so far.
        mAdapter.setNewData(mItemList);

        // A full page (20 or more) keeps load-more enabled; 7 records or a null result marks the
        // end, so no further page is requested.
        if (itemList != null) {
            if (itemList.size() >= LOAD_MORE_LIMIT) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.loadMoreEnd();
        }

        //如果是下拉刷新的，修改刷新状态
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // Resets the load-more position, then asks for records relative to the first held item's
        // sequence, or -1 when the list is empty.
        maxSequence = -1;
        //列表为空时sequence传-1
        int sequence = mItemList.size() > 0 ? mItemList.get(0).getStatusRecord().getSequence() : -1;
        mPresenter.refreshSensorData(mDevice, sequence);


        //设置刷新旋转1.5s
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //防止activity已经被销毁了
                if(isFragmentWork()){
                    // The spinner is stopped after 1.5 s whether or not data arrived, but only
                    // while isFragmentWork reports the fragment usable.
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        }, 1500);
    }
}
