/*
 * Butter Knife view binder. The constructor finds the toolbar, list and refresh layout by id in
 * the given view and assigns them to the fragment's fields, and it fails if a view is missing or
 * has the wrong type. Unbind nulls those fields.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class KeyRemoteBindFragment_ViewBinding implements Unbinder {
  private KeyRemoteBindFragment target;

  public KeyRemoteBindFragment_ViewBinding(KeyRemoteBindFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mItemsRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    KeyRemoteBindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind call throws instead of touching the fragment
    // again.
    this.target = null;

    target.mToolbar = null;
    target.mItemsRv = null;
    target.swipeRefreshLayout = null;
  }
}
