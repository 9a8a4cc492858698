/*
 * Looks up the refresh layout and the recycler view by id and assigns them to
 * TabAutoSceneFragment's fields; unbind nulls both and throws if it is called twice.
 */
package com.jalnedex.smart.modules.scene.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class TabAutoSceneFragment_ViewBinding implements Unbinder {
  private TabAutoSceneFragment target;

  public TabAutoSceneFragment_ViewBinding(TabAutoSceneFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mSceneRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mSceneRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabAutoSceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's delayed refresh task checks for this null before touching the spinner.
    target.mRefresh = null;
    target.mSceneRv = null;
  }
}
