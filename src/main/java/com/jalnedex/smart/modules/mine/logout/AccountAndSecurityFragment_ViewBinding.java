/*
 * Connects AccountAndSecurityFragment's toolbar, list and refresh container to the fragment's
 * fields by looking them up in the inflated view through ButterKnife, and nulls them again on
 * unbind.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AccountAndSecurityFragment_ViewBinding implements Unbinder {
  private AccountAndSecurityFragment target;

  @UiThread
  public AccountAndSecurityFragment_ViewBinding(AccountAndSecurityFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the given type, and the
    // message names the field that failed.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'itemsRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSecurityFragment target = this.target;
    // Unbinding is single-use, so a second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views that belong to a destroyed
    // layout.
    target.toolBar = null;
    target.itemsRv = null;
    target.refreshLayout = null;
  }
}
