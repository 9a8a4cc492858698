/*
 * Connects the views of an inflated layout to FamilyManageFragment's fields and routes clicks on
 * the transfer button to its transfer method. Each lookup is by id and fails with the quoted field
 * or method description when a view is missing or has the wrong type. unbind nulls the fields,
 * detaches the click listener, and throws if called a second time.
 */
package com.jalnedex.smart.modules.family.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class FamilyManageFragment_ViewBinding implements Unbinder {
  private FamilyManageFragment target;

  private View transferView;

  public FamilyManageFragment_ViewBinding(final FamilyManageFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.manageRv = Utils.findRequiredViewAsType(source, R.id.rv_family_manage, "field 'manageRv'", RecyclerView.class);
    // The button is both stored in transferBtn and used as the click target, so it is kept in
    // transferView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_transfer_member, "field 'transferBtn' and method 'transfer'");
    target.transferBtn = Utils.castView(view, R.id.btn_transfer_member, "field 'transferBtn'", Button.class);
    transferView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.transfer(clicked);
      }
    });
    target.communityNameTv = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'communityNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyManageFragment target = this.target;
    // Clearing target before the fields means a second unbind call throws rather than acting on a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.manageRv = null;
    target.transferBtn = null;
    target.communityNameTv = null;

    // Detaching the listener stops the button from keeping the fragment reachable through the
    // click handler.
    transferView.setOnClickListener(null);
    transferView = null;
  }
}
