/*
 * Wires GateLockTemporaryPasswordFragment's annotated fields and its cancel button to views found
 * in the inflated layout. The constructor fills each field and attaches the click handler. unbind
 * reverses this work, and it can run only once.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockTemporaryPasswordFragment_ViewBinding implements Unbinder {
  private GateLockTemporaryPasswordFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View cancelAuthView;

  public GateLockTemporaryPasswordFragment_ViewBinding(final GateLockTemporaryPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. Each id must therefore exist in the fragment's layout.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.lockPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_lock_phone, "field 'lockPhoneEt'", EditText.class);
    target.lockNameEt = Utils.findRequiredViewAsType(source, R.id.et_lock_name, "field 'lockNameEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_password_count, "field 'countTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.tv_password_author, "field 'authorTv'", TextView.class);
    target.expireTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_auth_expire_time, "field 'expireTimeTv'", TextView.class);
    target.passwordRv = Utils.findRequiredViewAsType(source, R.id.rv_password, "field 'passwordRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_auth, "method 'cancelAuth'");
    cancelAuthView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely, so rapid
    // taps do not send several cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAuth(v);
      }
    });
  }

  @Override
  public void unbind() {
    GateLockTemporaryPasswordFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.lockPhoneEt = null;
    target.lockNameEt = null;
    target.countTv = null;
    target.authorTv = null;
    target.expireTimeTv = null;
    target.passwordRv = null;

    // The listener is removed because it holds a reference to the fragment.
    cancelAuthView.setOnClickListener(null);
    cancelAuthView = null;
  }
}
