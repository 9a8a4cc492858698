/*
 * Attaches the toolbar, list and swipe layout from the inflated layout to a
 * SelectLinkageFragment's fields, and nulls them again on unbind. Each lookup is required, so a
 * missing id or a wrong view type fails at binding time.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SelectLinkageFragment_ViewBinding implements Unbinder {
  private SelectLinkageFragment target;

  public SelectLinkageFragment_ViewBinding(SelectLinkageFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'itemsRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectLinkageFragment target = this.target;
    // Nulling target before clearing the fields means a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.swipeRefreshLayout = null;
  }
}
