/*
 * Binds the toolbar field and routes clicks on the setting button to setting(View); unbind clears
 * the field and the click listener.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class UnConnectWifiDeviceFragment_ViewBinding implements Unbinder {
    private UnConnectWifiDeviceFragment target;

    private View viewBtnSetting;

    public UnConnectWifiDeviceFragment_ViewBinding(final UnConnectWifiDeviceFragment target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        // The button is looked up only to attach the click, so it is kept in viewBtnSetting for
        // unbind rather than stored on the fragment.
        view = Utils.findRequiredView(source, R.id.btn_setting, "method 'setting'");
        viewBtnSetting = view;
        // DebouncingOnClickListener suppresses repeated taps in quick succession, so the Wi-Fi
        // settings request is not launched twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setting(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UnConnectWifiDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewBtnSetting.setOnClickListener(null);
        viewBtnSetting = null;
    }
}
