/*
 * Binds LogoutGetCheckCodeFragment's prompt text and toolbar to its fields, and sends debounced
 * submit-button clicks to the fragment's getCheckCode. Unbind nulls the fields and detaches the
 * listener.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class LogoutGetCheckCodeFragment_ViewBinding implements Unbinder {
  private LogoutGetCheckCodeFragment target;

  /**
   * The submit button has no field in the fragment, so it is kept here only so unbind can detach
   * its listener.
   */
  private View submitBtnView;

  @UiThread
  public LogoutGetCheckCodeFragment_ViewBinding(final LogoutGetCheckCodeFragment target,
      View source) {
    this.target = target;

    View view;
    target.checkCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_check_code, "field 'checkCodeTv'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    // Looked up only to attach the click handler, so the error message names the method rather
    // than a field.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'getCheckCode'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutGetCheckCodeFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkCodeTv = null;
    target.toolBar = null;

    // Detaching the listener drops the button's reference to the fragment held by the anonymous
    // listener.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
