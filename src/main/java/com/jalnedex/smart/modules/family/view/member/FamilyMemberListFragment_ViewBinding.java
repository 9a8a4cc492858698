/*
 * Connects FamilyMemberListFragment's three view fields to views found by id in the inflated
 * layout, and clears them again. findRequiredViewAsType throws if an id is absent or the view has
 * the wrong type, so the layout and the fields must stay in step.
 */
package com.jalnedex.smart.modules.family.view.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class FamilyMemberListFragment_ViewBinding implements Unbinder {
  private FamilyMemberListFragment target;

  public FamilyMemberListFragment_ViewBinding(FamilyMemberListFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.memberRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'memberRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FamilyMemberListFragment target = this.target;
    // unbind may run only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.memberRv = null;
    target.refreshLayout = null;
  }
}
