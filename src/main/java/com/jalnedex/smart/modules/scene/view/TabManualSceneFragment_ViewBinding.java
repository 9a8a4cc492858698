/*
 * Connects TabManualSceneFragment's refresh layout and recycler view fields to the views with ids
 * refresh and recyclerView, and clears them again on unbind. The fragment's null check in
 * stopRefresh relies on that clearing.
 */
package com.jalnedex.smart.modules.scene.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class TabManualSceneFragment_ViewBinding implements Unbinder {
  private TabManualSceneFragment target;

  @UiThread
  public TabManualSceneFragment_ViewBinding(TabManualSceneFragment target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or has the wrong type, rather than leaving the
    // field null.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mSceneRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mSceneRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabManualSceneFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mSceneRv = null;
  }
}
