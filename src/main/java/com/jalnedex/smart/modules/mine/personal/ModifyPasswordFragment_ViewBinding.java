/*
 * Connects ModifyPasswordFragment's annotated fields and its click handler to the views inside a
 * given root view, and undoes those links on unbind. The constructor looks up each id in source
 * and checks the view's type. It keeps the submit view so that its listener can be removed later.
 * unbind clears the five fields and that listener, and it may run only once.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
  private ModifyPasswordFragment target;

  private View submitView;

  public ModifyPasswordFragment_ViewBinding(final ModifyPasswordFragment target, View source) {
    this.target = target;

    target.mNewEtPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewEtPassword'", EditText.class);
    target.mAginEtPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password_agin, "field 'mAginEtPassword'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.et_password, "field 'mEtPassword'", EditText.class);
    View view;
    // The submit view is fetched once and used both as the button field and as the click source
    // routed to onViewClicked, with rapid repeat clicks filtered.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewEtPassword = null;
    target.mAginEtPassword = null;
    target.mEtPassword = null;
    target.mBtnSubmit = null;
    target.toolBar = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
