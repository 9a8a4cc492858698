/*
 * Connects DeviceDiagnosticFragment's annotated fields to views in an inflated layout, and clears
 * them again. The constructor looks up each required view by id and casts it to the field's type.
 * unbind nulls the fields and can run only once.
 */
package com.jalnedex.smart.modules.mine.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class DeviceDiagnosticFragment_ViewBinding implements Unbinder {
  private DeviceDiagnosticFragment target;

  public DeviceDiagnosticFragment_ViewBinding(DeviceDiagnosticFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'deviceRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceDiagnosticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.toolBar = null;
    target.deviceRv = null;
    target.refreshLayout = null;
  }
}
