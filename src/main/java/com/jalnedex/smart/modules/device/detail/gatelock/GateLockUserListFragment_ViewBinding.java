/*
 * Assigns the user list fragment's toolbar, RecyclerView and refresh-layout fields from the
 * inflated view by id, and clears them again on unbind.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockUserListFragment_ViewBinding implements Unbinder {
  private GateLockUserListFragment target;

  public GateLockUserListFragment_ViewBinding(GateLockUserListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has a different view type; the quoted
    // field name appears in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GateLockUserListFragment target = this.target;
    // A second unbind throws. The target is dropped first, so the binding stops referencing the
    // fragment, and then its view fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
