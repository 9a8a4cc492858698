/*
 * ButterKnife binder that looks up the fragment's toolbar, recycler view and refresh layout by id
 * and assigns them to its fields. Each lookup fails if a required view is missing or has the wrong
 * type. unbind clears the fields again and can succeed only once.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SelectSceneFragment_ViewBinding implements Unbinder {
  private SelectSceneFragment target;

  public SelectSceneFragment_ViewBinding(SelectSceneFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'itemsRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectSceneFragment target = this.target;
    // The target reference is cleared first, so a second call to unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.swipeRefreshLayout = null;
  }
}
