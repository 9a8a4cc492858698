/*
 * Binds the gateway fragment's device image, tab strip and pager to its fields after the base
 * bindings. Each view is required and checked by type. unbind clears the fields and throws if
 * called twice, and no click listeners are installed.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;

public class GateWayFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
    private GateWayFragment target;

    public GateWayFragment_ViewBinding(GateWayFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mDeviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mDeviceIv'", ImageView.class);
        target.deviceTypeLayout = Utils.findRequiredViewAsType(source, R.id.tab_device_type, "field 'deviceTypeLayout'", TabLayout.class);
        target.devicesPager = Utils.findRequiredViewAsType(source, R.id.viewpager_devices, "field 'devicesPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GateWayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three fields bound here are nulled before the base unbind runs.
        target.mDeviceIv = null;
        target.deviceTypeLayout = null;
        target.devicesPager = null;
        super.unbind();
    }
}
