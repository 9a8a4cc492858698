/*
 * Binds the refresh layout and the device grid into TabHomeDeviceFragment's @BindView fields, and
 * clears them on unbind. findRequiredViewAsType fails at bind time if either id is absent from
 * source or has another view type.
 */
package com.jalnedex.smart.modules.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class TabHomeDeviceFragment_ViewBinding implements Unbinder {
  private TabHomeDeviceFragment target;

  public TabHomeDeviceFragment_ViewBinding(TabHomeDeviceFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'deviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabHomeDeviceFragment target = this.target;
    // Unbinding is allowed only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.deviceRv = null;
  }
}
