/*
 * Binds the public monitor list's toolbar and RecyclerView to its fields, looking them up from the
 * window's decor view. unbind clears both fields once.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * Class: PublicMonitorListActivity_ViewBinding
 */

public class PublicMonitorListActivity_ViewBinding implements Unbinder {
  private PublicMonitorListActivity target;

  public PublicMonitorListActivity_ViewBinding(PublicMonitorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicMonitorListActivity_ViewBinding(PublicMonitorListActivity target, View source) {
    this.target = target;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublicMonitorListActivity target = this.target;
    // target is nulled next, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mToolbar = null;
    target.mRv = null;
  }
}
