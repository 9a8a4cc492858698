/*
 * Assigns the log fragment's refresh layout and RecyclerView from the inflated view by id, and
 * clears both on unbind.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class TabGateLockLogFragment_ViewBinding implements Unbinder {
  private TabGateLockLogFragment target;

  public TabGateLockLogFragment_ViewBinding(TabGateLockLogFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has a different view type; the quoted
    // field name is used in the message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'deviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabGateLockLogFragment target = this.target;
    // Unbinding twice throws. The target is dropped before the fields are nulled, so the binding
    // stops referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.deviceRv = null;
  }
}
