/*
 * Binds MemberDetailFragment's four views by id and wires the role label to onAuth and the delete
 * button to onViewClick, each through a debouncing listener that ignores rapid repeat taps. The
 * two clickable views are kept in fields so unbind can remove their listeners after it clears the
 * fragment's fields. A missing id or a wrong view type throws during binding, and a second unbind
 * also throws.
 */
package com.jalnedex.smart.modules.family.view.member;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class MemberDetailFragment_ViewBinding implements Unbinder {
  private MemberDetailFragment target;

  private View roleTypeView;

  private View deleteMemberView;

  public MemberDetailFragment_ViewBinding(final MemberDetailFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.memberRv = Utils.findRequiredViewAsType(source, R.id.rv_member_detail, "field 'memberRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_text_right_name, "field 'roleTypeTv' and method 'onAuth'");
    target.roleTypeTv = Utils.castView(view, R.id.tv_text_right_name, "field 'roleTypeTv'", TextView.class);
    roleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuth(p0);
      }
    });
    // The same local variable is reused for each clickable view; the field copies taken from it
    // are what unbind later detaches.
    view = Utils.findRequiredView(source, R.id.btn_delete_member, "field 'deleteMemberBtn' and method 'onViewClick'");
    target.deleteMemberBtn = Utils.castView(view, R.id.btn_delete_member, "field 'deleteMemberBtn'", Button.class);
    deleteMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.memberRv = null;
    target.roleTypeTv = null;
    target.deleteMemberBtn = null;

    // The listeners are removed so a tap after unbinding cannot reach the fragment through onAuth
    // or onViewClick.
    roleTypeView.setOnClickListener(null);
    roleTypeView = null;
    deleteMemberView.setOnClickListener(null);
    deleteMemberView = null;
  }
}
