/*
 * Shows a temperature and humidity sensor as a list of four readings: temperature, humidity, PM2.5
 * and CO2. The list is filled from two sources: a pushed device status through updateStatus, and
 * the stored local sensor row, which refreshStatus reads when a matching data-report event arrives
 * on the bus. Both paths clear the one shared item list and rebuild the same four rows in the same
 * order before handing that list to the adapter. Registration on the bus starts when the view is
 * created and ends when it is destroyed. The status text is shown while the device is offline and
 * hidden while it is online.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.SensorData;
import com.zenlavex.homemate.dao.SensorDataDao;
import com.zenlavex.homemate.event.SensorDataReportEvent;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.DateUtil;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.HumidityTempSensorParamAdapter;
import com.jalnedex.smart.widgets.SpaceItemDecoration;
import com.videogo.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 温湿度感应器
 */
public class HumidityTempSensorFragment extends BaseDeviceFragment {
    /**
     * Filled by the generated view binding and nulled when that binding is cleared.
     */
    @BindView(R.id.iv_device)
    ImageView mDeviceIv;
    @BindView(R.id.rv_current_values)
    RecyclerView mParamsRv;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_update_time)
    TextView updateTimeTv;
    /**
     * The one list handed to the adapter; refreshStatus and updateStatus clear and refill it in
     * place rather than replacing it.
     */
    private List<SensorParam> mItems;
    private HumidityTempSensorParamAdapter mAdapter;

    /**
     * Stores the device as a serializable argument under the key "device", so the device passes
     * through argument saving and restoring with the fragment.
     */
    public static Fragment getInstance(Device device) {
        Fragment fragment = new HumidityTempSensorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_humidity_temp_sensor;
    }

    @Override
    protected void onViewCreated() {
        // The list is created first because the adapter built in initCurrentRecyclerView wraps
        // this same list.
        mItems = new ArrayList<>();
        initCurrentRecyclerView();
        getDeviceStatus();
        // The SDK posts the sensor's data report (143) on its own bus, not on the app's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated; without it the bus would keep the fragment
        // and deliver reports after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    private void initCurrentRecyclerView() {
        mAdapter = new HumidityTempSensorParamAdapter(mItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Both spacing values are given in dp and converted to pixels for the current screen
        // density before the decoration is built.
        mParamsRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX
                (getActivity(), 10), CommonUtil.convertDIP2PX(getActivity(), 1)));
        mParamsRv.setLayoutManager(layoutManager);
        mParamsRv.setAdapter(mAdapter);
    }

    /**
     * On the EventBus 2 bus registered above, subscribers are found by the onEvent name prefix,
     * and onEventMainThread makes this run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SensorDataReportEvent event) {
        if (event == null || event.getSensorData() == null) {
            return;
        }
        SensorData sensorData = event.getSensorData();
        // Reports for other devices are ignored; both the uid and the device id must be non-null
        // and equal to this fragment's device before the list is rebuilt.
        if (sensorData.getUid() != null && sensorData.getDeviceId() != null &&
                sensorData.getUid().equals(mDevice.getUid()) &&
                sensorData.getDeviceId().equals(mDevice.getDeviceId())) {
            refreshStatus();
        }
    }

    public void refreshStatus() {
        // Rows are read from the local sensor table, not from the event payload. If no row exists,
        // the list is left as it is and the adapter is not called.
        SensorData data = new SensorDataDao().selSensorDataByUidAndDeviceId(mDevice.getUid(), mDevice.getDeviceId());
        if (data != null) {
            mItems.clear();
            // The stored temperature is in tenths of a degree, so 253 becomes 25.3; the other
            // three readings are shown unscaled.
            float temp = data.getTemperature() / 10f;
            SensorParam paramTemp = new SensorParam();
            paramTemp.setIconId(R.drawable.icon_environment_sensor_param_temp);
            paramTemp.setName(getString(R.string.temp));
            paramTemp.setSymbol(getString(R.string.tempUnit));
            // Values are kept as display strings, so the adapter shows exactly what String.valueOf
            // produced, for example "25.3".
            paramTemp.setValue(String.valueOf(temp));
            mItems.add(paramTemp);
            SensorParam paramHumidity = new SensorParam();
            paramHumidity.setIconId(R.drawable.icon_environment_sensor_param_humidity);
            paramHumidity.setName(getString(R.string.humidity));
            paramHumidity.setSymbol(getString(R.string.percentUnit));
            paramHumidity.setValue(String.valueOf(data.getHumidity()));
            mItems.add(paramHumidity);
            SensorParam paramPm = new SensorParam();
            paramPm.setIconId(R.drawable.icon_environment_sensor_param_pm);
            paramPm.setName(getString(R.string.pm25));
            paramPm.setSymbol(getString(R.string.pmUnit));
            paramPm.setValue(String.valueOf(data.getPm25()));
            mItems.add(paramPm);
            SensorParam paramCo2 = new SensorParam();
            paramCo2.setIconId(R.drawable.icon_environment_sensor_param_co2);
            paramCo2.setName(getString(R.string.CO2));
            paramCo2.setSymbol(getString(R.string.co2Unit));
            paramCo2.setValue(String.valueOf(data.getCo2()));
            mItems.add(paramCo2);
            // The same list object is passed back, so the adapter and this fragment keep sharing
            // it for the next rebuild.
            mAdapter.setNewData(mItems);
        }
    }

    @Override
    public void offline() {
        // The offline label is shown only while the device is reported offline.
        statusTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void online() {
        // INVISIBLE rather than GONE keeps the label's space in the layout, so the other views do
        // not shift when the device goes on and off line.
        statusTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateStatus(DeviceStatus zenlavexStatus) {
        // A null status leaves the current rows and update time unchanged.
        if (zenlavexStatus == null) {
            return;
        }
        // The whole status is logged as JSON at error level on each update.
        LogUtil.e(HumidityTempSensorFragment.class.getSimpleName() ,GsonUtils.toJsonString(zenlavexStatus));
        mItems.clear();
        // value1 to value4 map to temperature, humidity, PM2.5 and CO2; value1 is in tenths, so a
        // value1 of 218 shows as 21.8.
        float temp = zenlavexStatus.getValue1() / 10f;
        SensorParam paramTemp = new SensorParam();
        paramTemp.setIconId(R.drawable.icon_environment_sensor_param_temp);
        paramTemp.setName(getString(R.string.temp));
        paramTemp.setSymbol(getString(R.string.tempUnit));
        paramTemp.setValue(String.valueOf(temp));
        mItems.add(paramTemp);
        SensorParam paramHumidity = new SensorParam();
        paramHumidity.setIconId(R.drawable.icon_environment_sensor_param_humidity);
        paramHumidity.setName(getString(R.string.humidity));
        paramHumidity.setSymbol(getString(R.string.percentUnit));
        paramHumidity.setValue(String.valueOf(zenlavexStatus.getValue2()));
        mItems.add(paramHumidity);
        SensorParam paramPm = new SensorParam();
        paramPm.setIconId(R.drawable.icon_environment_sensor_param_pm);
        paramPm.setName(getString(R.string.pm25));
        paramPm.setSymbol(getString(R.string.pmUnit));
        paramPm.setValue(String.valueOf(zenlavexStatus.getValue3()));
        mItems.add(paramPm);
        SensorParam paramCo2 = new SensorParam();
        paramCo2.setIconId(R.drawable.icon_environment_sensor_param_co2);
        paramCo2.setName(getString(R.string.CO2));
        paramCo2.setSymbol(getString(R.string.co2Unit));
        paramCo2.setValue(String.valueOf(zenlavexStatus.getValue4()));
        mItems.add(paramCo2);
        mAdapter.setNewData(mItems);
        // Only this path sets the update time; refreshStatus leaves the label as it was. The time
        // is formatted with the month-day-hour-minute pattern and followed by the literal suffix
        // 更新.
        updateTimeTv.setText(DateUtil.dateFormatData(DateUtil.dateFormatMDHM,zenlavexStatus.getUpdateTime()) + "更新");
    }

    @Data
    public static class SensorParam {
        private String name;
        private int iconId;
        private String symbol;
        private String value;
    }
}
