/*
 * Looks up the toolbar and recycler view in the inflated layout, assigns them to the fragment's
 * fields, and unbind sets them back to null.
 */
package com.jalnedex.smart.modules.device.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ModifyDeviceRoomFragment_ViewBinding implements Unbinder {
    private ModifyDeviceRoomFragment target;

    public ModifyDeviceRoomFragment_ViewBinding(ModifyDeviceRoomFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ModifyDeviceRoomFragment target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRv = null;
    }
}
