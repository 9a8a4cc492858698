/*
 * Connects SelectFamilyActivity's two annotated fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity's decor view as that
 * root, so it must run after the layout has been set. findRequiredViewAsType fails when a view is
 * missing or of the wrong type, and names the field in its message.
 */
package com.jalnedex.smart.modules.community.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class SelectFamilyActivity_ViewBinding implements Unbinder {
  private SelectFamilyActivity target;

  @UiThread
  public SelectFamilyActivity_ViewBinding(SelectFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFamilyActivity_ViewBinding(SelectFamilyActivity target, View source) {
    this.target = target;

    target.mRefreshIdentifyHouse = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshIdentifyHouse'", SwipeRefreshLayout.class);
    target.familyRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'familyRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFamilyActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRefreshIdentifyHouse = null;
    target.familyRv = null;
  }
}
