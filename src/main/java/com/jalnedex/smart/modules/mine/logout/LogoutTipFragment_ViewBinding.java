/*
 * Connects LogoutTipFragment to its inflated layout: the constructor looks up the tip text view,
 * toolbar and logout button by id, stores them in the fragment's fields, and routes debounced
 * clicks on the button to the fragment's logout method. unbind reverses this by clearing the
 * fields and the listener. It can run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class LogoutTipFragment_ViewBinding implements Unbinder {
  private LogoutTipFragment target;

  /**
   * Holds the button view so unbind can remove its click listener after the fragment's own field
   * has been nulled.
   */
  private View logoutBtnView;

  public LogoutTipFragment_ViewBinding(final LogoutTipFragment target, View source) {
    this.target = target;

    View view;
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.tv_logout_tip, "field 'logoutTv'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    // The button is found once as a plain View because it serves two bindings, the logoutBtn field
    // and the click handler, and only then is cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'logoutBtn' and method 'logout'");
    target.logoutBtn = Utils.castView(view, R.id.btn_logout, "field 'logoutBtn'", Button.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutTipFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching fields that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutTv = null;
    target.toolBar = null;
    target.logoutBtn = null;

    // Dropping the listener stops the anonymous handler, which captures the fragment, from keeping
    // it reachable through the view.
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
