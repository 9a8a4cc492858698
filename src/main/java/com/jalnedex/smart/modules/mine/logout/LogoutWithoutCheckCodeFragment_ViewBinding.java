/*
 * Binds the four views of LogoutWithoutCheckCodeFragment by id and casts each one to its declared
 * type. Unlike the tip screen's binding, it registers no click listener, because the fragment only
 * displays text. unbind nulls the same fields and throws if it is called a second time.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class LogoutWithoutCheckCodeFragment_ViewBinding implements Unbinder {
  private LogoutWithoutCheckCodeFragment target;

  public LogoutWithoutCheckCodeFragment_ViewBinding(LogoutWithoutCheckCodeFragment target,
      View source) {
    this.target = target;

    // Every id is looked up with a required find, so the inflated layout must contain
    // tv_logout_tip, tv_logout, toolbar and btn_logout, or binding throws.
    target.logoutTipTv = Utils.findRequiredViewAsType(source, R.id.tv_logout_tip, "field 'logoutTipTv'", TextView.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'logoutTv'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    // The button is still bound so the fragment can hide it.
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'logoutBtn'", Button.class);
  }

  @Override
  public void unbind() {
    LogoutWithoutCheckCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutTipTv = null;
    target.logoutTv = null;
    target.toolBar = null;
    target.logoutBtn = null;
  }
}
