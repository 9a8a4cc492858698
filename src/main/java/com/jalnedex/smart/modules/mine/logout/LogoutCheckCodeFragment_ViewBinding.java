/*
 * Wires LogoutCheckCodeFragment's four views into its fields and attaches its two click handlers.
 * The verify button calls getCheckCode and the no-code text calls withoutCheckCode. ButterKnife's
 * DebouncingOnClickListener filters out rapid repeated taps, and unbind clears the fields and
 * detaches both listeners.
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

import com.al.open.SplitEditTextView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class LogoutCheckCodeFragment_ViewBinding implements Unbinder {
  private LogoutCheckCodeFragment target;

  /**
   * Kept so unbind can remove the listener; the fragment's field alone is nulled there.
   */
  private View verifyBtnView;

  private View withoutCodeView;

  @UiThread
  public LogoutCheckCodeFragment_ViewBinding(final LogoutCheckCodeFragment target,
      View source) {
    this.target = target;

    View view;
    target.checkCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_check_code, "field 'checkCodeTv'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    // A single lookup serves both the verifyBtn field and the click binding, so the message names
    // both in case the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'verifyBtn' and method 'getCheckCode'");
    target.verifyBtn = Utils.castView(view, R.id.btn_verify, "field 'verifyBtn'", Button.class);
    verifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", SplitEditTextView.class);
    // Only a click handler is bound here, so the view is stored in this class and the fragment
    // gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_without_code, "method 'withoutCheckCode'");
    withoutCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withoutCheckCode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutCheckCodeFragment target = this.target;
    // Single-use, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkCodeTv = null;
    target.toolBar = null;
    target.verifyBtn = null;
    target.codeEt = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which hold
    // the fragment.
    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
    withoutCodeView.setOnClickListener(null);
    withoutCodeView = null;
  }
}
