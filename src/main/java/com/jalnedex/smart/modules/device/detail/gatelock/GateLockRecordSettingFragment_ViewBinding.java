/*
 * Connects GateLockRecordSettingFragment's toolbar, RecyclerView and SwipeRefreshLayout fields to
 * views in its inflated layout for ButterKnife, and releases them on unbind. The constructor looks
 * up each view by id as a required view of the expected type and assigns it to the fragment's
 * package-visible field. unbind nulls its own target reference before clearing the fields, so a
 * second call throws IllegalStateException instead of running again.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockRecordSettingFragment_ViewBinding implements Unbinder {
    private GateLockRecordSettingFragment target;

    public GateLockRecordSettingFragment_ViewBinding(GateLockRecordSettingFragment target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GateLockRecordSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
