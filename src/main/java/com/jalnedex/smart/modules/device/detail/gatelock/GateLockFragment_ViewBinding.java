/*
 * Extends the base device binding with the gate-lock page's own views. The base constructor binds
 * the inherited fields first. Then this constructor looks up the image, tab layout, pager, status
 * text and password button by id, and routes debounced button clicks to onClick. unbind clears
 * this class's references and listener before calling the base unbind, and throws if called twice.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.BaseDeviceFragment_ViewBinding;

public class GateLockFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
    /**
     * Kept apart from the base class's target so this class can null it and detect a repeated
     * unbind.
     */
    private GateLockFragment target;

    private View passwordView;

    public GateLockFragment_ViewBinding(final GateLockFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.mDeviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mDeviceIv'", ImageView.class);
        target.deviceTypeLayout = Utils.findRequiredViewAsType(source, R.id.tab_device_type, "field 'deviceTypeLayout'", TabLayout.class);
        target.devicesPager = Utils.findRequiredViewAsType(source, R.id.viewpager_devices, "field 'devicesPager'", ViewPager.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
        // The password button is both a field and a click source, so one lookup serves the cast
        // and the listener.
        view = Utils.findRequiredView(source, R.id.btn_password, "field 'passwordBtn' and method 'onClick'");
        target.passwordBtn = Utils.castView(view, R.id.btn_password, "field 'passwordBtn'", Button.class);
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GateLockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceIv = null;
        target.deviceTypeLayout = null;
        target.devicesPager = null;
        target.statusTv = null;
        target.passwordBtn = null;

        passwordView.setOnClickListener(null);
        passwordView = null;

        // Runs after this class's own cleanup, so the base class releases its fields last.
        super.unbind();
    }
}
