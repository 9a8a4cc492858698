/*
 * Connects GateLockSpecificationFragment's toolbar, next button, description text, device image
 * and check box to views in its inflated layout for ButterKnife, and releases them on unbind. Each
 * view is looked up by id as a required view of the expected type and assigned to the fragment's
 * field. unbind nulls its own target reference first, so a second call throws
 * IllegalStateException.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockSpecificationFragment_ViewBinding implements Unbinder {
    private GateLockSpecificationFragment target;

    public GateLockSpecificationFragment_ViewBinding(GateLockSpecificationFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", Button.class);
        target.mPairDescTv = Utils.findRequiredViewAsType(source, R.id.tv_pair_des, "field 'mPairDescTv'", TextView.class);
        target.mDeviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'mDeviceIv'", ImageView.class);
        // Unlike the four ids above, which use the imported helper R, cb_check is looked up
        // through the business module's R, matching the fragment's @BindView for this field.
        target.checkBox = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.cb_check, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        GateLockSpecificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mNextBtn = null;
        target.mPairDescTv = null;
        target.mDeviceIv = null;
        target.checkBox = null;
    }
}
