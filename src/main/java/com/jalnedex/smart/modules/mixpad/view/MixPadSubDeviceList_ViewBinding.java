/*
 * Binds MixPadSubDeviceList's toolbar, list and refresh layout to the views found by id in the
 * given root, failing if any is absent. unbind nulls these fields once and throws
 * IllegalStateException on a second call.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class MixPadSubDeviceList_ViewBinding implements Unbinder {
  private MixPadSubDeviceList target;

  public MixPadSubDeviceList_ViewBinding(MixPadSubDeviceList target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mItemsRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MixPadSubDeviceList target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemsRv = null;
    target.refreshLayout = null;
  }
}
