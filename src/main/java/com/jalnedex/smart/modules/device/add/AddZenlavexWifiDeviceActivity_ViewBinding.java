/*
 * Binds the activity's toolbar, radar image and two text views by id, throwing if any required
 * view is missing, and clears those fields on unbind.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddZenlavexWifiDeviceActivity_ViewBinding implements Unbinder {
    private AddZenlavexWifiDeviceActivity target;

    public AddZenlavexWifiDeviceActivity_ViewBinding(AddZenlavexWifiDeviceActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AddZenlavexWifiDeviceActivity_ViewBinding(AddZenlavexWifiDeviceActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        target.mAddRadarIv = Utils.findRequiredViewAsType(source, R.id.iv_radar, "field 'mAddRadarIv'", ImageView.class);
        target.countdownTv = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'countdownTv'", TextView.class);
        target.addTipTv = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'addTipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AddZenlavexWifiDeviceActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAddRadarIv = null;
        target.countdownTv = null;
        target.addTipTv = null;
    }
}
