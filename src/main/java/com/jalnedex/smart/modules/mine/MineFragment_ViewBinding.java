/*
 * Connects MineFragment's annotated fields to the views in its inflated layout and routes clicks
 * on constrainlayout_mine to userDetail. The constructor does the binding and unbind undoes it,
 * and unbind may run only once.
 */
package com.jalnedex.smart.modules.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View constrainlayoutMineView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all four views.
    target.mRefreshMine = Utils.findRequiredViewAsType(source, R.id.refresh_mine, "field 'mRefreshMine'", SwipeRefreshLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mNameTv'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mRvMine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'mRvMine'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.constrainlayout_mine, "method 'userDetail'");
    constrainlayoutMineView = view;
    // The debouncing listener drops rapid repeat taps, which stops the personal-info screen from
    // opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.userDetail(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshMine = null;
    target.mNameTv = null;
    target.mIvHeader = null;
    target.mRvMine = null;

    // Clearing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    constrainlayoutMineView.setOnClickListener(null);
    constrainlayoutMineView = null;
  }
}
