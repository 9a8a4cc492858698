/*
 * Shows humidity and temperature sensor parameters, one row each. Every row shows the parameter's
 * symbol, name and value as text, plus an optional icon.
 */
package com.jalnedex.smart.modules.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.HumidityTempSensorFragment;

import java.util.List;

public class HumidityTempSensorParamAdapter extends BaseQuickAdapter<HumidityTempSensorFragment.SensorParam, BaseViewHolder> {

    public HumidityTempSensorParamAdapter(List<HumidityTempSensorFragment.SensorParam> roomList) {
        super(R.layout.layout_humidty_temp_param_item, roomList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HumidityTempSensorFragment.SensorParam item) {
        helper.setText(R.id.tv_item_unity, item.getSymbol())
                .setText(R.id.tv_item_unity_desc, item.getName())
                .setText(R.id.tv_item_value, String.valueOf(item.getValue()));
        // An icon id of 0 means no icon, and the background is not set.
        if (item.getIconId() != 0) {
            helper.setBackgroundRes(R.id.iv_sensor_param, item.getIconId());
        }
    }
}
