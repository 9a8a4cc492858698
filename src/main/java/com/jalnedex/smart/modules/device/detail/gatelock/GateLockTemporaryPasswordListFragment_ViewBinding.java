/*
 * Assigns GateLockTemporaryPasswordListFragment's toolbar, list and refresh-layout fields from the
 * inflated view, and clears them in unbind. It binds no click handlers, because that fragment sets
 * its listeners itself.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockTemporaryPasswordListFragment_ViewBinding implements Unbinder {
  private GateLockTemporaryPasswordListFragment target;

  public GateLockTemporaryPasswordListFragment_ViewBinding(
      GateLockTemporaryPasswordListFragment target, View source) {
    this.target = target;

    // Each id must exist in layout_list with the given type, or the lookup throws.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GateLockTemporaryPasswordListFragment target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
