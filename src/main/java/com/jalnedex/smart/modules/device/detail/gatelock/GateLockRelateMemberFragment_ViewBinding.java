/*
 * Connects GateLockRelateMemberFragment's toolbar, RecyclerView and SwipeRefreshLayout fields to
 * views in its inflated layout for ButterKnife, and releases them on unbind. Each view is looked
 * up by id as a required view of the expected type and assigned to the fragment's package-visible
 * field. unbind nulls its own target reference first, so a second call throws
 * IllegalStateException instead of clearing again.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockRelateMemberFragment_ViewBinding implements Unbinder {
    private GateLockRelateMemberFragment target;

    public GateLockRelateMemberFragment_ViewBinding(GateLockRelateMemberFragment target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GateLockRelateMemberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
