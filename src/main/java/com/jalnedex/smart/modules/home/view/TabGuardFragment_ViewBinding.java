/*
 * Binds the guard tab's views into fields of TabGuardFragment and sends clicks on the bottom
 * "more" image to onMore through a debouncing listener. The constructor looks up each required
 * view under source and assigns it to the fragment. The clickable view is also kept here so that
 * unbind can detach its listener after the fragment's fields are cleared.
 */
package com.jalnedex.smart.modules.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class TabGuardFragment_ViewBinding implements Unbinder {
  private TabGuardFragment target;

  /**
   * Holds the same view as target.bottomMoreIv, because unbind still needs it after target's
   * fields have been set to null.
   */
  private View bottomMoreView;

  public TabGuardFragment_ViewBinding(final TabGuardFragment target, View source) {
    this.target = target;

    View view;
    target.onlineCountTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_online, "field 'onlineCountTv'", TextView.class);
    target.offlineCountTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_offline, "field 'offlineCountTv'", TextView.class);
    target.statusGuardIv = Utils.findRequiredViewAsType(source, R.id.iv_guard_status, "field 'statusGuardIv'", ImageView.class);
    target.statusGuardTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_status, "field 'statusGuardTv'", TextView.class);
    // Fetched once and then cast, because this single view serves both as a field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_bottom_more, "field 'bottomMoreIv' and method 'onMore'");
    target.bottomMoreIv = Utils.castView(view, R.id.iv_bottom_more, "field 'bottomMoreIv'", ImageView.class);
    bottomMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMore(clicked);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.constrainlayout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TabGuardFragment target = this.target;
    // Unbinding is allowed only once, and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineCountTv = null;
    target.offlineCountTv = null;
    target.statusGuardIv = null;
    target.statusGuardTv = null;
    target.bottomMoreIv = null;
    target.layout = null;

    bottomMoreView.setOnClickListener(null);
    bottomMoreView = null;
  }
}
