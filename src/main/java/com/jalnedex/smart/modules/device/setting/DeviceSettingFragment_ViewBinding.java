/*
 * Binds the fragment's toolbar, list and button from an inflated layout into its fields, and sends
 * debounced button clicks to the fragment's unbindDevice handler. unbind reverses this by clearing
 * those fields and the click listener; it works once, and a second call throws.
 */
package com.jalnedex.smart.modules.device.setting;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class DeviceSettingFragment_ViewBinding implements Unbinder {
    private DeviceSettingFragment target;

    /**
     * Kept so that unbind can remove the click listener after the fragment's fields are cleared.
     */
    private View unbindBtnView;

    public DeviceSettingFragment_ViewBinding(DeviceSettingFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mItemsRv'", RecyclerView.class);
        // One lookup serves both the field and the click target, so the error text names both if
        // the view is missing.
        View view = Utils.findRequiredView(source, R.id.btn, "field 'unbindBtn' and method 'unbindDevice'");
        target.unbindBtn = Utils.castView(view, R.id.btn, "field 'unbindBtn'", Button.class);
        unbindBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unbindDevice(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mItemsRv = null;
        target.unbindBtn = null;

        unbindBtnView.setOnClickListener(null);
        unbindBtnView = null;
    }
}
