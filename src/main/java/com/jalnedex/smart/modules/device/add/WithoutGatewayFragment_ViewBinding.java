/*
 * Binds the toolbar and add button to the fragment and routes button clicks to addGateway; unbind
 * clears both fields and the click listener.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class WithoutGatewayFragment_ViewBinding implements Unbinder {
    private WithoutGatewayFragment target;

    private View viewBtnAddDevice;

    public WithoutGatewayFragment_ViewBinding(final WithoutGatewayFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        // One lookup serves both the button field and its click handler, so the view is kept for
        // removing the listener in unbind.
        view = Utils.findRequiredView(source, R.id.btn_add_device, "field 'mAddDeviceBtn' and method 'addGateway'");
        target.mAddDeviceBtn = Utils.castView(view, R.id.btn_add_device, "field 'mAddDeviceBtn'", Button.class);
        viewBtnAddDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // addGateway takes no arguments, so the clicked view is dropped; debouncing stops
                // quick repeated taps from opening the activity twice.
                target.addGateway();
            }
        });
    }

    @Override
    public void unbind() {
        WithoutGatewayFragment target = this.target;
        // Calling unbind a second time throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAddDeviceBtn = null;

        // Removing the listener drops the click handler's reference to the fragment along with the
        // stored view.
        viewBtnAddDevice.setOnClickListener(null);
        viewBtnAddDevice = null;
    }
}
