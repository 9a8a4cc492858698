/*
 * Looks up the fragment's SwipeRefreshLayout and RecyclerView by id and assigns them on
 * construction. unbind sets both to null, and a second unbind throws IllegalStateException.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class TabGateWayDeviceFragment_ViewBinding implements Unbinder {
  private TabGateWayDeviceFragment target;

  public TabGateWayDeviceFragment_ViewBinding(TabGateWayDeviceFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'deviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabGateWayDeviceFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is set to null first, so any later unbind call reaches the guard above.
    this.target = null;

    target.mRefresh = null;
    target.deviceRv = null;
  }
}
