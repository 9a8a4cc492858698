/*
 * Connects SensorFragment's device image, log list, status text and swipe layout to their views
 * and releases them on unbind, around the base class's own binding.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class SensorFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {

    private SensorFragment target;

    public SensorFragment_ViewBinding(SensorFragment target, View source) {
        super(target, source);

        this.target = target;
        target.mDeviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mDeviceIv'", ImageView.class);
        target.mLogRv = Utils.findRequiredViewAsType(source, R.id.rv_logs, "field 'mLogRv'", RecyclerView.class);
        // The status text id comes from the business module's R, matching the field's annotation,
        // while the other ids come from the helper module's R.
        target.deviceStatusTv = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.tv_device_status, "field 'deviceStatusTv'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SensorFragment target = this.target;
        // Unbinding twice throws; fields are cleared before the base class unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceIv = null;
        target.mLogRv = null;
        target.deviceStatusTv = null;
        target.swipeRefreshLayout = null;

        super.unbind();
    }
}
