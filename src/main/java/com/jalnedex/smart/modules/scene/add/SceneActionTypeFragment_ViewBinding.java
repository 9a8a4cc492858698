/*
 * Binds SceneActionTypeFragment's toolbar, list and refresh layout to its fields by id, each
 * required and cast to its type. unbind clears those fields and the stored target, and calling it
 * a second time throws IllegalStateException.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SceneActionTypeFragment_ViewBinding implements Unbinder {
  private SceneActionTypeFragment target;

  public SceneActionTypeFragment_ViewBinding(SceneActionTypeFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'itemsRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SceneActionTypeFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.refreshLayout = null;
  }
}
