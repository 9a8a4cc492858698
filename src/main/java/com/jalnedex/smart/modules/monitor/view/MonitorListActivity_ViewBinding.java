/*
 * Binds the toolbar, the RecyclerView and the SwipeRefreshLayout of the device list screen to its
 * fields, starting from the window's decor view. unbind clears all three fields and throws if the
 * bindings were already cleared.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * Class: MonitorListActivity_ViewBinding
 * Description: 监控列表
 */

public class MonitorListActivity_ViewBinding implements Unbinder {
  private MonitorListActivity target;

  public MonitorListActivity_ViewBinding(MonitorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonitorListActivity_ViewBinding(MonitorListActivity target, View source) {
    this.target = target;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MonitorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mToolbar = null;
    target.mRv = null;
    target.refreshLayout = null;
  }
}
