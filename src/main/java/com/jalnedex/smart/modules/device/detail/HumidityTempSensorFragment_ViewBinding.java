/*
 * Binds the sensor fragment's device image, reading list, status label and update-time label,
 * after the base binding has bound its own views. There are no click handlers here, so unbind only
 * nulls those four fields before clearing the base binding.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

/**
 * 温湿度感应界面
 */
public class HumidityTempSensorFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
    private HumidityTempSensorFragment target;

    public HumidityTempSensorFragment_ViewBinding(HumidityTempSensorFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mDeviceIv = Utils.findRequiredViewAsType(source,
                R.id.iv_device, "field 'mDeviceIv'", ImageView.class);
        target.mParamsRv = Utils.findRequiredViewAsType(source,
                R.id.rv_current_values, "field 'mParamsRv'", RecyclerView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status,
                "field 'statusTv'", TextView.class);
        target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_update_time,
                "field 'updateTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HumidityTempSensorFragment target = this.target;
        // A second unbind throws here, because the first one nulled the field before clearing the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceIv = null;
        target.mParamsRv = null;
        target.statusTv = null;
        target.updateTimeTv = null;

        super.unbind();
    }
}
