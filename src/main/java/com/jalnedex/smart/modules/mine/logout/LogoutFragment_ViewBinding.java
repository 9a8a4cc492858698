/*
 * Connects LogoutFragment's two text views, toolbar and logout button to its fields, and routes
 * logout button clicks through a debouncing listener to the fragment's logout method. Unbind nulls
 * the fields and removes that listener.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class LogoutFragment_ViewBinding implements Unbinder {
  private LogoutFragment target;

  /**
   * Holds the button only so unbind can detach its click listener.
   */
  private View logoutBtnView;

  @UiThread
  public LogoutFragment_ViewBinding(final LogoutFragment target, View source) {
    this.target = target;

    View view;
    target.logoutTipTv = Utils.findRequiredViewAsType(source, R.id.tv_logout_tip, "field 'logoutTipTv'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    // A single lookup feeds both the logoutBtn field and the click binding, and the error message
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'logoutBtn' and method 'logout'");
    target.logoutBtn = Utils.castView(view, R.id.btn_logout, "field 'logoutBtn'", Button.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls logout, which starts the presenter request using the family list from the
        // arguments.
        target.logout(p0);
      }
    });
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'logoutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutFragment target = this.target;
    // Unbinding is single-use, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutTipTv = null;
    target.toolBar = null;
    target.logoutBtn = null;
    target.logoutTv = null;

    // Removing the listener cuts the button's reference to the fragment held by the anonymous
    // listener.
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
