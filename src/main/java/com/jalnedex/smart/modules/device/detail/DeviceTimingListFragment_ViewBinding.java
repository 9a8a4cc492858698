/*
 * Fills DeviceTimingListFragment's toolbar, list, refresh layout and description fields from its
 * layout, and sets them back to null on unbind. No listeners are bound here; the fragment sets its
 * own.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public
class DeviceTimingListFragment_ViewBinding implements Unbinder {
  private DeviceTimingListFragment target;

  public DeviceTimingListFragment_ViewBinding(DeviceTimingListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceTimingListFragment target = this.target;
    // If unbind is called twice, it fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.descriptionTv = null;
  }
}
