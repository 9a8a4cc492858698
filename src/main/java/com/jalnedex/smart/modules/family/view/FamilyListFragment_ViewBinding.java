/*
 * Connects the views of an inflated layout to FamilyListFragment's fields and routes clicks on the
 * back and right title buttons to its onViewClick. The constructor looks up each required view by
 * id and fails with the quoted field or method description if one is missing or has the wrong
 * type. unbind clears the fields and listeners, and a second call throws.
 */
package com.jalnedex.smart.modules.family.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class FamilyListFragment_ViewBinding implements Unbinder {
  private FamilyListFragment target;

  private View rightView;

  private View backView;

  public FamilyListFragment_ViewBinding(final FamilyListFragment target, View source) {
    this.target = target;

    View view;
    // The same rl_right view is both stored in rightLayout and used as a click target, so it is
    // kept in rightView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rightLayout' and method 'onViewClick'");
    target.rightLayout = Utils.castView(view, R.id.rl_right, "field 'rightLayout'", RelativeLayout.class);
    rightView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mRefreshIdentifyHouse = Utils.findRequiredViewAsType(source, R.id.refresh_family, "field 'mRefreshIdentifyHouse'", SwipeRefreshLayout.class);
    target.familyRv = Utils.findRequiredViewAsType(source, R.id.rv_familys, "field 'familyRv'", RecyclerView.class);
    // rl_back is bound only for its click and is not stored in any field of the fragment.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyListFragment target = this.target;
    // Clearing target first makes a second unbind call fail instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightLayout = null;
    target.mRefreshIdentifyHouse = null;
    target.familyRv = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // handlers.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
