/*
 * ButterKnife binder for BaseLisItemFragment. The constructor finds the toolbar, list and refresh
 * layout by id and stores them in the fragment's fields. unbind sets those fields to null and
 * drops the fragment.
 */
package com.jalnedex.smart.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class BaseLisItemFragment_ViewBinding implements Unbinder {
  private BaseLisItemFragment target;

  @UiThread
  public BaseLisItemFragment_ViewBinding(BaseLisItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has a different type, so
    // the layout must contain all three ids.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'itemsRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLisItemFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.refreshLayout = null;
  }
}
