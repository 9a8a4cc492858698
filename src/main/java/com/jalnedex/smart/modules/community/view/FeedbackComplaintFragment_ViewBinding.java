/*
 * Binds FeedbackComplaintFragment's toolbar field and routes clicks on the copy view to
 * copyWeiChat through a debouncing listener. The constructor keeps the copy view so that unbind
 * can remove its listener later. unbind clears the toolbar field and the listener, and a second
 * call throws IllegalStateException.
 */
package com.jalnedex.smart.modules.community.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class FeedbackComplaintFragment_ViewBinding implements Unbinder {
  private FeedbackComplaintFragment target;

  private View copyView;

  public FeedbackComplaintFragment_ViewBinding(final FeedbackComplaintFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    // The copy view has no field of its own, only the click binding, and findRequiredView fails
    // when that id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copyWeiChat'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyWeiChat(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackComplaintFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;

    // Detaching the listener stops the view from keeping the fragment reachable.
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
